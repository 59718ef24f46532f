package com.briderel.model;

import java.util.List;

/**
 * A basketball league's rankings by all, home and away games. Each row is a team (name, teamId,
 * its conference as type, values: rank, won, lost, winning rate).
 */
public class LqPaiMingBean extends BaseBean {

    public List<OuYaDataBean> league, home, guest;
}
