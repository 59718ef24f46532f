package com.briderel.model;

/**
 * The user's personal data as the profile screens take it.
 */
public class PersonDataBean extends BaseBean {
}
