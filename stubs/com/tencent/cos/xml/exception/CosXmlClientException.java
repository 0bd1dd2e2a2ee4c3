// Stand-in for the Tencent COS SDK: a failure on the client side (e.g. an unreadable source file).
package com.tencent.cos.xml.exception;

/**
 * A request that failed before or without the server's answer.
 */
public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
