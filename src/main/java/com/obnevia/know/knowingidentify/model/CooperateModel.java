/*
 * Holds one merchant search reply as a list of merchant entries. Each entry carries a name, a logo
 * and a shop address, all as text, and exposes them only through getters, with a toString that
 * lists all three fields.
 */
package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the merchant search endpoint.
 */
public class CooperateModel implements Serializable {

    /**
     * Nothing here initializes the list, so it stays null until a reply fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One cooperating merchant.
     */
    public static class DataBean implements Serializable {

        private String cooperate_name;
        private String cooperate_logo;
        /** Shop address; empty when the merchant has none. */
        private String cooperate_link;

        public String getCooperate_name() {
            return cooperate_name;
        }

        public String getCooperate_logo() {
            return cooperate_logo;
        }

        public String getCooperate_link() {
            return cooperate_link;
        }

        /**
         * Each field is printed inside quotes, so a null field shows as 'null' and an empty one as
         * ''.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cooperate_name='" + cooperate_name + '\'' +
                    ", cooperate_logo='" + cooperate_logo + '\'' +
                    ", cooperate_link='" + cooperate_link + '\'' +
                    '}';
        }
    }
}
