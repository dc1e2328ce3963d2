/*
 * Robolectric tests of the season screens and the all-seasons grid. Picking a country in the
 * season drawer loads a calendar, a championship dropdown and three pages. Changing championship
 * reloads the calendar with a single task fragment. A calendar row opens its rally, a recycled
 * RallyListAdapter row resets its entries, and the dropdown survives recreation. The all-seasons
 * grid opens the chosen year. waitForCalendar polls until lvSeasonRallys is shown with an expected
 * number of rows; dropdown finds the action bar's Spinner among the toolbar's direct children and
 * returns null when there is none.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Season.AllseasonsActivity;
import com.caltavia.rallyNewsResults.Season.PreSeasonActivity;
import com.caltavia.rallyNewsResults.Season.RallyListAdapter;
import com.caltavia.rallyNewsResults.Season.SeasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import Model.RallyOnline;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeasonTest extends AppHost {

    static void waitForCalendar(final SeasonActivity season, final int rallies) throws Exception {
        waitFor(rallies + " rallies in the calendar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView calendar = (ListView) season.findViewById(R.id.lvSeasonRallys);
                // The calendar may not be inflated yet, hence the null check before it is read.
                return calendar != null && calendar.isShown() && calendar.getAdapter().getCount() == rallies;
            }
        });
    }

    /** The action bar's dropdown. */
    static Spinner dropdown(Toolbar toolbar) {
        // Only direct children are searched, and the first Spinner found is returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                return (Spinner) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void seasonShowsCountriesChampionshipsAndThreePages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_season));
        next(PreSeasonActivity.class);
        ActivityController<SeasonActivity> controller =
                Robolectric.buildActivity(SeasonActivity.class, started(SeasonActivity.class)).setup();
        final SeasonActivity season = controller.get();
        screenshot(season, "season-drawer");
        ListView drawer = (ListView) season.findViewById(R.id.navigation_drawer);
        // Countries appear in drawer order: Portugal and then Spain.
        assertEquals("Portugal", drawer.getAdapter().getItem(0));
        assertEquals("Spain", drawer.getAdapter().getItem(1));
        shadowOf(drawer).performItemClick(0);
        waitForCalendar(season, 2);
        screenshot(season, "season");
        Spinner championships = dropdown(season.getToolbar());
        assertEquals(2, championships.getCount());
        assertEquals("Portuguese Rally Championship",
                ((TextView) championships.getSelectedView().findViewById(R.id.tvPais)).getText().toString());
        ViewPager pager = (ViewPager) season.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Rally Calendar", pager.getAdapter().getPageTitle(0));
        assertEquals("Drivers Standings", pager.getAdapter().getPageTitle(1));
        assertEquals("Manufacturers Standings", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(1);
        // Idling lets the drivers page be laid out before its list is read.
        shadowOf(season.getMainLooper()).idle();
        ListView drivers = (ListView) season.findViewById(R.id.lvDriversStanding);
        assertTrue(drivers.getAdapter().getCount() >= 4);
        screenshot(season, "season-drivers");

        // Choosing the second championship and returning to the first page must reload the
        // calendar with that championship's single rally.
        season.getSupportActionBar().setSelectedNavigationItem(1);
        pager.setCurrentItem(0);
        waitForCalendar(season, 1);
        int loads = 0;
        for (Fragment fragment : season.getSupportFragmentManager().getFragments()) {
            // Exactly one fragment tagged mGetCampeonatoRallysTask may exist after the switch, not
            // one per load.
            loads += fragment != null && "mGetCampeonatoRallysTask".equals(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(1, loads);
        ListView calendar = (ListView) season.findViewById(R.id.lvSeasonRallys);
        shadowOf(calendar).performItemClick(0);
        Intent rally = started(PreRallyActivity.class);
        assertEquals("harmonogram.php?r=101", rally.getStringExtra("link"));

        // A row recycled from a rally whose entries are unknown shows the next rally's entries.
        ArrayList<RallyOnline> rallies = new ArrayList<>();
        for (String entries : new String[]{"?/?", "12/10"}) {
            RallyOnline item = new RallyOnline();
            item.setCategory("");
            item.setLogo("");
            item.setOrganizer(entries);
            rallies.add(item);
        }
        RallyListAdapter rows = new RallyListAdapter(season, rallies);
        View row = rows.getView(1, rows.getView(0, null, calendar), calendar);
        // Reusing the "?/?" row for a rally with known entries must make tvEntries visible again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvEntries).getVisibility());

        // The recreated activity must still offer both championships in its dropdown.
        SeasonActivity recreated = controller.recreate().get();
        assertEquals(2, dropdown(recreated.getToolbar()).getCount());
    }

    @Test
    public void allSeasonsListsEveryYearAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_all_seasons));
        AllseasonsActivity all = next(AllseasonsActivity.class);
        screenshot(all, "all-seasons");
        GridView grid = (GridView) all.findViewById(R.id.gvAllSeasons);
        // The grid lists 53 seasons, with 2015 first.
        assertEquals(53, grid.getAdapter().getCount());
        assertEquals("2015", ((TextView) grid.getChildAt(0).findViewById(R.id.tvSeason)).getText().toString());
        shadowOf(grid).performItemClick(0);
        Intent preSeason = started(PreSeasonActivity.class);
        // The clicked season is passed to PreSeasonActivity as a string extra.
        assertEquals("2015", preSeason.getStringExtra("season"));
    }
}
