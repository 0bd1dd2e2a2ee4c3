// Stand-in for the Tencent COS SDK: one upload, done as a local file copy.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the source file to the service's folder for the object, on a background thread, and
 * reports state, progress and the outcome to its listeners on the main thread.
 */
public class COSXMLUploadTask {

    private static final int CHUNK = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CosXmlSimpleService service;
    private final String srcPath;
    private final CosXmlRequest request;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    /**
     * This task only runs once, through to completion or failure, and cannot be stopped. The SDK's
     * upload task, unlike this stub, also offers pause, resume and cancel.
     */
    void start() {
        state(TransferState.WAITING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy();
            }
        }, "cos-upload").start();
    }

    private void copy() {
        File src = srcPath == null ? null : new File(srcPath);
        if (src == null || !src.isFile()) {
            fail(new CosXmlClientException("source file not found: " + srcPath, null));
            return;
        }
        if (!service.canSign()) {
            fail(null, new CosXmlServiceException("AccessDenied: the request carries no signature"));
            return;
        }
        state(TransferState.IN_PROGRESS);
        File dest = service.objectFile(request.getBucket(), request.getCosPath());
        final long total = src.length();
        try {
            File dir = dest.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[CHUNK];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    progress(done, total);
                }
            }
        } catch (IOException e) {
            fail(new CosXmlClientException("upload failed: " + e.getMessage(), e));
            return;
        }
        final CosXmlResult result = new CosXmlResult();
        result.accessUrl = service.accessUrl(request.getBucket(), request.getCosPath());
        state(TransferState.COMPLETED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onSuccess(request, result);
                }
            }
        });
    }

    private void fail(CosXmlClientException e) {
        fail(e, null);
    }

    /** Reports a failure, either on this side (client) or answered by the service. */
    private void fail(final CosXmlClientException client, final CosXmlServiceException service) {
        state(TransferState.FAILED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFail(request, client, service);
                }
            }
        });
    }

    private void progress(final long complete, final long target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgress(complete, target);
                }
            }
        });
    }

    private void state(final TransferState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }
        });
    }
}
