package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply giving the price of a release and the tip shown beside it. Cached whole, so it is
 * Serializable throughout.
 */
public class ReleaseMoneyModel implements Serializable {

    /** 0 means success. */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Price text and tip text, both shown as given.
     */
    public static class DataBean implements Serializable {

        private String release_money_tip;
        private String release_money;

        public String getRelease_money_tip() {
            return release_money_tip;
        }

        public String getRelease_money() {
            return release_money;
        }
    }
}
