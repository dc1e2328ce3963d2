package com.ads.core.log;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag. Key/value pairs are appended as " k=v".
 */
public class Logger {
    static final String TAG = "AdsCore";

    public static void log(LogLevel level, String message) {
        log(false, level, message, null);
    }

    public static void log(LogLevel level, String message, Throwable t, String... keyValues) {
        log(false, level, message, t, (Object[]) keyValues);
    }

    /**
     * funnel marks trace entries of the load/display pipeline; they are written like any other.
     */
    public static void log(boolean funnel, LogLevel level, String message, Throwable t, Object... keyValues) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        if (keyValues != null) {
            // A trailing key without a value is dropped.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                text.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
            }
        }
        if (t != null) {
            text.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(level.priority, TAG, text.toString());
    }
}
