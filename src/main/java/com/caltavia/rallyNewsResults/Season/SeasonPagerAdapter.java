/*
 * Supplies the pages of the season screen from lists held on the host SeasonFragment. The pages
 * are the rally calendar, the drivers' standings and, only when manufacturer standings are
 * non-null and non-empty, a third manufacturers page. Each page is a new fragment whose arguments
 * carry the matching list and its position. getPageTitle gives the tab labels for the same
 * positions.
 */
package com.caltavia.rallyNewsResults.Season;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;


public class SeasonPagerAdapter extends FragmentPagerAdapter {

    final SeasonFragment host;

    public SeasonPagerAdapter(SeasonFragment host, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.host = host;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // Besides the base behaviour, the page fragment is also removed in its own transaction.
        // The commit allows state loss, so it does not throw if the activity state was already
        // saved. The base destroyItem then runs.
        FragmentManager manager = ((Fragment) object).getFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.remove((Fragment) object);
        trans.commitAllowingStateLoss();
        super.destroyItem(container, pos, object);
        Log.e("Remove", "pos:" + pos);
    }

    @Override
    public int getCount() {
        // There are three pages when manufacturerStandings is non-null and non-empty and two
        // otherwise, so position 2 is only requested when that list has data.
        return host.manufacturerStandings != null && host.manufacturerStandings.size() > 0 ?
                3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle data = new Bundle();

        switch (position) {
            case 0:
                fragment = new SeasonRallysFragment();

                data.putParcelableArrayList("rallysList", host.rallys);
                data.putInt("pos", position);
                fragment.setArguments(data);

                break;
            case 1:
                fragment = new DriversStandingFragment();

                data.putParcelableArrayList("campeonatoPilotoList", host.driverStandings);
                data.putInt("pos", position);
                fragment.setArguments(data);

                break;
            case 2:
                // Repeats the count check, so fragment stays null if the list is null or empty at
                // this point.
                fragment = host.manufacturerStandings != null && host.manufacturerStandings.size() > 0 ?
                        new ManufacturersStandingFragment() : null;
                if (fragment != null) {
                    data.putParcelableArrayList("campeonatoMarcaList", host.manufacturerStandings);
                    data.putInt("pos", position);
                    fragment.setArguments(data);
                }
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                title = "Rally Calendar";
                break;
            case 1:
                title = "Drivers Standings";
                break;
            case 2:
                title = "Manufacturers Standings";
                break;
        }

        return title;
    }

}
