/*
 * Shows the final classification list inside a RallyActivity. The list comes from the
 * finalResultList argument on first creation and from saved state afterwards, and
 * onSaveInstanceState writes it back under the same key so both paths read the same data. A
 * non-empty list is bound through a TempoListAdapter wrapped in the ad library's
 * InstreamListAdapter; an empty list hides the ListView and reveals the no-data panel.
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

import com.ads.core.InstreamListAdapter;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppFlags;

import java.util.ArrayList;

public class FinalResultsFragment extends Fragment {
	
	private ArrayList finalResults;
    
    @Override  
    public View onCreateView(  
            LayoutInflater inflater,  
            ViewGroup container,  
            Bundle savedInstanceState)  
    {  
        View view = inflater.inflate(R.layout.fragment_stage_results_pages, container, false);
        
        // On recreation the list is read from the state saved in onSaveInstanceState instead of
        // the arguments.
        if(savedInstanceState == null){
        	finalResults	= getArguments().getParcelableArrayList("finalResultList");
		}else{
			finalResults	= savedInstanceState.getParcelableArrayList("finalResultList");
		}
        
        // The host must be a RallyActivity; any other host throws ClassCastException here.
        RallyActivity activity = (RallyActivity) getActivity();
		activity.configureActionBar();
        
        TextView tvDesc = (TextView) view.findViewById(R.id.tvSSdesc);
        tvDesc.setText("final results");
        ListView lv = (ListView) view.findViewById(R.id.lvDadosStage);
        if(finalResults.size()>0){
        	TempoListAdapter adapter = new TempoListAdapter(this, getActivity(), finalResults);
	        // Wraps the list adapter so that ad rows are mixed into the results
	        InstreamListAdapter mInstreamAdapter = new InstreamListAdapter(
	                adapter, getActivity(), "YOUR_AVOCARROT_API_KEY",
	                "YOUR_AVOCARROT_PLACEMENT_KEY");
	        mInstreamAdapter.setTestMode(AppFlags.debug);
	        // Passes 2 and 5 as the ad position and frequency, the same values as the other result
	        // fragments.
	        mInstreamAdapter.setPositionAndFrequency(2, 5);
	        mInstreamAdapter.setSlotConfig(R.layout.row_avocarrot_tabelas_resultados,
	                R.id.avo_container, R.id.avo_ad_headline, R.id.avo_ad_icon,
	                R.id.avo_ad_button);
	        lv.setAdapter(mInstreamAdapter);
        }else{
        	RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rlNoData);
    		rlBg.setVisibility(View.VISIBLE);
    		lv.setVisibility(View.GONE);
        }
        
        return view;  
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
		// Stores the list under the same key onCreateView reads, so the restore branch finds it.
		outState.putParcelableArrayList("finalResultList", finalResults);
    	super.onSaveInstanceState(outState);
    } 
}
