/*
 * Wait screen that fetches stage times from its "link" argument with a StageTimesTask. It forwards
 * only the entry list of the returned EntryListHolder to the host activity as a ResultsListener.
 * The task starts in onCreateView when the network is available; otherwise a no-connection toast
 * is shown. The instance is retained, and onDetach clears the listener and cancels any task that
 * was created.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.EntryListHolder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rally.StageTimesListener;
import app.rally.StageTimesTask;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;

public class ResultsWaitFragment extends Fragment implements StageTimesListener {

    private ResultsListener listener;
    private StageTimesTask loader;
    private boolean loading = false;
    private String link = "";

    private void startLoading() {
        loader = new StageTimesTask(this);
        loader.execute(getArguments().getString("link"));
    }

    @Override
    public void onTimesStarted() {
        loading = true;
    }

    @Override
    public void onTimesLoaded(EntryListHolder result) {
        // result must be non-null. Only its entries are passed on, and the rest of the holder is
        // dropped here.
        ArrayList list = result.getEntries();
        listener.onResultsReady(list);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement ResultsListener.
        listener = (ResultsListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        link = getArguments().getString("link");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wait, container, false);

        if (AppUtils.isNetworkAvailable(getActivity())) {
            startLoading();
        } else {
            AppUtils.showNoConnectionToast(getActivity());
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // sem rede a tarefa nunca foi criada
        if (loader != null) {
            loader.cancel(true);
        }
        loading = false;

        super.onDetach();
    }

}
