/*
 * Reads the large-heap memory class. Callers must first check for Honeycomb or later, as
 * Utils.getMemoryBudget does.
 */
package com.ads.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class LargeHeapHelper {

  static int getLargeMemoryClass(ActivityManager activityManager) {
    return activityManager.getLargeMemoryClass();
  }
}
