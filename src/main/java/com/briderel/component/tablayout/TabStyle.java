package com.briderel.component.tablayout;

/**
 * How a tab strip marks its selected tab, under the names of Style.
 */
public enum TabStyle {
    /** No line: a cursor under the titles marks the tab. */
    DEFAULT
}
