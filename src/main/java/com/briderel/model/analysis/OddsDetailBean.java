package com.briderel.model.analysis;

import com.briderel.model.OuYaDataBean;

/**
 * One row of a company's 大小球 history: the time as name and the odds as now.
 */
public class OddsDetailBean extends OuYaDataBean {
}
