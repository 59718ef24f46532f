package com.qiyukf.unicorn.api;

/**
 * STAND-IN (see Unicorn): told when the number of unread customer-service messages changes.
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
