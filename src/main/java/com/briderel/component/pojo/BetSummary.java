package com.briderel.component.pojo;

/**
 * What the formatter of the Dlt screen's bet lines is handed; the bet screens here format none.
 */
public class BetSummary {
}
