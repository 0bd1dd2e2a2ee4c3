package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the login, register and password endpoints: the signed-in user's serial and role.
 */
public class LoginInfoModel implements Serializable {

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
     * The signed-in user.
     */
    public static class DataBean implements Serializable {

        private String user_serial;
        /** "2" for an appraiser, "0" for an ordinary user. */
        private String role_id;

        public String getUser_serial() {
            return user_serial;
        }

        public String getRole_id() {
            return role_id;
        }
    }
}
