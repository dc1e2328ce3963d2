/*
 * Backs a ListView of RallyOnline entries held in the list given to the constructor, which is kept
 * by reference. Each row is inflated once from row_season_rally, and its seven child views are
 * cached in a RallyViewHolder stored as the row's tag, so recycled rows reuse that holder. getView
 * then loads the logo and flag images through the shared ImageLoader and fills the text views from
 * the rally's getters.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.RallyOnline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class RallyListAdapter extends BaseAdapter {

	final ArrayList rallies;
	final LayoutInflater inflater;

	public RallyListAdapter(Context context, ArrayList rallyCalendar) {

		rallies = rallyCalendar;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rallies.size();
	}

	@Override
	public Object getItem(int position) {
		return rallies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RallyViewHolder rallyHolder;
		
		if (convertView == null){
			convertView = inflater.inflate(R.layout.row_season_rally, null);
			
			rallyHolder = new RallyViewHolder(this);
			rallyHolder.logo = (ImageView) convertView.findViewById(R.id.ivLogoRally);
			rallyHolder.flag = (ImageView) convertView.findViewById(R.id.ivPaisRally);
			rallyHolder.name = (TextView) convertView.findViewById(R.id.tvRally);
			rallyHolder.date = (TextView) convertView.findViewById(R.id.tvData);
			rallyHolder.surface = (TextView) convertView.findViewById(R.id.tvSuperficie);
			rallyHolder.entries = (TextView) convertView.findViewById(R.id.tvEntries);
			rallyHolder.camps = (TextView) convertView.findViewById(R.id.tvCamps);

			convertView.setTag(rallyHolder);
			
		}else {
			rallyHolder = (RallyViewHolder) convertView.getTag();
		}
		
		RallyOnline rally = (RallyOnline) rallies.get(position);
		
		// Category and logo are appended to the results site's base URL after trimming surrounding
		// whitespace, so each yields an absolute image address.
		String flag = "http://ewrc-results.com/" + rally.getCategory().trim();
		String logo = "http://ewrc-results.com/" + rally.getLogo().trim();
		ImageLoader.getInstance().displayImage(logo, rallyHolder.logo);
		ImageLoader.getInstance().displayImage(flag, rallyHolder.flag);

		rallyHolder.name.setText(rally.getName());
		rallyHolder.date.setText(rally.getDates());
		rallyHolder.surface.setText(rally.getStatus());
		
		String inscritos = rally.getOrganizer();
		// The organizer value goes into the entries view unless it contains "?/?", in which case
		// the view is set to GONE and takes no space. Setting VISIBLE in the other branch is
		// needed because a recycled row may have been hidden by an earlier bind.
		if (!inscritos.contains("?/?")){
			rallyHolder.entries.setText(inscritos);
			rallyHolder.entries.setVisibility(View.VISIBLE);
		}else {
			rallyHolder.entries.setVisibility(View.GONE);
		}
		
		rallyHolder.camps.setText(rally.getCountry());

		return convertView;
	}

}
