// Stand-in for the Tencent COS SDK: upload progress listener.
package com.tencent.cos.xml.listener;

/**
 * Told, on the main thread, how many of the target bytes are done.
 */
public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
