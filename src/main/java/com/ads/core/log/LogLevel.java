package com.ads.core.log;

import android.util.Log;

/**
 * Levels the library logs at, each mapped to its android.util.Log priority.
 */
public enum LogLevel {
    DEBUG(Log.DEBUG),
    WARN(Log.WARN),
    ERROR(Log.ERROR);

    final int priority;

    private LogLevel(int priority) {
        this.priority = priority;
    }
}
