package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.Season.PreSeasonActivity;
import com.caltavia.rallyNewsResults.Season.SeasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeasonTest extends AppHost {

    @Test
    public void seasonShowsCountriesChampionshipsAndThePages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_season));
        next(PreSeasonActivity.class);
        final SeasonActivity season = next(SeasonActivity.class);
        screenshot(season, "season-drawer");
        final ListView drawer = (ListView) season.findViewById(R.id.navigation_drawer);
        assertEquals(2, drawer.getAdapter().getCount());
        shadowOf(drawer).performItemClick(0);
        waitFor("the season pager", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) season.findViewById(R.id.pager);
                return pager != null && pager.getAdapter() != null && pager.getChildCount() > 0;
            }
        });
        screenshot(season, "season");
        ViewPager pager = (ViewPager) season.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
