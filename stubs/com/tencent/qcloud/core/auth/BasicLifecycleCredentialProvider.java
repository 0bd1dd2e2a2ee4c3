// Stand-in for the Tencent Cloud (COS) SDK's base for providers of expiring credentials.
package com.tencent.qcloud.core.auth;

/**
 * Keeps the last fetched credentials and fetches new ones once they have expired.
 */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    private SessionQCloudCredentials credentials;

    @Override
    public synchronized SessionQCloudCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    /** Obtains a fresh set of credentials. */
    protected abstract SessionQCloudCredentials fetchNewCredentials();
}
