/*
 * Robolectric tests of start-up and the home screen: the splash moving on to the home screen, a
 * news broadcast reaching the splash, the application's first and later runs, the home screen's
 * news and online-rally lists, the news pager, and screen-view logging. Each test builds
 * activities through Robolectric and reads state from views, stored news rows, shared preferences
 * and the log, using helpers from AppHost (home, next, started, waitFor, screenshot). The static
 * helpers titles, pageView and pageText pull text out of RecyclerView rows and ViewPager pages.
 * The expected titles and counts are those of the news and rally data the app receives during the
 * tests.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.caltavia.rallyNewsResults.News.ErcNewsFetcher;
import com.caltavia.rallyNewsResults.News.NoticiaDao;
import com.caltavia.rallyNewsResults.News.NoticiasFragment;
import com.caltavia.rallyNewsResults.News.PagerNoticiasActivity;
import com.caltavia.rallyNewsResults.News.WrcNewsFetcher;
import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import Model.Noticias;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppHost {

    /**
     * Reads tvTituloNoticia from each child the list has currently laid out, in screen order, so
     * rows that are not attached as children are not included.
     */
    static ArrayList<String> titles(RecyclerView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tvTituloNoticia);
            // Children lacking the title view are skipped instead of failing the cast, so the
            // result can be shorter than getChildCount.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void splashOpensTheHomeScreen() throws Exception {
        // setup runs create, start and resume, so the splash has already placed its fragment in
        // container when the assertion runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);
        next(MainActivity.class);
    }

    @Test
    public void aNewsBroadcastOnTheSplashOpensTheHomeScreenWithIt() throws Exception {
        // The app's own news fetchers end first, so that only this broadcast reaches the splash.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // join with a 20000 ms timeout returns even if a fetcher is still running, so the test
            // carries on instead of hanging.
            if (thread instanceof WrcNewsFetcher || thread instanceof ErcNewsFetcher) {
                thread.join(20000);
            }
        }
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ArrayList<Noticias> news = new ArrayList<>();
        news.add(new Noticias());
        // The action and extra keys must match the ones the splash's receiver listens for; a
        // single empty Noticias is enough because only non-emptiness of the forwarded list is
        // checked.
        Intent broadcast = new Intent("action_send_erc_news").putExtra("bundleKeyNewsList", news);
        LocalBroadcastManager.getInstance(splash).sendBroadcast(broadcast);
        // Runs the delivery queued on the main looper, so the receiver has acted before the
        // started activity is read.
        shadowOf(splash.getMainLooper()).idle();
        // The home screen comes up over the splash, which the system pauses.
        controller.pause();
        Intent started = started(MainActivity.class);
        assertFalse(started.getParcelableArrayListExtra("noticiasList").isEmpty());
        // The splash's own move to the home screen, due after 1500 ms, no longer runs.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The real sleep gives work on other threads time to post anything further before the
        // queue is checked.
        Thread.sleep(500);
        // A null here means no start is queued after the MainActivity launch read above, so a
        // second launch of the home screen fails the test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void firstRunCopiesTheLanguageProfilesAndLaterRunsLowerTheNewsLimit() throws Exception {
        RallyNewsResults app = (RallyNewsResults) RuntimeEnvironment.getApplication();
        // The application's first onCreate must leave a non-empty English profile under the app's
        // files directory.
        assertTrue(new File(app.getFilesDir(), "langProfiles/en").length() > 0);
        // The first run stores a limit of 15; calling onCreate again counts as a later run, after
        // which 7 is expected.
        assertEquals(15, app.getSharedPreferences("RNRPref", Context.MODE_PRIVATE).getInt("newsLimit", 0));
        app.onCreate();
        assertEquals(7, app.getSharedPreferences("RNRPref", Context.MODE_PRIVATE).getInt("newsLimit", 0));
    }

    @Test
    public void homeShowsBothSitesNewsNewestFirstAndTheOnlineRallies() throws Exception {
        MainActivity main = home();
        screenshot(main, "home");
        // With -1 the DAO is expected to return all six stored items.
        ArrayList<Noticias> stored = NoticiaDao.loadNoticias(main, -1);
        assertEquals(6, stored.size());
        // The shared news manager puts the list in order, newest first, before the rows are read.
        RallyNewsResults.getInstance().getNewsManager().dedupeAndSort();
        RecyclerView news = (RecyclerView) main.findViewById(R.id.lvNoticias);
        ArrayList<String> shown = titles(news);
        assertEquals("Lindqvist wins on the final stage", shown.get(0));
        assertTrue(shown.contains("Champion crowned after dramatic final round"));
        // The "All Live" item must not appear among the displayed titles.
        assertFalse(shown.contains("All Live: behind the scenes with the crews"));
        TextView source = (TextView) news.getChildAt(0).findViewById(R.id.tvFonte);
        assertEquals("wrc.com", source.getText().toString());
        int first = ((ColorDrawable) news.getChildAt(0).getBackground()).getColor();
        int second = ((ColorDrawable) news.getChildAt(1).getBackground()).getColor();
        // Neighbouring rows must have different background colours; the first two rows are
        // compared.
        assertTrue(first != second);
        assertTrue(((ViewGroup) main.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
        RecyclerView rallies = (RecyclerView) main.findViewById(R.id.rvOnlineRally);
        assertEquals("Rally Costa Verde 2016",
                ((TextView) rallies.getChildAt(0).findViewById(R.id.tvNomeRally)).getText().toString());

        NoticiasFragment list = (NoticiasFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentNews");
        // A shorter list followed by the full one checks that the adapter grows again instead of
        // keeping the shorter count; at least 6 is required rather than exactly 6.
        list.setNoticias(new ArrayList<>(stored.subList(0, 2)));
        list.setNoticias(stored);
        assertTrue(news.getAdapter().getItemCount() >= 6);
    }

    @Test
    public void anOnlineRallyOpensItsRallyPage() throws Exception {
        MainActivity main = home();
        RecyclerView rallies = (RecyclerView) main.findViewById(R.id.rvOnlineRally);
        // The click goes to card_view inside the first rally row, and the PreRallyActivity started
        // must carry that rally's page link.
        rallies.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent started = started(PreRallyActivity.class);
        assertEquals("harmonogram.php?r=102", started.getStringExtra("link"));
    }

    @Test
    public void aNewsRowOpensItsPageAndSwipingMovesOn() throws Exception {
        MainActivity main = home();
        RecyclerView news = (RecyclerView) main.findViewById(R.id.lvNoticias);
        news.getChildAt(0).findViewById(R.id.rlRowNoticia).performClick();
        final PagerNoticiasActivity page = next(PagerNoticiasActivity.class);
        screenshot(page, "news-page");
        final ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Lindqvist wins on the final stage", pageText(pager, 0, R.id.tvTitulo));
        assertEquals("A two-second margin decided the season finale", pageText(pager, 0, R.id.tvSubtitulo));
        assertTrue(pageText(pager, 0, R.id.tvTextoNoticia).contains("fastest time"));
        pager.setCurrentItem(1);
        // Paging is asynchronous, so the test polls until the adapter has more than two pages and
        // page 2 has a view; ViewPager keeps one page on each side of the current one by default.
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter().getCount() > 2 && pageView(pager, 2) != null;
            }
        });
        assertEquals("Champion crowned after dramatic final round", pageText(pager, 1, R.id.tvTitulo));
        // A wrc.com page without the article body: the item is still listed and its page opens.
        pager.setCurrentItem(4);
        waitFor("the gallery page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pageView(pager, 4) != null;
            }
        });
        assertEquals("Teams begin winter testing in the Alps", pageText(pager, 4, R.id.tvTitulo));
        // Selecting the home (up) item must finish the news page activity.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    /**
     * The adapter's item for the position is cast to Fragment; its view stays null until the
     * fragment is created and attached, which the waitFor polls rely on.
     */
    static View pageView(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    static String pageText(ViewPager pager, int position, int id) {
        // Throws NullPointerException if that page has no view yet, so callers wait for the page
        // first.
        return ((TextView) pageView(pager, position).findViewById(id)).getText().toString();
    }

    @Test
    public void screenViewsGoThroughTheAppTracker() throws Exception {
        // Clearing the log means only lines produced while this activity is being created are
        // inspected.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            // A GAv4 line must name the app_tracker resource id and carry a screenview hit type;
            // |= keeps the flag true once any line matches.
            sent |= item.msg.contains("tracker " + R.xml.app_tracker) && item.msg.contains("&t=screenview");
        }
        assertTrue(sent);
    }
}
