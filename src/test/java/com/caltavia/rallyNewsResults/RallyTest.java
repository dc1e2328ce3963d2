/*
 * Robolectric tests of the rally screen: its seven-entry drawer, the itinerary, entry list, final
 * results, retirements and penalties, and the stage-results pager with its stage dropdown. rally
 * opens the home screen and then PreRallyActivity, and takes the RallyActivity that it starts.
 * pick clicks the drawer entry with the given text and waits until a fragment with the given tag,
 * with a view, fills content_frame. rows reads one text view from each row of lvDadosStage.
 * fetches counts requests ending with a URL, so the tests can show that each stage's results are
 * fetched only once.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;
import com.caltavia.rallyNewsResults.Rally.StageResultsFragment2;
import com.caltavia.rallyNewsResults.Rally.StageSpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import Model.Itinerary;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RallyTest extends AppHost {

    /** The rally screen that PreRallyActivity opens for a rally page link, after the home screen as in the app. */
    static RallyActivity rally(String link) throws Exception {
        // The home screen is built first, as happens in the app, before the rally wait screen that
        // opens the rally.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent().putExtra("link", link).putExtra("rally", "Rally");
        Robolectric.buildActivity(PreRallyActivity.class, intent).setup();
        return next(RallyActivity.class);
    }

    /** Picks a drawer section and waits for its fragment in content_frame. */
    static View pick(final RallyActivity rally, String section, final String tag) throws Exception {
        ListView drawer = (ListView) rally.findViewById(R.id.navigation_drawer_rally);
        // Every entry whose text equals section is clicked; if none matches, nothing is clicked
        // and only the wait below can show it.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (section.equals(String.valueOf(drawer.getAdapter().getItem(i)))) {
                shadowOf(drawer).performItemClick(i);
            }
        }
        waitFor(section, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = rally.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                // Matching the tag keeps a previously shown section from satisfying the wait, and
                // the null view check waits until the fragment is laid out.
                return shown != null && tag.equals(shown.getTag()) && shown.getView() != null;
            }
        });
        screenshot(rally, tag);
        return rally.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** The texts of view id in the list's rows that have it, ad rows left out. */
    static ArrayList<String> rows(View section, int id) {
        // Assumes the section's layout contains lvDadosStage; without it the method throws
        // NullPointerException.
        ListView list = (ListView) section.findViewById(R.id.lvDadosStage);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static int fetches(String url) {
        int count = 0;
        for (String request : server.requests()) {
            // endsWith compares the whole query suffix, so a request ending in "s=11" is not
            // counted as "s=1".
            count += request.endsWith(url) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void rallyDrawerOpensEverySection() throws Exception {
        RallyActivity rally = rally("harmonogram.php?r=102");
        screenshot(rally, "rally-drawer");
        ListView drawer = (ListView) rally.findViewById(R.id.navigation_drawer_rally);
        // The drawer is expected to hold exactly seven sections.
        assertEquals(7, drawer.getAdapter().getCount());

        pick(rally, "Itinerary", "rallyFragmentTag");
        ExpandableListAdapter legs = ((ExpandableListView) rally.findViewById(R.id.lvExp)).getExpandableListAdapter();
        // Two legs, with four stages in the first and three in the second.
        assertEquals(2, legs.getGroupCount());
        assertEquals(4, legs.getChildrenCount(0));
        assertEquals(3, legs.getChildrenCount(1));

        View entries = pick(rally, "Entry list", "entryListFragment");
        assertEquals("Miguel Esteves", rows(entries, R.id.tvPiloto).get(0));
        View results = pick(rally, "Final results", "finalResultsFragment");
        assertEquals("Rui Valadares - Tiago Morais", rows(results, R.id.tvPiloto).get(0));
        View retirements = pick(rally, "Retirement", "retirementFragment");
        assertEquals(2, rows(retirements, R.id.tvMotivo).size());
        assertEquals("Accident", rows(retirements, R.id.tvMotivo).get(0));
        View penalties = pick(rally, "Penalty", "penaltyFragment");
        assertEquals("Missed stop control", rows(penalties, R.id.tvMotivo).get(0));
    }

    @Test
    public void stageResultsShowFivePagesAndAStageAlreadyLoadedWithoutAFetch() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally even when stageResults fails,
        // keeping later tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        try {
            stageResults();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    static void stageResults() throws Exception {
        final RallyActivity rally = rally("harmonogram.php?r=102");
        pick(rally, "Stage results", "stageResFragment");
        waitFor("the first stage's results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) rally.findViewById(R.id.pager);
                return pager.isShown() && pager.getAdapter() != null;
            }
        });
        screenshot(rally, "stage-results");
        ViewPager pager = (ViewPager) rally.findViewById(R.id.pager);
        // Five result pages, the last of them titled Penalty.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Penalty", pager.getAdapter().getPageTitle(4));
        // Opening the section fetches the first stage's results exactly once.
        assertEquals(1, fetches("results.php?r=102&s=1"));
        // 08:45 UTC on 22 April 2016, after Sydney's summer time had ended
        View selected = SeasonTest.dropdown(rally.getToolbar()).getSelectedView();
        // The date is shown in the device's default zone, here Sydney.
        assertEquals("22 Apr 2016 - 18:45", ((TextView) selected.findViewById(R.id.tvDate)).getText().toString());

        // The second stage is picked and then the third before either arrives.
        rally.getSupportActionBar().setSelectedNavigationItem(1);
        // Idling between the selections dispatches the change to stage 2 before stage 3 is picked.
        shadowOf(rally.getMainLooper()).idle();
        rally.getSupportActionBar().setSelectedNavigationItem(2);
        waitFor("the second and third stages' results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Stages 2 and 3 must each be fetched exactly once, even though stage 2 was
                // replaced before its answer arrived.
                return fetches("results.php?r=102&s=2") == 1 && fetches("results.php?r=102&s=3") == 1
                        && rally.findViewById(R.id.pager).isShown();
            }
        });
        // The sleep and idle let background answers land before the selection changes again.
        Thread.sleep(500);
        shadowOf(rally.getMainLooper()).idle();
        rally.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(rally.getMainLooper()).idle();
        rally.getSupportActionBar().setSelectedNavigationItem(0);
        shadowOf(rally.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(rally.findViewById(R.id.pager).isShown());
        // Going back to stages 2 and 1 must reuse the results already loaded, so each count stays
        // at 1.
        assertEquals(1, fetches("results.php?r=102&s=1"));
        assertEquals(1, fetches("results.php?r=102&s=2"));

        // A row recycled from a dated stage for one with no date shows no date.
        ArrayList<Itinerary> stages = new ArrayList<>();
        // The first stage gets a date value and the second an empty one.
        for (String data : new String[]{"1461314700", ""}) {
            Itinerary stage = new Itinerary();
            stage.setData(data);
            stages.add(stage);
        }
        StageSpinnerAdapter rows = new StageSpinnerAdapter((StageResultsFragment2) rally.getSupportFragmentManager()
                .findFragmentByTag("stageResFragment"), rally, stages);
        // Row 0's view is passed as convertView for position 1, so the adapter reuses a row that
        // had a date; the date must be hidden, not left over.
        View row = rows.getView(1, rows.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.tvDate).getVisibility());
    }
}
