/*
 * Receives the main screen's two local broadcasts and routes them by action. A news list goes
 * straight to MainActivity.handleNewsUpdate. An online-rally list is first stored in the
 * activity's onlineRallys field and then applied on the UI thread through RallyListUpdater, which
 * reads that field. Any other action is ignored.
 */
package com.caltavia.rallyNewsResults;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import timber.log.Timber;

public class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_send_erc_news":
                ArrayList articles =
                        intent.getExtras().getParcelableArrayList("bundleKeyNewsList");

                Timber.i("MessageReceiver ACTION_SEND_ERC_NEWS with size: "
                                + (articles != null ? articles.size() : 0)
                );
                // A missing or empty news list is dropped here and never reaches the activity.
                if (articles != null && !articles.isEmpty()) {
                    activity.handleNewsUpdate(articles);
                }
                break;
            case "action_send_online_rallys":
                activity.onlineRallys =
                        intent.getExtras().getParcelableArrayList(
                                "bundleKeyOnlineRallysList"
                        );

                Timber.i("MessageReceiver ACTION_SEND_ONLINE_RALLYS with size: " +
                                activity.onlineRallys.size()
                );
                activity.runOnUiThread(new RallyListUpdater(this));
                break;
            default:
                break;
        }
    }
}
