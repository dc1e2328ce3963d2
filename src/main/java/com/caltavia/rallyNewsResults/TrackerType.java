/*
 * Kinds of analytics tracker; RallyNewsResults.getTracker caches one per value.
 */
package com.caltavia.rallyNewsResults;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
