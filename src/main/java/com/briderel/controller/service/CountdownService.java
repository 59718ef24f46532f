/*
 * Runs countdowns on the main looper, each under its own tag. start posts a Runnable that fires
 * once a second, lowers its own counter and reposts itself until the counter reaches zero. At that
 * point it drops its tag and tells every listener -1. Restarting a tag first cancels the Runnable
 * still pending for it.
 */
package com.briderel.controller.service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.CountDownListener;

/**
 * Countdowns on the main thread, each under a tag: when one ends its listeners are told
 * (time -1); with ticks reported they are also told each second's time left.
 */
public class CountdownService {

    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountDownListener> listeners = new ArrayList<CountDownListener>();
    /**
     * Maps each running tag to its pending Runnable so stop can find and remove it; an entry
     * leaves when its countdown ends or is stopped.
     */
    private final Map<String, Runnable> countdowns = new HashMap<String, Runnable>();
    /**
     * Read at every tick, so changing it also affects countdowns already running.
     */
    private boolean reportTicks;

    public void addCountDownListener(CountDownListener listener) {
        listeners.add(listener);
    }

    /** Adds the listener once. */
    public void setCountDownListener(CountDownListener listener) {
        if (!listeners.contains(listener)) {
            addCountDownListener(listener);
        }
    }

    public void setCallback(CountDownListener listener) {
        setCountDownListener(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void setCountDownEnabled(boolean reportTicks) {
        setRunning(reportTicks);
    }

    public void removeCountDownListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    public void addListener(CountDownListener listener) {
        addCountDownListener(listener);
    }

    public void removeListener(CountDownListener listener) {
        removeCountDownListener(listener);
    }

    /** Whether each second's tick is reported, or only the end. */
    public void setRunning(boolean reportTicks) {
        this.reportTicks = reportTicks;
    }

    public void setStopped(boolean reportTicks) {
        setRunning(reportTicks);
    }

    public void setEnabled(boolean reportTicks) {
        setRunning(reportTicks);
    }

    public void setPaused(boolean reportTicks) {
        setRunning(reportTicks);
    }

    public void setAutoRefresh(boolean reportTicks) {
        setRunning(reportTicks);
    }

    public void setSync(boolean reportTicks) {
        setRunning(reportTicks);
    }

    /** Starts the countdown of the tag anew. */
    public void start(final long seconds, final String tag) {
        // Without this, a second start for the same tag would leave the old Runnable posted, and
        // both would tell listeners.
        stop(tag);
        Runnable tick = new Runnable() {
            long left = seconds;

            @Override
            public void run() {
                left--;
                // Example: start(3, tag) ticks after 1 s with left 2 (reported if reportTicks is
                // set), after 2 s with left 1, and after 3 s left is 0, so -1 is sent. A seconds
                // value of 0 or less ends on the first tick.
                if (left > 0) {
                    if (reportTicks) {
                        tell(left, tag);
                    }
                    handler.postDelayed(this, 1000);
                } else {
                    countdowns.remove(tag);
                    tell(-1, tag);
                }
            }
        };
        countdowns.put(tag, tick);
        handler.postDelayed(tick, 1000);
    }

    public void startCountDown(long seconds, String tag) {
        start(seconds, tag);
    }

    public void stop(String tag) {
        Runnable tick = countdowns.remove(tag);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    public void stopCountDown(String tag) {
        stop(tag);
    }

    public void cancelCountDown(String tag) {
        stop(tag);
    }

    public void cancel(String tag) {
        stop(tag);
    }

    private void tell(long time, String tag) {
        // Iterates over a copy so a listener may add or remove listeners while it is being told.
        for (CountDownListener listener : new ArrayList<CountDownListener>(listeners)) {
            listener.onUpdateDownCountTime(time, tag);
        }
    }
}
