package com.briderel.component.tablayout;

/**
 * How a tab strip marks its selected tab.
 */
public enum Style {
    /** A line under the selected tab. */
    UNDERLINE,
    /** No line: a cursor under the titles marks the tab. */
    DEFAULT
}
