package com.briderel.model;

/**
 * One company's odds of a basketball match.
 */
public class LqOuOddsDetailBean extends OuYaDataBean {
}
