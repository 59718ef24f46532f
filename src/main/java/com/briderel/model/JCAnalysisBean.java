package com.briderel.model;

/**
 * The backend's reply with a football match's analysis.
 */
public class JCAnalysisBean extends BaseBean {

    public JCAnalysisDataBean result;

    public JCAnalysisDataBean getResult() {
        return result;
    }
}
