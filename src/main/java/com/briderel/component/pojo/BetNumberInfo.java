package com.briderel.component.pojo;

/**
 * What the formatter of the Ssq screen's bet lines is handed; the bet screens here format none.
 */
public class BetNumberInfo {
}
