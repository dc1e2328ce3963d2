/*
 * Carries a visibility percentage and a minimum time, as InstreamController.visibilityCondition
 * builds them. The constructor overwrites both field initializers, so the 1000 and 100 defaults
 * never show.
 */
package com.ads.core;

public class VisibilityConfig {

    private long minTime = 1000;
    private long minVisibilityPercentage = 100;

    public VisibilityConfig(long percentage, long time) {
        minVisibilityPercentage = percentage;
        minTime = time;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMinVisibilityPercentage() {
        return minVisibilityPercentage;
    }

    @Override
    public String toString() {
        return "MinTime: " + minTime + ", MinVisibilityPercentage: " + minVisibilityPercentage;
    }
}
