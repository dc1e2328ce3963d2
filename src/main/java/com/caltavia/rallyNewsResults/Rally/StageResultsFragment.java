/*
 * Wait screen that loads one stage's results with a StageResultsLoader built from the "link"
 * argument. It reports them, together with its "position" argument, to the host activity through
 * this package's StageResultsListener. It also implements the loader's own StageResultsListener
 * from app.rally, and the two same-named interfaces are told apart by package. Unlike the other
 * wait fragments it is not retained, and on detach it cancels only a running task flagged by
 * onLoadStarted.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.StageResults;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rally.StageResultsLoader;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppUtils;

public class StageResultsFragment extends Fragment implements app.rally.StageResultsListener {

    private StageResultsListener listener;
    private StageResultsLoader loader;
    private boolean loading = false;
    private String link = "";

    private void startLoading(String endereco){
        loader = new StageResultsLoader(this, endereco);
        loader.execute();
    }

    /**
     * Cancels only a running task that has reported onLoadStarted. With no network loader is null
     * and loading stays false, so loader is not touched.
     */
    private void cancelLoading()
    {
        if(loading)
            if(loader.getStatus() == AsyncTask.Status.RUNNING)
                loader.cancel(true);
    }

    @Override
    public void onLoadStarted() {
        loading = true;
    }

    @Override
    public void onLoaded(StageResults result) {
        loading = false;
        // The "position" argument is passed back so the host can tell which request this result
        // answers. getInt returns 0 when the argument is missing.
        listener.onResultsReady(result, getArguments().getInt("position"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // The cast is wrapped so that a host without the interface fails at attach time with a
            // message naming the activity.
            listener = (StageResultsListener) activity;
        }catch(ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link = getArguments().getString("link");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wait, container, false);

        if(AppUtils.isNetworkAvailable(getActivity())) {
            startLoading(link);
        }else{
            AppUtils.showNoConnectionToast(getActivity());
        }

        return v;
    }


    @Override
    public void onDetach() {
        cancelLoading();
        super.onDetach();
    }
}
