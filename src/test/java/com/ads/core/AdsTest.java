package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.AppHost;
import com.caltavia.rallyNewsResults.MainActivity;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h900dp")
public class AdsTest extends AppHost {

    @Before
    public void freshProcess() {
        // Ads loaded by earlier tests stay in the static pools, which a new app process would not have.
        AdPlacement.adPools.clear();
    }

    static String headline(View row) {
        TextView headline = (TextView) row.findViewById(R.id.avo_ad_headline);
        return headline == null ? null : headline.getText().toString();
    }

    @Test
    public void newsListGetsAnAdRowAtTheSetStartWhoseImpressionAndClickReachTheTrackers() throws Exception {
        final MainActivity main = home();
        final RecyclerView news = (RecyclerView) main.findViewById(R.id.lvNoticias);
        waitFor("an ad row among the news", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return news.getChildCount() > 3 && headline(news.getChildAt(2)) != null;
            }
        });
        screenshot(main, "news-with-ad");
        assertTrue(news.getChildAt(0).findViewById(R.id.tvTituloNoticia) != null);
        assertTrue(news.getChildAt(1).findViewById(R.id.tvTituloNoticia) != null);
        assertTrue(news.getChildAt(3).findViewById(R.id.tvTituloNoticia) != null);
        assertEquals("Lindqvist wins on the final stage",
                ((TextView) news.getChildAt(0).findViewById(R.id.tvTituloNoticia)).getText().toString());
        waitFor("the impression tracker", tracked("/track/impression"));
        news.getChildAt(2).findViewById(R.id.avo_ad_button).performClick();
        assertTrue(started(RedirectActivity.class).getStringExtra("URL").startsWith("http://ads.example/landing/"));
        waitFor("the click tracker", tracked("/track/click"));
    }

    static Callable<Boolean> tracked(final String tracker) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.trackerHits().toString().contains(tracker);
            }
        };
    }

    /** The final results table of a rally opened after the home screen, as in the app. */
    static ListView finalResults(String adServer) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String serverUrl = AdLoadTask.serverUrl;
        AdLoadTask.serverUrl = adServer;
        try {
            Robolectric.buildActivity(PreRallyActivity.class,
                    new Intent().putExtra("link", "harmonogram.php?r=102")).setup();
            final RallyActivity rally = next(RallyActivity.class);
            ListView drawer = (ListView) rally.findViewById(R.id.navigation_drawer_rally);
            shadowOf(drawer).performItemClick(3);
            waitFor("the final results", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Fragment shown = rally.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    return shown != null && shown.getView() != null;
                }
            });
            final ListView list = (ListView) rally.findViewById(R.id.lvDadosStage);
            Thread.sleep(1000);
            waitFor("rows", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.getChildCount() > 3;
                }
            });
            return list;
        } finally {
            AdLoadTask.serverUrl = serverUrl;
        }
    }

    @Test
    public void resultTableGetsAdRowsAndNoneWithTheAdServerDown() throws Exception {
        ListView alone = finalResults("http://ads-down.example/v1/request");
        for (int i = 0; i < alone.getChildCount(); i++) {
            assertEquals(null, headline(alone.getChildAt(i)));
        }
        assertEquals(5, alone.getAdapter().getCount());
        ListView list = finalResults(AdLoadTask.serverUrl);
        assertTrue(headline(list.getChildAt(2)) != null);
        assertEquals(null, headline(list.getChildAt(3)));
    }
}
