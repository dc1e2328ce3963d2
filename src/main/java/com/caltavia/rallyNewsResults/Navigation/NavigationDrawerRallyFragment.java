/*
 * Shows the sections that RallyActivity builds as DrawerItems, each row showing its title through
 * toString, and reports a picked section's link and title to the host. onCreateView must run
 * before setUp, because setUp adds the rally-name header to the list that onCreateView created,
 * then opens the drawer. Because of that header, list positions run ahead of section indexes by
 * the header count, which onItemClick subtracts before calling back.
 */
package com.caltavia.rallyNewsResults.Navigation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.Rally.RallyActivity;

import java.util.ArrayList;

/**
 * Drawer of the rally page's sections, from RallyActivity.buildNavigationItems(), under a header
 * with the rally name. A pick closes the drawer and hands the section's link and title to the
 * host.
 */
public class NavigationDrawerRallyFragment extends Fragment implements AdapterView.OnItemClickListener {

    private RallyNavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ListView listView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (RallyNavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The host must be a RallyActivity; a null list from it gives an empty drawer.
        ArrayList items = ((RallyActivity) getActivity()).buildNavigationItems();
        listView.setAdapter(new ArrayAdapter<DrawerItem>(getActivity(), R.layout.row_drawer, R.id.tvDrawerTitle,
                items != null ? items : new ArrayList<DrawerItem>()));
        listView.setOnItemClickListener(this);
        return listView;
    }

    /**
     * Shows the rally name above the sections and opens the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, String rallyName) {
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        TextView header = (TextView) getLayoutInflater(null).inflate(R.layout.row_drawer, listView, false);
        header.setText(rallyName);
        // Added as not selectable, so a tap on the rally name fires no onItemClick.
        listView.addHeaderView(header, null, false);
        drawerLayout.openDrawer(fragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header, so position 1 returns the first DrawerItem, which
        // is reported as position 0 below. drawerLayout is set only by setUp, so a click relies on
        // setUp having run.
        DrawerItem item = (DrawerItem) parent.getItemAtPosition(position);
        drawerLayout.closeDrawer(fragmentContainerView);
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position - listView.getHeaderViewsCount(),
                    item.getSubtitle(), item.getTitle());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
