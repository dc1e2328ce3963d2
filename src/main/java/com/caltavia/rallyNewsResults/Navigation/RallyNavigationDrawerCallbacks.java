package com.caltavia.rallyNewsResults.Navigation;

/**
 * Implemented by the activity hosting NavigationDrawerRallyFragment. link and title are the
 * picked section's subtitle and title.
 */
public interface RallyNavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position, String link, String title);
}
