package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply giving how many appraisals have been completed.
 */
public class AppraisalCountModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The completed count, as decimal text.
     */
    public static class DataBean implements Serializable {

        private String complete_number;

        public String getComplete_number() {
            return complete_number;
        }
    }
}
