// Stand-in for the Tencent COS SDK: the states of a transfer task.
package com.tencent.cos.xml.transfer;

/**
 * Where a transfer task is: WAITING, then IN_PROGRESS, then COMPLETED or FAILED.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
