/*
 * Handles a tap on an online rally by opening PreRallyActivity with the rally's name and a link
 * derived from the rally's own link.
 */
package com.caltavia.rallyNewsResults;

import Model.RallyOnline;

import android.content.Intent;
import android.os.Bundle;

import com.caltavia.rallyNewsResults.Rally.PreRallyActivity;
import com.caltavia.rallyNewsResults.adapters.OnRallySelectedListener;

class OnlineRallyClickListener implements OnRallySelectedListener {
    final OnlineRallyFragment fragment;

    OnlineRallyClickListener(OnlineRallyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRallySelected(RallyOnline rally) {
        String link = rally.getLink();
        String rallyName = rally.getName();
        // String.replace swaps every occurrence, so a link ending in results.php?id=5 becomes
        // harmonogram.php?id=5. A link without results.php passes through unchanged.
        String finalLink = link.replace("results.php", "harmonogram.php");
        Intent intent = new Intent(fragment.getActivity(), PreRallyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("link", finalLink);
        bundle.putString("rally", rallyName);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
