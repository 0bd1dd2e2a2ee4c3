// Stand-in for the Tencent COS SDK: the outcome of a successful request.
package com.tencent.cos.xml.model;

/**
 * A successful request's result.
 */
public class CosXmlResult {

    /** The object's address without scheme, {@code <bucket>.cos.<region>.myqcloud.com/<cosPath>}. */
    public String accessUrl;
}
