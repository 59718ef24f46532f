package com.briderel.model;

/**
 * The draw notice overview; only named by the notice callbacks.
 */
public class NoticeMainBean extends BaseBean {
}
