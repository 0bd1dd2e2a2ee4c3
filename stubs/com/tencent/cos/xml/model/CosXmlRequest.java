// Stand-in for the Tencent COS SDK: the request a result listener is told about.
package com.tencent.cos.xml.model;

/**
 * One request on an object: its bucket and key.
 */
public class CosXmlRequest {

    private final String bucket;
    private final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
