package com.caltavia.rallyNewsResults.Navigation;

/**
 * Implemented by the activity hosting NavigationDrawerFragment. link is the picked country's
 * link.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position, String link);
}
