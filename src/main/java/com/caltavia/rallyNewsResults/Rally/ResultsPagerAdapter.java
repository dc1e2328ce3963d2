/*
 * Supplies the five tabs of StageResultsFragment2: stage times, overall times, info, retirements
 * and penalties. Each tab is a fragment built from the list the parent fragment holds when the tab
 * is created. Returning POSITION_NONE, together with removing fragments in destroyItem, makes
 * notifyDataSetChanged rebuild every page from the parent's current lists.
 */
package com.caltavia.rallyNewsResults.Rally;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;


public class ResultsPagerAdapter extends FragmentPagerAdapter {

	final StageResultsFragment2 stageFragment;
	
	public ResultsPagerAdapter(StageResultsFragment2 fragment, FragmentManager fm) {
		super(fm);
		stageFragment = fragment;
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// FragmentPagerAdapter only detaches a fragment on destroy and later re-attaches the one
		// it finds by tag, so removing it here forces getItem to run again with fresh data. This
		// is skipped when the fragment has no manager.
		android.support.v4.app.FragmentManager manager = ((android.support.v4.app.Fragment) object).getFragmentManager();
		if (manager != null) {
			FragmentTransaction trans = manager.beginTransaction();
			trans.remove((android.support.v4.app.Fragment) object);
			trans.commitAllowingStateLoss();
		}
		super.destroyItem(container, position, object);
		Log.e("Remove", "pos:" + position);
	}

	@Override
	public int getCount() {
		return 5;
	}

	 /**
	  * Every page counts as gone after a data change, so the pager destroys and re-creates all of
	  * them.
	  */
	 @Override
     public int getItemPosition(Object object) {
         return POSITION_NONE;
     }
	 
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		switch (position) {
			case 0:
				// Pages 0 and 1 both use StageTimesFragment and differ only by argument key and
				// position.
				fragment = new StageTimesFragment();
				bundle.putParcelableArrayList("tabelaSS", stageFragment.stageTimes);
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				break;
			case 1:
				fragment = new StageTimesFragment();
				bundle.putParcelableArrayList("tabelaGeral", stageFragment.overallTimes);
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				break;
			case 2:
				fragment = new InfoListFragment();
				bundle.putParcelableArrayList("tabelaInfo", stageFragment.infos);
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				break;
			case 3:
				fragment = new RetirementListFragment();
				bundle.putParcelableArrayList("tabelaRetirement", stageFragment.retirements);
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				break;
			case 4:
				fragment = new PenaltyListFragment();
				bundle.putParcelableArrayList("tabelaPenalty", stageFragment.penalties);
				bundle.putInt("position", position);
				fragment.setArguments(bundle);
				break;
			default:
				break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "Stage Results";
			case 1:
				return "Overall";
			case 2:
				return "Info";
			case 3:
				return "Retirements";
			case 4:
				return "Penalty";
		}
		return null;
	}

}
