/*
 * Wait screen that downloads the list at its "link" argument with a RetirementLoader and passes
 * the result to the host activity through ListListener. Loading starts in onCreateView with no
 * network check. The fragment is retained across configuration changes, and onDetach clears the
 * listener and cancels the loader.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.rally.RetirementListener;
import app.rally.RetirementLoader;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class ListWaitFragment extends Fragment implements RetirementListener {

    private ListListener listener;
    private RetirementLoader loader;
    private boolean loading = false;
    String link = "";

    private void startLoading(){
            loader = new RetirementLoader(this);
            loader.execute(getArguments().getString("link"));
    }

    @Override
    public void onLoaded(ArrayList result) {
        listener.onListReady(result);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement ListListener.
        listener = (ListListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_wait, container, false);

        // Runs each time the view is created, and a retained fragment gets its view recreated on
        // configuration changes, so a new loader starts each time.
        startLoading();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        loader.cancel(true);
        loading = false;

        super.onDetach();
    }
}
