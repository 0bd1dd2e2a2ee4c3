package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the endpoints that return only a status and, at most, one text value
 * (an SMS verification id from sendSms, a release id from wxUserAddRelease).
 */
public class BaseModel implements Serializable {

    /** 0 means success. */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
