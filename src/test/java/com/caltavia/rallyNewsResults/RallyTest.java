package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RallyTest extends AppHost {

    static Intent rallyIntent(String link) {
        Intent intent = new Intent();
        intent.putExtra("link", link);
        intent.putExtra("rally", "Rally");
        return intent;
    }

    static void pick(final RallyActivity rally, String section, final String tag) throws Exception {
        ListView drawer = (ListView) rally.findViewById(R.id.navigation_drawer_rally);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (section.equals(String.valueOf(drawer.getAdapter().getItem(i)))) {
                shadowOf(drawer).performItemClick(i);
            }
        }
        waitFor(section, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment shown = rally.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                return shown != null && tag.equals(shown.getTag()) && shown.getView() != null;
            }
        });
        screenshot(rally, tag);
    }

    @Test
    public void rallyOpensEverySection() throws Exception {
        Robolectric.buildActivity(PreRallyActivity.class, rallyIntent("harmonogram.php?r=102")).setup();
        final RallyActivity rally = next(RallyActivity.class);
        screenshot(rally, "rally-drawer");
        pick(rally, "Itinerary", "rallyFragmentTag");
        ExpandableListView legs = (ExpandableListView) rally.findViewById(R.id.lvExp);
        assertEquals(2, legs.getExpandableListAdapter().getGroupCount());
        pick(rally, "Entry list", "entryListFragment");
        pick(rally, "Final results", "finalResultsFragment");
        pick(rally, "Retirement", "retirementFragment");
        pick(rally, "Penalty", "penaltyFragment");
        pick(rally, "Stage results", "stageResFragment");
        waitFor("stage results pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) rally.findViewById(R.id.pager);
                return pager != null && pager.getAdapter() != null && pager.getChildCount() > 0;
            }
        });
        screenshot(rally, "stage-results");
    }
}
