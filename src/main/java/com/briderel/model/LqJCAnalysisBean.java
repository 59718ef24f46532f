package com.briderel.model;

/**
 * The backend's reply with a basketball match's analysis.
 */
public class LqJCAnalysisBean extends BaseBean {

    public LqAnalysisBean result;

    public LqAnalysisBean getResult() {
        return result;
    }
}
