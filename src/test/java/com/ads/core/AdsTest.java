/*
 * Robolectric tests that run the app against the HTTP server AppHost starts on the proxy port.
 * They check where ad rows appear in the news list and the rally results table, and that
 * impressions and clicks reach their tracker URLs. They also check how the InstreamRecyclerAdapter
 * controller places ads and loads again after a failed request. Tests point the static
 * AdLoadTask.serverUrl at a host whose requests fail and restore it in a finally block, so later
 * code sees the usual address.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashSet;
import java.util.concurrent.Callable;

import org.json.JSONObject;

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

    /**
     * Returns a row's ad headline text, or null for a row without the ad headline view; this is
     * how the tests tell ad rows from content rows.
     */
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
                // More than three children with an ad at index 2 means the ad sits third, between
                // the news rows checked below.
                return news.getChildCount() > 3 && headline(news.getChildAt(2)) != null;
            }
        });
        screenshot(main, "news-with-ad");
        assertTrue(news.getChildAt(0).findViewById(R.id.tvTituloNoticia) != null);
        assertTrue(news.getChildAt(1).findViewById(R.id.tvTituloNoticia) != null);
        assertTrue(news.getChildAt(3).findViewById(R.id.tvTituloNoticia) != null);
        assertEquals("Lindqvist wins on the final stage",
                ((TextView) news.getChildAt(0).findViewById(R.id.tvTituloNoticia)).getText().toString());
        // Lets main-looper and real time pass until the server has recorded a hit on the
        // impression tracker's path.
        waitFor("the impression tracker", tracked("/track/impression"));
        news.getChildAt(2).findViewById(R.id.avo_ad_button).performClick();
        // The click opens RedirectActivity with the landing URL in its URL extra; started skips
        // any other activities launched before it.
        assertTrue(started(RedirectActivity.class).getStringExtra("URL").startsWith("http://ads.example/landing/"));
        waitFor("the click tracker", tracked("/track/click"));
    }

    static Callable<Boolean> tracked(final String tracker) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches by substring against the server's recorded tracker hits, so the path
                // anywhere in any hit counts.
                return server.trackerHits().toString().contains(tracker);
            }
        };
    }

    /** The final results table of a rally opened after the home screen, as in the app. */
    static ListView finalResults(String adServer) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String serverUrl = AdLoadTask.serverUrl;
        // The swap covers only the rally screens built below; the finally block restores the
        // previous address even when a wait times out.
        AdLoadTask.serverUrl = adServer;
        try {
            Robolectric.buildActivity(PreRallyActivity.class,
                    new Intent().putExtra("link", "harmonogram.php?r=102")).setup();
            final RallyActivity rally = next(RallyActivity.class);
            ListView drawer = (ListView) rally.findViewById(R.id.navigation_drawer_rally);
            // Clicks drawer row 3, which the test expects to put the final results fragment in
            // content_frame.
            shadowOf(drawer).performItemClick(3);
            waitFor("the final results", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Fragment shown = rally.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    return shown != null && shown.getView() != null;
                }
            });
            final ListView list = (ListView) rally.findViewById(R.id.lvDadosStage);
            // Gives background work a second of real time before the rows are counted.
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
        // With no ads, the adapter holds only the table's five rows.
        assertEquals(5, alone.getAdapter().getCount());
        // Passing the current address keeps the usual ad server, so this time row 2 is an ad and
        // row 3 is not.
        ListView list = finalResults(AdLoadTask.serverUrl);
        assertTrue(headline(list.getChildAt(2)) != null);
        assertEquals(null, headline(list.getChildAt(3)));
    }

    @Test
    public void aFailedRequestDoesNotStopTheNextAndAdsKeepToTheirSlots() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView.Adapter content = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // This adapter is never attached to a RecyclerView, so no holder is created; it
                // only supplies a count of 10.
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
        final InstreamRecyclerAdapter ads = new InstreamRecyclerAdapter(content, activity, "YOUR_AD_API_KEY", "YOUR_AD_PLACEMENT_KEY");
        ads.setSlotConfig(R.layout.row_avocarrot_news, R.id.avo_container, R.id.avo_ad_headline, R.id.avo_ad_description,
                R.id.avo_ad_icon, R.id.avo_ad_image, R.id.avo_ad_button);
        String serverUrl = AdLoadTask.serverUrl;
        AdLoadTask.serverUrl = "http://ads-down.example/v1/request";
        try {
            ads.controller.loadAds(1, true);
            waitFor("the failed request", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waiting for LOADING to end shows that the failed request has finished before
                    // the address is restored.
                    return ads.controller.state != LoadState.LOADING;
                }
            });
        } finally {
            AdLoadTask.serverUrl = serverUrl;
        }
        ads.controller.loadAds(1, true);
        waitFor("an ad from the next request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty pool proves the controller loads again after the earlier failure.
                return !ads.controller.adPool.isEmpty();
            }
        });

        // Start 7 with a gap of 4: no ad before row 7; a new start and gap drop the ads placed.
        ads.setStartAndFrequency(7, 4);
        assertFalse(ads.controller.isAdPosition(2));
        assertTrue(ads.controller.isAdPosition(7));
        ads.setStartAndFrequency(3, 4);
        assertFalse(ads.controller.hasAdAt(7));
        // A frequency of zero: a single ad at the start.
        ads.setStartAndFrequency(0, 0);
        assertEquals(1, ads.controller.calculateAdCount());

        final boolean[] changed = {false};
        ads.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        content.notifyItemRangeInserted(0, 1);
        // A change in the wrapped adapter reaches observers of the ad adapter as onChanged.
        assertTrue(changed[0]);

        HashSet<AdModel> models = new HashSet<>();
        models.add(new AdModel(new JSONObject().put("id", "42"), "r1"));
        models.add(new AdModel(new JSONObject().put("id", "42"), "r1"));
        models.add(new AdModel(null, "r1"));
        // AdModels with the same id and the same second argument are equal and hash alike, while
        // the model built from null is distinct, which leaves two entries.
        assertEquals(2, models.size());
    }
}
