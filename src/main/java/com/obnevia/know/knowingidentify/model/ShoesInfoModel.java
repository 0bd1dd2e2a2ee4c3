package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the brand endpoint asked for the models of one brand.
 */
public class ShoesInfoModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shoe model.
     */
    public static class DataBean implements Serializable {

        /** Index letter the model is grouped under. */
        private String initial;
        /** The model's name. */
        private String brand_name;

        public String getInitial() {
            return initial;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
