/*
 * Shows a rally's entry list, reusing the stage-results page layout with its heading set to "Entry
 * List". The list comes from the "entryListList" argument that RallyActivity.showEntryList sets.
 * When the list has rows, the ListView gets an EntryListAdapter wrapped in an in-stream ad
 * adapter. When it is empty, the no-data panel is shown and the list is hidden.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.util.ArrayList;

public class EntryListFragment extends Fragment {

	public EntryListFragment() {
		//required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stage_results_pages, container, false);
		TextView tvSSdesc = (TextView)v.findViewById(R.id.tvSSdesc);
		((RallyActivity)getActivity()).configureActionBar();
		tvSSdesc.setText("Entry List");
		ArrayList lista = getArguments().getParcelableArrayList("entryListList");
		ListView lvDadosStage = (ListView)v.findViewById(R.id.lvDadosStage);
		if (lista.size() > 0) {
			EntryListAdapter adapter = new EntryListAdapter(this, getActivity(), lista);

            com.ads.core.InstreamListAdapter mAvocarrotAdapter = new com.ads.core.InstreamListAdapter(
                    adapter, getActivity(),
                    "AD_SERVICE_KEY_PLACEHOLDER", "AD_SERVICE_TOKEN_PLACEHOLDER");
            mAvocarrotAdapter.setTestMode(AppFlags.debug);

            mAvocarrotAdapter.setPositionAndFrequency(2, 5);

            // Ad rows use the results-table row layout, with the container, headline, icon and
            // button views given by these ids.
            mAvocarrotAdapter.setSlotConfig(R.layout.row_avocarrot_tabelas_resultados, R.id.avo_container,
                    R.id.avo_ad_headline, R.id.avo_ad_icon, R.id.avo_ad_button);

			lvDadosStage.setAdapter(mAvocarrotAdapter); 
		} else {
			((RelativeLayout)v.findViewById(R.id.rlNoData)).setVisibility(View.VISIBLE);
			lvDadosStage.setVisibility(View.GONE);
		}



		return v;
	}
}
