/*
 * Handles a tap on a row of the season's rally list. When the device reports an active network, it
 * reads the tapped RallyOnline's link and name, rewrites the link, and opens PreRallyActivity with
 * both as extras. Otherwise it shows a long toast and starts nothing.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.RallyOnline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;

class RallyItemClickListener implements AdapterView.OnItemClickListener {
    final SeasonRallysFragment fragment;

    RallyItemClickListener(SeasonRallysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConnectivityManager conMgr = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null) {
            RallyOnline rally = (RallyOnline) parent.getItemAtPosition(position);
            String link = rally.getLink();
            String rallyName = rally.getName();

            Intent intent = new Intent(fragment.getActivity(), PreRallyActivity.class);
            Bundle data = new Bundle();
            // String.replace changes every occurrence of "final" to "harmonogram", so a link such
            // as .../final/123 becomes .../harmonogram/123, and a link without "final" passes
            // through unchanged.
            link = link.replace("final", "harmonogram");
            data.putString("rally", rallyName);
            data.putString("link", link);
            intent.putExtras(data);

            fragment.startActivity(intent);

        } else {
            Toast.makeText(fragment.getActivity(), "Data connection not available!", Toast.LENGTH_LONG).show();
        }
    }
}
