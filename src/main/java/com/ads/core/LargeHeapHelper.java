package com.ads.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;

/**
 * This class isolates the API 11 call behind the caller's version check.
 */
@TargetApi(11)
final class LargeHeapHelper {

  static int getLargeMemoryClass(ActivityManager activityManager) {
    return activityManager.getLargeMemoryClass();
  }
}
