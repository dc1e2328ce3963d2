/*
 * Runs the app in Robolectric with the class-level server hooks left empty. It checks that the
 * home screen keeps its wait view showing, and that a rally opened by link gets a drawer with no
 * section rows.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No stand-in server: every site is down. */
@RunWith(RobolectricTestRunner.class)
public class SitesDownTest extends AppHost {

    /**
     * Empty, so nothing is started before the test.
     */
    @BeforeClass
    public static void startServer() {
    }

    @AfterClass
    public static void stopServer() {
    }

    @Test
    public void theHomeScreenWaitsAndARallyOpensWithNoSections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives work that setup started off the main thread a second of real time before the
        // looper runs what was posted to it.
        Thread.sleep(1000);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsWait).getVisibility());
        Robolectric.buildActivity(PreRallyActivity.class,
                new Intent().putExtra("link", "harmonogram.php?r=101")).setup();
        RallyActivity rally = next(RallyActivity.class);
        // The drawer holds only its header, the rally name.
        assertEquals(1, ((ListView) rally.findViewById(R.id.navigation_drawer_rally)).getAdapter().getCount());
    }
}
