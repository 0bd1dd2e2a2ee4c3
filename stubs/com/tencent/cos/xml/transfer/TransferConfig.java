// Stand-in for the Tencent COS SDK: transfer tuning (multipart thresholds and slice sizes).
package com.tencent.cos.xml.transfer;

/**
 * Size thresholds for splitting copies and uploads into parts. A local copy is never split, so
 * the stand-in takes them and keeps none.
 */
public class TransferConfig {

    public static class Builder {

        public Builder setDividsionForCopy(long size) {
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            return this;
        }

        public Builder setDivisionForUpload(long size) {
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
