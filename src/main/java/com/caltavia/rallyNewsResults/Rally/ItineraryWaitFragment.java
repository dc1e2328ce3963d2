/*
 * Wait screen that fetches a list from the URL in its "link" argument with an EntryListTask and
 * hands the result to the host activity as an ItinerariesListener. The download starts from
 * onCreateView only when the network is available; otherwise a no-connection toast is shown and
 * nothing loads. The instance is retained across configuration changes, and onDetach drops the
 * listener and cancels the task.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rally.EntryListListener;
import app.rally.EntryListTask;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;

public class ItineraryWaitFragment extends Fragment implements EntryListListener {

    private ItinerariesListener listener;
    private EntryListTask loader;
    private boolean loading = false;
    private String link = "";

    private void startLoading(){
        loader = new EntryListTask(this);
        loader.execute(getArguments().getString("link"));
    }

    @Override
    public void onEntriesLoaded(ArrayList result) {
        // listener is null after onDetach, so this relies on the result arriving while the
        // fragment is attached.
        listener.onItinerariesReady(result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ItinerariesListener, or this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ItinerariesListener) activity;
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

        if(AppUtils.isNetworkAvailable(getActivity())){
            startLoading();
        }else{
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
