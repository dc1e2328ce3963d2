/*
 * Pages through news items with a ViewPager, starting at the item whose id came with the intent.
 * The list arrives as the parcelable extra "noticiasList" and is kept in the package-visible
 * noticias field. The pager adapter is given this activity and the support fragment manager. The
 * screen also adds an ad view, reports a screen view to the app tracker and closes when the
 * toolbar's up arrow is pressed.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.TrackerType;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PagerNoticiasActivity extends ActionBarActivity {

    private NoticiasPagerAdapter pagerAdapter;
    private ViewPager pager;
    private RelativeLayout adContainer;
    
    private Toolbar toolbar; 
    ArrayList noticias;

	/**
	 * Returns the index of the first item whose source equals id, or 0 when the list is null,
	 * empty or has no match, so an unknown id opens the first page.
	 */
	private int findPositionById(String id) {
		
		int position = 0;
		if (noticias != null && !noticias.isEmpty()){
			for (Iterator iteratorNoticias = noticias.iterator(); iteratorNoticias.hasNext();) {
				Noticias currentNoticia = (Noticias) iteratorNoticias.next();
				if (currentNoticia.getSource().equals(id)){
					// indexOf searches again by Noticias equality, so it returns the matched
					// item's index unless an earlier item is equal to it.
					position = noticias.indexOf(currentNoticia);
					break;
				}
			}
		}
		return position;
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_noticias);

        toolbar = (Toolbar) findViewById(R.id.toolbarMain);
	   	 if (toolbar != null) {
	   		String title =  this.getResources().getString(R.string.title_activity_pager_noticias);
			toolbar.setTitle(title);
	        setSupportActionBar(toolbar);
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	   	 }
	   	 
	   	AppUtils.createImageOptions(this);
		adContainer = (RelativeLayout)findViewById(R.id.adContainer);
	    adContainer.removeAllViews();
	   	adContainer.addView(AppUtils.createInterstitialAd(this));

	   	RallyNewsResults application = (RallyNewsResults) getApplication();
	    application.getTracker(TrackerType.APP_TRACKER).send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        

		noticias = getIntent().getParcelableArrayListExtra("noticiasList");
        
        String id = getIntent().getStringExtra("id");
        int position = findPositionById(id);
        
        pagerAdapter = new NoticiasPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The starting page is set after setAdapter, since the pager needs its adapter to move to
        // a page.
        pager.setCurrentItem(position);
	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu adds no items of its own.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// android.R.id.home is the up arrow enabled in onCreate; pressing it finishes this
    	// activity.
    	if (item.getItemId()==android.R.id.home){
    		finish();
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }
   
}
