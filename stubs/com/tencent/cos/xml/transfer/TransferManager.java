// Stand-in for the Tencent COS SDK: starts transfers on a service.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;

/**
 * Starts uploads through a service.
 */
public class TransferManager {

    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * Starts uploading the local file srcPath to cosPath in bucket, on a background thread.
     * uploadId resumes an earlier multipart upload; the stand-in never splits, so it is ignored.
     * Set the listeners right after this call: they are read on the main thread when each event
     * is delivered.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
