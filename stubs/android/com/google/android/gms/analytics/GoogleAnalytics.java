// Plain stand-in for Google Analytics (a tracker service that needs Google Play services, which
// cannot be had here): it only hands out trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId is the tracker's XML configuration. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
