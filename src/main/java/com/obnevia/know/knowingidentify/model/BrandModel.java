package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the brand list endpoint. Cached, so it is Serializable throughout.
 */
public class BrandModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One brand.
     */
    public static class DataBean implements Serializable {

        /** Text, as it travels as a String Intent extra. */
        private String id;
        private String brand_name;
        private String brand_logo;

        public String getId() {
            return id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getBrand_logo() {
            return brand_logo;
        }
    }
}
