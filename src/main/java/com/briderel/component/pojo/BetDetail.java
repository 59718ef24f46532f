package com.briderel.component.pojo;

/**
 * What the formatter of the poker screen's bet lines is handed; the bet screens here format none.
 */
public class BetDetail {
}
