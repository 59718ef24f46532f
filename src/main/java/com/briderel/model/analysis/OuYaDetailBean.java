package com.briderel.model.analysis;

import com.briderel.model.OuYaDataBean;

import java.util.List;

/**
 * One company's odds detail of a match: the history of its odds (欧赔, 亚盘 or 大小球), their changes,
 * and the outcomes of past matches with the same first and the same current odds.
 */
public class OuYaDetailBean {

    public List<OuYaDataBean> oddsDetails, handicapDetails, changes;
    public List<OddsDetailBean> sizeHandicapDetails;
    public SameOddsBean firstSameOdds, sameOdds;

    public List<OddsDetailBean> getSizeHandicapDetails() {
        return sizeHandicapDetails;
    }

    public List<OuYaDataBean> getHandicapDetails() {
        return handicapDetails;
    }

    public List<OuYaDataBean> getOddsDetails() {
        return oddsDetails;
    }

    public List<OuYaDataBean> getChanges() {
        return changes;
    }

    public SameOddsBean getFirstSameOdds() {
        return firstSameOdds;
    }

    public SameOddsBean getSameOdds() {
        return sameOdds;
    }
}
