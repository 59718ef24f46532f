package com.briderel.model;

import java.util.List;

/**
 * A basketball match's records: the teams' past meetings and each one's recent matches.
 */
public class LqZhanJiBean extends BaseBean {

    public List<JCAnalysisItemBean> clashes, homeRecent, awayRecent;
}
