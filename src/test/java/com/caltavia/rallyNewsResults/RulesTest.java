/*
 * Robolectric tests of edge rules: backend answers without success or a key leave the season
 * screens empty; a missing page or an empty table shows the no-data panel; the news fetchers store
 * only English, new items and each only once; the content provider matches table and single-row
 * URIs; titles differing only in letter case load once; feed dates keep their offset; and result
 * pages with one table, rows without a co-driver and hyphenated names are read. section builds a
 * RallyActivity directly with one drawer item, selects it and waits for rlNoData, which marks that
 * the section's layout is in place.
 */
package com.caltavia.rallyNewsResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.caltavia.rallyNewsResults.News.ErcNewsFetcher;
import com.caltavia.rallyNewsResults.News.NoticiaDao;
import com.caltavia.rallyNewsResults.News.NoticiasContentProvider;
import com.caltavia.rallyNewsResults.News.WrcNewsFetcher;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;
import com.caltavia.rallyNewsResults.Season.PreSeasonActivity;
import com.caltavia.rallyNewsResults.Season.SeasonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import Model.Noticias;
import Model.Pais;
import Model.RallyInfoItem;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHost {

    @Test
    public void backendAnswersWithoutSuccessOrAKeyLeaveTheScreensEmpty() throws Exception {
        Robolectric.buildActivity(PreSeasonActivity.class, new Intent().putExtra("season", "1999")).setup();
        SeasonActivity empty = next(SeasonActivity.class);
        // For the 1999 season the drawer must end up empty.
        assertEquals(0, ((ListView) empty.findViewById(R.id.navigation_drawer)).getAdapter().getCount());
        // The item is selected directly with a link the backend has no championships for; the wait
        // below confirms that the request went out.
        empty.onNavigationDrawerItemSelected(0, "nochampionships");
        waitFor("the championships request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests().toString().contains("nochampionships");
            }
        });
        Thread.sleep(500);
        // The sleep and idle let the answer be handled on the main looper before the dropdown is
        // checked.
        shadowOf(empty.getMainLooper()).idle();
        assertEquals(0, SeasonTest.dropdown(empty.getToolbar()).getCount());

        ArrayList<Pais> championships = new ArrayList<>();
        Pais unknown = new Pais();
        unknown.setLink("championship.php?c=xx&y=2016&ch=9");
        championships.add(unknown);
        // A single championship with a link the backend does not know is passed in the intent,
        // bypassing the wait screen.
        SeasonActivity season = Robolectric.buildActivity(SeasonActivity.class,
                new Intent().putExtra("campeonatosList", championships)).setup().get();
        waitFor("the standings request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the standings request derived from that link has been sent.
                return server.requests().toString().contains("chRNRsinaligual9");
            }
        });
        Thread.sleep(500);
        waitFor("its answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        // With no usable answer, no fragment tagged seasonFragment is ever added.
        assertNull(season.getSupportFragmentManager().findFragmentByTag("seasonFragment"));
    }

    /** A rally screen, after the home screen as in the app, showing one drawer section. */
    static View section(String label, String link) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ArrayList<RallyInfoItem> items = new ArrayList<>();
        RallyInfoItem item = new RallyInfoItem();
        item.setLabel(label);
        item.setValue(link);
        items.add(item);
        // childList is empty and the only drawer item carries the label and link.
        Intent intent = new Intent().putExtra("rallyInfoItem", items).putExtra("childList", new ArrayList<>())
                .putExtra("rally", "Rally");
        final RallyActivity rally = Robolectric.buildActivity(RallyActivity.class, intent).setup().get();
        // Selecting index 0 with the item's link and label does what a drawer click would do.
        rally.onNavigationDrawerItemSelected(0, link, label);
        waitFor(label, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rlNoData exists once the section's layout is inflated, whether or not any data
                // arrived.
                return rally.findViewById(R.id.rlNoData) != null;
            }
        });
        return rally.findViewById(R.id.content_frame);
    }

    @Test
    public void aPageTheSiteLacksAndAnEmptyTableShowTheNoDataPanel() throws Exception {
        View missing = section("Entry list", "entries.php?r=999");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.rlNoData).getVisibility());
        // The no-data panel is shown and the list is hidden.
        assertEquals(View.GONE, missing.findViewById(R.id.lvDadosStage).getVisibility());
        View empty = section("Penalty", "penalty.php?r=201");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void newsFetchersStoreOnlyEnglishNewItemsOnce() throws Exception {
        final RallyNewsResults app = (RallyNewsResults) RuntimeEnvironment.getApplication();
        waitFor("the news of both sites", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both sites' fetchers have stored six items between them; each
                // fetcher is then rerun with the stored list.
                return NoticiaDao.loadNoticias(app, -1).size() == 6;
            }
        });
        Thread.sleep(500);
        new ErcNewsFetcher(app, NoticiaDao.loadNoticias(app, -1)).run();
        new WrcNewsFetcher(app, NoticiaDao.loadNoticias(app, -1)).run();
        ArrayList<Noticias> stored = NoticiaDao.loadNoticias(app, -1);
        // The reruns add nothing, so the count stays at six.
        assertEquals(6, stored.size());
        for (Noticias noticia : stored) {
            // No stored item may have a French title or a subtitle mentioning plus.wrc.com.
            assertFalse(noticia.getTitle().startsWith("Le calendrier"));
            assertFalse(noticia.getSubtitle().contains("plus.wrc.com"));
        }
    }

    @Test
    public void contentProviderMatchesTheTableAndSingleRowUris() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("titulo", "A title");
        Uri inserted = resolver.insert(NoticiasContentProvider.contentUri, values);
        // insert returns a row URI whose last segment is the new row's id.
        String id = inserted.getLastPathSegment();
        assertEquals("com.caltavia.rallyNewsResults.contentprovider.noticias",
                resolver.getType(NoticiasContentProvider.contentUri));
        // The table URI and the single-row URI must map to different MIME types.
        assertEquals("com.caltavia.rallyNewsResults.contentprovider.noticia", resolver.getType(inserted));
        Cursor cursor = resolver.query(inserted, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("A title", cursor.getString(cursor.getColumnIndex("titulo")));
        cursor.close();
        try {
            // Same authority but an unknown path must raise IllegalArgumentException.
            resolver.query(Uri.parse("content://com.caltavia.rallyNewsResults.contentprovider/other/" + id), null, null, null, null);
            fail("an unknown path matches no pattern");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void newsDifferingOnlyInLetterCaseLoadOnceAndFeedDatesKeepTheirOffset() throws Exception {
        final RallyNewsResults app = (RallyNewsResults) RuntimeEnvironment.getApplication();
        // Two titles differing only in letter case are inserted.
        for (String title : new String[]{"Rally report", "RALLY REPORT"}) {
            Noticias noticia = new Noticias();
            noticia.setTitle(title);
            noticia.setTimestamp("1");
            NoticiaDao.insertNoticia(app, noticia);
        }
        int reports = 0;
        for (Noticias noticia : (ArrayList<Noticias>) NoticiaDao.loadNoticias(app, -1)) {
            reports += noticia.getTitle().equalsIgnoreCase("Rally report") ? 1 : 0;
        }
        // Only one of the two titles may come back when the news is loaded.
        assertEquals(1, reports);

        TimeZone zone = TimeZone.getDefault();
        // The fetch runs with New York as the default zone; the stored epoch millisecond value
        // must follow the feed's own offset, not the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            new ErcNewsFetcher(app, new ArrayList()).run();
        } finally {
            TimeZone.setDefault(zone);
        }
        // "Mon, 14 Dec 2026 09:00:00 +0000" in the feed
        for (Noticias noticia : (ArrayList<Noticias>) NoticiaDao.loadNoticias(app, -1)) {
            if (noticia.getTitle().startsWith("Champion crowned")) {
                assertEquals("1797238800000", noticia.getTimestamp());
            }
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aOneTableResultPageARowWithoutCoDriverAndHyphenatedNamesAreRead() throws Exception {
        for (final String[] page : new String[][]{{"Final results", "final.php?r=201"}, {"Penalty", "penalty.php?r=101"}}) {
            final View rows = section(page[0], page[1]);
            waitFor(page[0] + " rows", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Each page must list the row with the hyphenated driver name; the waits fail
                    // if it never appears.
                    return RallyTest.rows(rows, R.id.tvPiloto).contains("Jean-Marc Delorme - Julien Perrin");
                }
            });
        }
    }
}
