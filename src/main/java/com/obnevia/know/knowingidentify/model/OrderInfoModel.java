package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the WeChat Pay unified order endpoint: the fields of the payment request.
 */
public class OrderInfoModel implements Serializable {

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
     * Fields copied into WeChat's PayReq.
     */
    public static class DataBean implements Serializable {

        private String partnerid;
        private String prepayid;
        /** The PayReq package value. */
        private String wxackage;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getWxackage() {
            return wxackage;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
