// Stand-in for the Tencent Cloud (COS) SDK's credential provider type.
package com.tencent.qcloud.core.auth;

/**
 * Supplies the credentials a COS service signs with; the local stand-in only asks that there be one.
 */
public interface QCloudCredentialProvider {
}
