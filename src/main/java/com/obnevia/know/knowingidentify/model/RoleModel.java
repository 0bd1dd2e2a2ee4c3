package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the role check made when the main screens open.
 */
public class RoleModel implements Serializable {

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
     * The user's current status and role.
     */
    public static class DataBean implements Serializable {

        /** "1" for a normal account; any other value means the account is frozen. */
        private String user_status;
        /** "2" for an appraiser, "0" for an ordinary user. */
        private String role_id;

        public String getUser_status() {
            return user_status;
        }

        public String getRole_id() {
            return role_id;
        }
    }
}
