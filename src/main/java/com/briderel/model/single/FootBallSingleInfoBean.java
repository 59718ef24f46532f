package com.briderel.model.single;

import com.briderel.model.JCAgainstDataBean;

/**
 * A 北京单场 match: the same football match, picks and odds (option ids as JCAgainstDataBean's;
 * 上下单双 54-57, 胜负 58-59) as a 竞彩足球 one.
 */
public class FootBallSingleInfoBean extends JCAgainstDataBean {
}
