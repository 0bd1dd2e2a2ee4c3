// Stand-in for the Tencent Cloud (COS) SDK's base for providers of expiring credentials.
package com.tencent.qcloud.core.auth;

/**
 * A provider whose credentials expire; subclasses say how to obtain fresh ones.
 */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    /** Obtains a fresh set of credentials. */
    protected abstract SessionQCloudCredentials fetchNewCredentials();
}
