// Stand-in for the Tencent COS SDK: transfer tuning (multipart thresholds and slice sizes).
package com.tencent.cos.xml.transfer;

/**
 * Size thresholds for splitting copies and uploads into parts. A local copy is never split,
 * so the stand-in keeps them without using them.
 */
public class TransferConfig {

    private final long divisionForCopy;
    private final long sliceSizeForCopy;
    private final long divisionForUpload;

    private TransferConfig(Builder builder) {
        this.divisionForCopy = builder.divisionForCopy;
        this.sliceSizeForCopy = builder.sliceSizeForCopy;
        this.divisionForUpload = builder.divisionForUpload;
    }

    public long getDivisionForCopy() {
        return divisionForCopy;
    }

    public long getSliceSizeForCopy() {
        return sliceSizeForCopy;
    }

    public long getDivisionForUpload() {
        return divisionForUpload;
    }

    public static class Builder {
        private long divisionForCopy = 5 * 1024 * 1024;
        private long sliceSizeForCopy = 5 * 1024 * 1024;
        private long divisionForUpload = 2 * 1024 * 1024;

        /** Objects larger than this are copied in parts. */
        public Builder setDividsionForCopy(long size) {
            this.divisionForCopy = size;
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            this.sliceSizeForCopy = size;
            return this;
        }

        /** Files larger than this are uploaded in parts. */
        public Builder setDivisionForUpload(long size) {
            this.divisionForUpload = size;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
