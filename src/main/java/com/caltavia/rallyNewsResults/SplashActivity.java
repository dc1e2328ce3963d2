/*
 * Splash screen that moves on to MainActivity after a 1500 ms delay or as soon as a news broadcast
 * arrives, whichever comes first. onCreate posts a SplashNavigator to the application's handler.
 * While the screen is resumed, a SplashReceiver listens for the news action. The receiver and
 * onDestroy both remove the pending navigator.
 */
package com.caltavia.rallyNewsResults;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private SplashReceiver receiver;
    /**
     * Handed to SplashNavigator and read by SplashReceiver as the context for the MainActivity
     * intent.
     */
    Activity activity = this;
    SplashNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SplashFragment())
                    .commit();
        }

        // Posted to the application's background handler, not the UI thread, after 1500 ms. A news
        // broadcast or leaving the screen first takes it off again.
        navigator = new SplashNavigator(this, activity);
        RallyNewsResults.getInstance().getHandler().postDelayed(navigator, 1500);
    }

    @Override
    protected void onDestroy() {
        RallyNewsResults.getInstance().getHandler().removeCallbacks(navigator);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("action_send_erc_news");
        receiver = new SplashReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }
}
