// Stand-in for the Tencent COS SDK: transfer state listener.
package com.tencent.cos.xml.transfer;

/**
 * Told, on the main thread, each state a task enters.
 */
public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
