/*
 * Shows online rallies in a horizontal RecyclerView backed by RallyOnlineAdapter. onCreateView
 * picks the list from saved state or the news manager and builds the adapter. Later updates from
 * MainActivity.updateRallies go through setRallies. Taps on an item reach
 * OnlineRallyClickListener, which is created with this fragment.
 */
package com.caltavia.rallyNewsResults;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import Model.RallyOnline;

import com.caltavia.rallyNewsResults.adapters.OnRallySelectedListener;
import com.caltavia.rallyNewsResults.adapters.RallyOnlineAdapter;

public class OnlineRallyFragment extends Fragment {

    private RecyclerView recyclerView;
    private RallyOnlineAdapter adapter;
    private LinearLayoutManager layoutManager;

    private ArrayList<RallyOnline> rallies = new ArrayList<>();
    private OnRallySelectedListener listener = new OnlineRallyClickListener(this);

    /**
     * Needs onCreateView to have run, because the adapter only exists after it. Both the field and
     * the adapter then refer to the same list.
     */
    public void setRallies(ArrayList<RallyOnline> rallies){
        this.rallies = rallies;
        adapter.setItems(rallies);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_rally, container, false);

        // A list saved under onlineRallysList wins; otherwise the current list comes from the
        // application's news manager.
        if (savedInstanceState != null && savedInstanceState.containsKey("onlineRallysList")) {
            rallies = savedInstanceState.getParcelableArrayList("onlineRallysList");
        }
        else{
            rallies = RallyNewsResults.getInstance().getNewsManager().getOnlineRallys();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.rvOnlineRally);
        adapter = new RallyOnlineAdapter(rallies, listener);
        layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return view;
    }

}
