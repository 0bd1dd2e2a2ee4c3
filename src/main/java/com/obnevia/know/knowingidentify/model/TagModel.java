package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the appraisal tag list endpoint. Cached, so it is Serializable throughout.
 */
public class TagModel implements Serializable {

    /** 0 means success. */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One appraisal tag.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String tag_name;

        public String getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", tag_name='" + tag_name + '\'' +
                    '}';
        }
    }
}
