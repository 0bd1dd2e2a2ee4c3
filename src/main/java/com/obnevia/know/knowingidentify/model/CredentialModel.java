package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the endpoint that hands out temporary Tencent COS upload credentials.
 */
public class CredentialModel implements Serializable {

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
     * Temporary credentials and their validity window.
     */
    public static class DataBean implements Serializable {

        private CredentialsBean credentials;
        /** Expiry, in seconds since the epoch. */
        private long expiredTime;
        /** Start of validity, in seconds since the epoch. */
        private long beginTime;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public long getBeginTime() {
            return beginTime;
        }

        /**
         * The temporary key pair and session token.
         */
        public static class CredentialsBean implements Serializable {

            private String tmpSecretId;
            private String tmpSecretKey;
            private String sessionToken;

            public String getTmpSecretId() {
                return tmpSecretId;
            }

            public String getTmpSecretKey() {
                return tmpSecretKey;
            }

            public String getSessionToken() {
                return sessionToken;
            }
        }
    }
}
