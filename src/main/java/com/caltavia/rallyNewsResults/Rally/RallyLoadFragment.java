/*
 * Downloads a rally's details from the URL in its "url" argument with a RallyInfoLoader, then
 * starts RallyActivity with the details packed as intent extras. The loader reports start and
 * finish through onLoadStarted and onLoaded, which toggle the loading flag that cancelLoading
 * checks when the fragment detaches. Loading begins in onCreateView only when the network is
 * available, and the instance is retained across configuration changes.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.RaceDetails;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rally.RallyInfoListener;
import app.rally.RallyInfoLoader;
import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;

public class RallyLoadFragment extends Fragment implements RallyInfoListener {

    private RallyInfoLoader loader;
    private boolean loading = false;
    private String url = "";

    private void startLoading(){
        loader = new RallyInfoLoader(this);
        loader.execute(getArguments().getString("url"));
    }

    /**
     * loading is true only between onLoadStarted and onLoaded, and only the task sets it. So loader
     * is never touched when no task was created. Only a running task is cancelled.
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
    public void onLoaded(RaceDetails result) {

        // Cleared first so that a later detach does not try to cancel a finished task.
        loading = false;

        String rallyName = result.getName();
        String rallyInfo = result.getLocation();
        String rallyDates = result.getStartDate();
        String logo = result.getLogoUrl();
        String country = result.getFlagUrl();

        ArrayList stages = result.getStages();
        ArrayList infoItems = result.getResults();

        // The intent is built with the application context, but getActivity and startActivity both
        // need the fragment attached when this runs.
        Intent intent = new Intent(getActivity().getApplicationContext(), RallyActivity.class);

        // RallyFragment reads arguments under these same keys. It parses contaLegs and contaSSeSRV
        // as integers and splits legPos and legPosEnd on '/'.
        intent.putParcelableArrayListExtra("childList", stages);
        intent.putParcelableArrayListExtra("rallyInfoItem", infoItems);

        intent.putExtra("rally", rallyName);
        intent.putExtra("linkRally", getArguments().getString("url"));

        intent.putExtra("rallyInfo", rallyInfo);
        intent.putExtra("rallyInfoOther", rallyDates);
        intent.putExtra("logoRally", logo);
        intent.putExtra("paisRally", country);
        intent.putExtra("contaLegs", result.getLegCount());
        intent.putExtra("contaSSeSRV", result.getStageCount());
        intent.putExtra("legPos", result.getLegStarts());
        intent.putExtra("legPosEnd", result.getLegEnds());

        // Turns off the transition animation, so the loaded screen replaces the wait screen
        // directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        // url is kept in a field, but startLoading and onLoaded read the argument again.
        url = getArguments().getString("url");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wait, container, false);

        if(AppUtils.isNetworkAvailable(getActivity())) {
            startLoading();
        }else{
            AppUtils.showNoConnectionToast(getActivity());
        }

        return v;
    }


    @Override
    public void onDetach() {
        // Runs before super.onDetach so a running download is cancelled while the fragment leaves
        // the activity that onLoaded needs for getActivity and startActivity.
        cancelLoading();
        super.onDetach();
    }
}
