// Stand-in for the Tencent COS SDK: the service that stores objects, here in a local folder.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;

/**
 * Stores objects under a local root folder instead of the cloud: bucket b, key k lands in
 * {@code <root>/b/k}. The root is the system property {@code cos.dir}, or
 * {@code <files dir>/cos} when that is unset.
 */
public class CosXmlSimpleService {

    /** Name of the system property that sets the root folder. */
    public static final String ROOT_PROPERTY = "cos.dir";

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config,
                               QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Whether requests can be signed: a bucket refuses an unsigned upload. */
    public boolean canSign() {
        return credentialProvider != null;
    }

    /** The local file standing for object cosPath in bucket. */
    public File objectFile(String bucket, String cosPath) {
        String root = System.getProperty(ROOT_PROPERTY);
        File rootDir = root != null && !root.isEmpty() ? new File(root) : new File(context.getFilesDir(), "cos");
        return new File(new File(rootDir, bucket), cosPath);
    }

    /** The address of an object, without scheme: {@code <bucket>.cos.<region>.myqcloud.com/<cosPath>}. */
    public String accessUrl(String bucket, String cosPath) {
        return bucket + ".cos." + config.getRegion() + ".myqcloud.com/" + cosPath;
    }
}
