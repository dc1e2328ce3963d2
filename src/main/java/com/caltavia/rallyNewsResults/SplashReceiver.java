/*
 * On a news broadcast, it cancels the delayed SplashNavigator and starts MainActivity. The
 * articles travel along under noticiasList only when the list is non-empty.
 */
package com.caltavia.rallyNewsResults;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class SplashReceiver extends BroadcastReceiver {
    final SplashActivity activity;

    public SplashReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, since SplashActivity registers this receiver for the news
        // action only.
        ArrayList articles = intent.getParcelableArrayListExtra("bundleKeyNewsList");

        Intent newsActivityIntent = new Intent(activity.activity, MainActivity.class);
        if (articles != null && !articles.isEmpty()) {
            Bundle newsBundle = new Bundle();
            newsBundle.putParcelableArrayList("noticiasList", articles);
            newsActivityIntent.putExtras(newsBundle);
        }

        // Cancelling the delayed navigator keeps the timer from starting MainActivity a second
        // time.
        RallyNewsResults.getInstance().getHandler().removeCallbacks(activity.navigator);
        activity.startActivity(newsActivityIntent);
    }
}
