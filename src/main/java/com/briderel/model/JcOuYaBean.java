package com.briderel.model;

import java.util.List;

/**
 * The backend's reply with a list of rows: a score board or the companies' odds of a match.
 */
public class JcOuYaBean extends BaseBean {

    public List<OuYaDataBean> result;

    public List<OuYaDataBean> getResult() {
        return result;
    }
}
