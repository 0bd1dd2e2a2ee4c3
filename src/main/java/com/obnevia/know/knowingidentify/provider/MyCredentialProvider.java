package com.obnevia.know.knowingidentify.provider;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * COS credentials from the backend's /app/getCredential answer: temporary keys and a session
 * token, valid from beginTime to expiredTime (Unix seconds). Note the argument order: expiry
 * comes before start, the reverse of SessionQCloudCredentials.
 */
public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

    private final String tmpSecretId;
    private final String tmpSecretKey;
    private final String sessionToken;
    private final long expiredTime;
    private final long beginTime;

    public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken,
                                long expiredTime, long beginTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.expiredTime = expiredTime;
        this.beginTime = beginTime;
    }

    @Override
    protected SessionQCloudCredentials fetchNewCredentials() {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
    }
}
