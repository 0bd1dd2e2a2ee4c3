package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the user profile endpoint. Cached whole, so it is Serializable throughout.
 */
public class UserInfoModel implements Serializable {

    /** 0 means success. */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The user's profile.
     */
    public static class DataBean implements Serializable {

        private String nickName;
        /** "1" for male, "2" for female. */
        private String gender;
        private String avatarUrl;
        private String user_phone;
        /** "1" when a phone number is bound. */
        private String is_phone;
        /** "1" when a WeChat account is bound. */
        private String is_wechat;
        /** Registration time, "yyyy-MM-dd HH:mm:ss". */
        private String create_date;

        public String getNickName() {
            return nickName;
        }

        public String getGender() {
            return gender;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getIs_phone() {
            return is_phone;
        }

        public String getIs_wechat() {
            return is_wechat;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
