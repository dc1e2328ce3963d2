/*
 * Lists the countries passed in the host activity's intent and reports a tapped country to the
 * host. onAttach takes the host as NavigationDrawerCallbacks and onCreateView fills the list.
 * setUp, called later by the host, ties the fragment to its DrawerLayout and opens it. A click
 * closes the drawer and passes the row position with that country's link. onDetach drops the host,
 * so later clicks are not forwarded.
 */
package com.caltavia.rallyNewsResults.Navigation;

import Model.Pais;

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

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

/**
 * Drawer of the season's countries, the "paisesList" that started the host activity. A pick
 * closes the drawer and hands the country's link to the host.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ArrayList<Pais> countries;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException during attach.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Names are added in the same order as countries, so a clicked position indexes this list
        // directly in onItemClick. Without the extra the list stays empty.
        countries = getActivity().getIntent().getParcelableArrayListExtra("paisesList");
        ArrayList<String> names = new ArrayList<>();
        if (countries != null) {
            for (Pais pais : countries) {
                names.add(pais.getDescription());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.row_drawer, R.id.tvDrawerTitle, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    /**
     * Opens the drawer so that a country can be picked.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerLayout.openDrawer(fragmentContainerView);
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the drawer.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position, countries.get(position).getLink());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }
}
