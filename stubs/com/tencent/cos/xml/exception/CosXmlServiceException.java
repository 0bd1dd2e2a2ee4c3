// Stand-in for the Tencent COS SDK: a failure reported by the storage service.
package com.tencent.cos.xml.exception;

/**
 * An error answer from the service; the local stand-in gives one to an upload it cannot sign.
 */
public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
