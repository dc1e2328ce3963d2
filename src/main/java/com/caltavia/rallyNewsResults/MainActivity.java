/*
 * Main screen: it hosts a news list in frame_news and a horizontal online-rally list in
 * frame_list_rally, and keeps both current from local broadcasts. onCreate sets up ImageLoader,
 * creates both fragments, then applies any news list passed in the launching intent. Between
 * onResume and onPause a MainActivityReceiver listens for news and rally broadcasts. It calls back
 * into handleNewsUpdate, or into updateRallies through RallyListUpdater, after writing the rally
 * list into onlineRallys. Menu items and the card open the season screens only when a network is
 * available, and choosing a news item opens the pager.
 */
package com.caltavia.rallyNewsResults;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import Model.RallyOnline;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.caltavia.rallyNewsResults.News.NoticiaDao;
import com.caltavia.rallyNewsResults.News.NoticiasFragment;
import com.caltavia.rallyNewsResults.News.NoticiasListener;
import com.caltavia.rallyNewsResults.News.PagerNoticiasActivity;
import com.caltavia.rallyNewsResults.Season.AllseasonsActivity;
import com.caltavia.rallyNewsResults.Season.PreSeasonActivity;
import com.caltavia.rallyNewsResults.utils.AppUtils;
import timber.log.Timber;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NoticiasListener {

    private Toolbar toolbar;
    private CardView cardView;
    private RelativeLayout adContainer;

    private MainActivityReceiver receiver;
    /**
     * Package-private so MainActivityReceiver can replace it. At onCreate it is still empty,
     * because the receiver is only registered in onResume, so showOnlineRallyFragment hands over
     * an empty list.
     */
    ArrayList<RallyOnline> onlineRallys = new ArrayList<>();

    /**
     * Display defaults built in initImageLoader and installed as the ImageLoader's default
     * options.
     */
    private DisplayImageOptions options;

    /**
     * Runs once per onCreate, before the fragments are shown, and passes the built options to
     * ImageLoader.getInstance().
     */
    private void initImageLoader() {
        // The same ic_empty drawable stands in while loading, for an empty URI and on failure.
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for cached
        // bitmaps. The Handler is created on the main thread because this runs from onCreate.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_empty)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Replaces whatever is in frame_list_rally with a new OnlineRallyFragment tagged
     * onlineRallyFragment, passing onlineRallys as an argument. commitAllowingStateLoss lets the
     * transaction run even after state is saved, at the cost of it being dropped if the activity
     * is restored.
     */
    private void showOnlineRallyFragment(){
        Bundle bundle = new Bundle();
        OnlineRallyFragment fragment = new OnlineRallyFragment();
        bundle.putParcelableArrayList("onlineRallysList", onlineRallys);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frame_list_rally, fragment, "onlineRallyFragment").commitAllowingStateLoss();
    }

    /**
     * The passed list only decides whether anything happens: a null or empty list is ignored. The
     * items shown come from the news manager or from NoticiaDao instead. The fragment is looked up
     * by the fragmentNews tag that showNewsFragment gives it.
     */
    private void updateNews(ArrayList noticias){
        if (noticias != null && !noticias.isEmpty()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            NoticiasFragment noticiasFragment =
                    (NoticiasFragment) fragmentManager.findFragmentByTag("fragmentNews");

            if (noticiasFragment != null) {
                Timber.d("updateNews MA frag null");

                //already visible
                noticiasFragment.updateEmptyState();
                // Refreshes the existing fragment in place with the manager's deduplicated, sorted
                // list instead of creating a new fragment.
                noticiasFragment.setNoticias(RallyNewsResults.getInstance().getNewsManager().dedupeAndSort());
            } else {
                Timber.d("updateNews MA frag null");

                // No fragment under the tag yet, so one is created whose arguments hold the list
                // read by NoticiaDao.loadNoticias.
                Bundle bundle = new Bundle();
                NoticiasFragment fragment = new NoticiasFragment();
                bundle.putParcelableArrayList("noticiasList", NoticiaDao.loadNoticias(this, 40));
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.replace(R.id.frame_news, fragment, "fragmentNews").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Called once from onCreate to fill both containers. The news fragment starts with an empty
     * arguments bundle and can be filled later by updateNews, which finds it by the fragmentNews
     * tag.
     */
    private void showNewsFragment(){
        //load the online list
        showOnlineRallyFragment();

        //and news list
        Bundle bundle = new Bundle();
        NoticiasFragment fragment = new NoticiasFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frame_news, fragment, "fragmentNews").commitAllowingStateLoss();
    }

    /**
     * A null or empty list falls back to getOnlineRallys(). If that is also empty, nothing
     * changes. A fragment already in frame_list_rally is updated in place rather than replaced.
     */
    final void updateRallies(ArrayList<RallyOnline> rallies){
        if (rallies == null || rallies.isEmpty()){
            rallies = RallyNewsResults.getInstance().getNewsManager().getOnlineRallys();
        }

        if (rallies != null && !rallies.isEmpty()) {
            // Looked up by container id rather than by tag, so any OnlineRallyFragment in
            // frame_list_rally counts, including the one showOnlineRallyFragment added.
            FragmentManager fragmentManager = getSupportFragmentManager();

            OnlineRallyFragment rallyFragment =
                    (OnlineRallyFragment) fragmentManager.findFragmentById(R.id.frame_list_rally);

            if (rallyFragment != null) {
                rallyFragment.setRallies(rallies);
            } else {
                Bundle bundle = new Bundle();
                OnlineRallyFragment fragment = new OnlineRallyFragment();
                bundle.putParcelableArrayList("rallysList", rallies);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fragmentTransaction.replace(R.id.frame_list_rally, fragment, "onlineRallyFragment").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Package-private and final so CardClickListener can call it. It starts PreSeasonActivity with
     * a fixed season string; without a network only a toast is shown.
     */
    final void openPreSeason(){
        if (AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, PreSeasonActivity.class);
            intent.putExtra("season", "2016");
            startActivity(intent);
        } else AppUtils.showNoConnectionToast(MainActivity.this);
    }

    private void openAllSeasons(){
        if (AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, AllseasonsActivity.class);
            startActivity(intent);
        }
        else AppUtils.showNoConnectionToast(MainActivity.this);
    }

    /**
     * Sends the pager the whole deduplicated, sorted news list together with the id of the
     * selected item.
     */
    @Override
    public void onNoticiaSelected(String id) {
        Intent intent = new Intent(this, PagerNoticiasActivity.class);
        intent.putParcelableArrayListExtra("noticiasList",
                RallyNewsResults.getInstance().getNewsManager().dedupeAndSort());
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Public entry point used by MainActivityReceiver, and by onCreate for a list carried in the
     * intent; it only logs and defers to updateNews.
     */
    public void handleNewsUpdate(ArrayList noticias) {
        Timber.d("handleUpdateNews");
        updateNews(noticias);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The toolbar is optional in the layout; when it is absent, the title and action bar setup
        // are skipped.
        toolbar = (Toolbar) findViewById(R.id.toolbarMain);
        if (toolbar != null) {
            toolbar.setTitle(getResources().getString(R.string.app_name));
            setSupportActionBar(toolbar);
        }

        cardView = (CardView) findViewById(R.id.card_view);

        // Obtain the shared Tracker instance.
        RallyNewsResults application = (RallyNewsResults) getApplication();
        // Sends one screen-view hit per onCreate through the cached app tracker.
        Tracker mTracker = application.getTracker(TrackerType.APP_TRACKER);
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        mTracker.send(builder.build());

        adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        // Removes any children the layout declares, so the container holds only the view from
        // AppUtils.createInterstitialAd.
        adContainer.removeAllViews();
        adContainer.addView(AppUtils.createInterstitialAd(this));

        // Runs before showNewsFragment, so ImageLoader is set up before the fragments are created.
        initImageLoader();

        showNewsFragment();

        cardView.setOnClickListener(new CardClickListener(this));

        // SplashReceiver puts news under noticiasList when a broadcast arrived during the splash.
        // Otherwise the intent has no such extra and the fragments stay as created.
        if (getIntent().hasExtra("noticiasList")) {
            ArrayList noticias = getIntent().getExtras().getParcelableArrayList("noticiasList");
            handleNewsUpdate(noticias);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean handled = false;
        int id = item.getItemId();

        // Returns true for the two season items it handles and defers any other item to the
        // superclass.
        if (id == R.id.action_season){
            handled = true;
            openPreSeason();
        }else if(id == R.id.action_all_seasons){
            handled = true;
            openAllSeasons();
        }else handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void onPause() {
        // The null check covers an onPause before any onResume has created a receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both actions match the cases in MainActivityReceiver. A fresh receiver is made on every
        // resume and unregistered in onPause, so broadcasts are only handled while the activity is
        // in the foreground.
        IntentFilter intentFilter = new IntentFilter("action_send_erc_news");
        intentFilter.addAction("action_send_online_rallys");
        receiver = new MainActivityReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }
}
