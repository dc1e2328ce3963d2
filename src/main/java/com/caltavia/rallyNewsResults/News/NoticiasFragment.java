/*
 * Lists stored news in a RecyclerView, taking items from saved instance state or, on a fresh
 * start, the newest 60 rows through the app's NoticiasManager. A NoticiasAdapter sorts and binds
 * them, and an ad adapter wraps it as the RecyclerView's adapter. Taps go through
 * NoticiasClickBridge to the hosting activity, which must implement NoticiasListener. A waiting
 * layout replaces the list while there are no items.
 */
package com.caltavia.rallyNewsResults.News;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

public class NoticiasFragment extends Fragment {
	/**
	 * The bridge reads listener only when a row is clicked, so it can be created here before
	 * onAttach sets it.
	 */
	private OnNoticiaClickListener clickListener = new NoticiasClickBridge(this);
	/**
	 * Kept as a HashSet because that is what the adapter takes and what onSaveInstanceState
	 * stores.
	 */
	private HashSet noticias;
	private NoticiasAdapter adapter;
	private RecyclerView recyclerView;
	private com.ads.core.InstreamRecyclerAdapter adAdapter;
	private RelativeLayout waitLayout;
	NoticiasListener listener;
	private LinearLayoutManager layoutManager;

	public void updateEmptyState() {
		if (noticias.isEmpty()) {
			recyclerView.setVisibility(View.VISIBLE);
			waitLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the shown items: duplicates collapse in the set, the adapter re-sorts and
	 * refreshes, and the ad adapter is notified because it is the adapter the RecyclerView
	 * observes.
	 */
	public void setNoticias(ArrayList arrayList) {
		noticias = new HashSet(arrayList);
		adapter.setNoticias(noticias);
		adAdapter.notifyDataSetChanged();
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
        	// A host that does not implement NoticiasListener fails here with a message instead of
        	// at the first click.
        	listener = (NoticiasListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement callback");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_noticias,
				container, false);

		// Uses the set saved under "noticiasList" when present, so a recreated fragment does not
		// reload from the database.
		if (savedInstanceState == null
				|| !savedInstanceState.containsKey("noticiasList")) {
			noticias = new HashSet(RallyNewsResults.getInstance().getNewsManager().loadNoticias(60));
		}else{
			noticias = (HashSet) savedInstanceState.getSerializable("noticiasList");
		}

		recyclerView = (RecyclerView) view.findViewById(R.id.lvNoticias);
		waitLayout = (RelativeLayout)view.findViewById(R.id.newsWait);

		// Setting the adapter
		adapter = new NoticiasAdapter(getActivity(),noticias,clickListener);
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Wraps the news adapter so that ads are placed between the rows
		adAdapter = new com.ads.core.InstreamRecyclerAdapter(adapter, getActivity(), "YOUR_AD_API_KEY", "YOUR_AD_PLACEMENT_KEY");
		// Ad test mode follows the app's debug flag.
		adAdapter.setTestMode(AppFlags.debug);
		adAdapter.setStartAndFrequency(2, 5);
		adAdapter.setSlotConfig(R.layout.row_avocarrot_news, R.id.avo_container,
						R.id.avo_ad_headline,
						R.id.avo_ad_description,
						R.id.avo_ad_icon, R.id.avo_ad_image,
						R.id.avo_ad_button);
		adAdapter.loadAds();
		// The RecyclerView gets the wrapper, not the NoticiasAdapter, so data changes must also be
		// reported through adAdapter, as setNoticias does.
		recyclerView.setAdapter(adAdapter);
		

		// With no items, the list is hidden and the waiting layout shown.
		if (noticias.isEmpty()) { 
			recyclerView.setVisibility(View.GONE);
			waitLayout.setVisibility(View.VISIBLE);
		}
    
        return view;
    }
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		// Reset the support library's private child fragment manager through reflection
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// Any reflection failure is rethrown as RuntimeException, so a support library without
			// this field crashes on detach.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  super.onSaveInstanceState(savedInstanceState);
	  // Stored under the key onCreateView checks. Its elements must also be Serializable for the
	  // bundle to be written.
	  savedInstanceState.putSerializable("noticiasList", noticias);
	}
}
