package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply giving the compensation totals shown on the public board.
 */
public class SenderModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Number of compensated orders and the total paid, as text.
     */
    public static class DataBean implements Serializable {

        private String refund_number;
        private String refund_money;

        public String getRefund_number() {
            return refund_number;
        }

        public String getRefund_money() {
            return refund_money;
        }
    }
}
