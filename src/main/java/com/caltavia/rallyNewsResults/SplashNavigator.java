/*
 * Runnable that SplashActivity posts with a delay. When run, it starts MainActivity with no
 * extras, using the given activity as the intent's context.
 */
package com.caltavia.rallyNewsResults;

import android.app.Activity;
import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashActivity splashActivity;
    final Activity activity;

    SplashNavigator(SplashActivity splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        splashActivity.startActivity(intent);
    }
}
