// Plain stand-in for the Google Analytics tracker: a sent hit is written to the log (tag "GAv4")
// instead of reaching the analytics service, which needs Google Play services.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final int configResId;
    private boolean advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", "tracker " + configResId + " adId=" + advertisingIdCollection + " hit " + hit);
    }
}
