// Stand-in for the Tencent Cloud (COS) SDK's temporary (session) credentials.
package com.tencent.qcloud.core.auth;

/**
 * Temporary keys with a session token, valid from beginTime to expiredTime (Unix seconds).
 */
public class SessionQCloudCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long beginTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token,
                                    long beginTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.beginTime = beginTime;
        this.expiredTime = expiredTime;
    }
}
