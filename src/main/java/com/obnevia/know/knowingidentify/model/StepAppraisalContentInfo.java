package com.obnevia.know.knowingidentify.model;

import java.io.Serializable;

/**
 * Reply of the endpoints that step to the next release to appraise.
 */
public class StepAppraisalContentInfo implements Serializable {

    /** 0 means success. */
    private int code;
    private String msg;
    private AppraisalContentInfo.DataBean.ListBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AppraisalContentInfo.DataBean.ListBean getData() {
        return data;
    }
}
