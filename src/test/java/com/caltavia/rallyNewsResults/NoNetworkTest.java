/*
 * Robolectric tests that, with no active network, the home menu items and rally card, the season
 * and rally drawers, and the rally wait screen show a toast and open no screen. networkDown clears
 * the active network info on the shadow connectivity manager. assertToastAndNothingOpened drains
 * the main looper, checks the latest toast, consumes every queued activity start and resets toasts
 * for the next check. pageRequests counts server requests other than images, so a test can show
 * that nothing was fetched after the network went down.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;
import com.caltavia.rallyNewsResults.Season.PreSeasonActivity;
import com.caltavia.rallyNewsResults.Season.SeasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoNetworkTest extends AppHost {

    static void networkDown() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info, every later connectivity check in the same test finds no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void assertToastAndNothingOpened(String toast, android.app.Activity activity) {
        // Runs posted work first, so the toast and any activity start have happened before they
        // are read.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Loops until getNextStartedActivity returns null, consuming each queued start so the next
        // check starts with an empty queue.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
                intent = shadowOf(activity).getNextStartedActivity()) {
            // Only a splash screen left by an earlier test may still open the home screen.
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        }
        // Resetting means the next call sees only a toast raised after this point.
        ShadowToast.reset();
    }

    /** Requests for pages and data, images left out. */
    static int pageRequests() {
        int count = 0;
        for (String request : server.requests()) {
            // A request ending in .png or .jpg adds 0 and any other adds 1.
            count += request.endsWith(".png") || request.endsWith(".jpg") ? 0 : 1;
        }
        return count;
    }

    @Test
    public void homeMenuItemsAndCardShowTheToastInsteadOfOpening() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        networkDown();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_season));
        assertToastAndNothingOpened("No internet connection", main);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_all_seasons));
        assertToastAndNothingOpened("No internet connection", main);
        main.findViewById(R.id.card_view).performClick();
        assertToastAndNothingOpened("No internet connection", main);
    }

    @Test
    public void drawersShowTheToastInsteadOfLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_season));
        next(PreSeasonActivity.class);
        SeasonActivity season = next(SeasonActivity.class);
        Robolectric.buildActivity(PreRallyActivity.class,
                new Intent().putExtra("link", "harmonogram.php?r=101")).setup();
        RallyActivity rally = next(RallyActivity.class);
        networkDown();
        // Counted after all the screens have loaded, so the equality at the end proves that the
        // drawer clicks fetched nothing.
        int requests = pageRequests();

        shadowOf((ListView) season.findViewById(R.id.navigation_drawer)).performItemClick(0);
        assertToastAndNothingOpened("No internet connection", season);
        shadowOf((ListView) rally.findViewById(R.id.navigation_drawer_rally)).performItemClick(2);
        // The rally drawer uses a different toast text from the other screens.
        assertToastAndNothingOpened("Data connection not available!", rally);
        assertEquals(requests, pageRequests());
    }

    @Test
    public void theRallyWaitScreenShowsTheToastInsteadOfLoading() throws Exception {
        // The network is down before the build, so the check made during setup already sees no
        // connection.
        networkDown();
        PreRallyActivity wait = Robolectric.buildActivity(PreRallyActivity.class,
                new Intent().putExtra("link", "harmonogram.php?r=101")).setup().get();
        assertToastAndNothingOpened("No internet connection", wait);
    }
}
