/*
 * Backs a list of seasons, each a Participant whose name is a year, shown as text with a poster
 * image from the app's drawables. The constructor also initialises the shared ImageLoader and
 * casts the given Context to Activity, so it must be handed an Activity. Rows are recycled through
 * a SeasonViewHolder kept in the view's tag.
 */
package com.caltavia.rallyNewsResults.adapters;

import Model.Participant;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;
import com.caltavia.rallyNewsResults.RallyNewsResults;
import com.caltavia.rallyNewsResults.utils.AppUtils;

import java.util.ArrayList;

public class SeasonAdapter extends BaseAdapter {

	private final ArrayList seasons;
	private final LayoutInflater inflater;
	private final Context context;

	public SeasonAdapter(ArrayList seasonList, Context context) {

		seasons = seasonList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		AppUtils.initImageLoader((Activity) this.context);
	}

	public int getResourceId(String name, String defType, String packageName) {

		// The id stays -1 only if the lookup throws. A name with no matching resource makes
		// getIdentifier return 0 instead.
		int id = -1;
		try {
			Resources res = context.getResources();
			id = res.getIdentifier(name, defType, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public int getCount() {
		return seasons.size();
	}

	@Override
	public Object getItem(int position) {
		return seasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SeasonViewHolder seasonHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_season, null);

			seasonHolder = new SeasonViewHolder(this);
			seasonHolder.seasonText = (TextView) convertView
					.findViewById(R.id.tvSeason);
			seasonHolder.image = (ImageView) convertView
					.findViewById(R.id.ivSeason);
			convertView.setTag(seasonHolder);

		} else {
			seasonHolder = (SeasonViewHolder) convertView.getTag();
		}

		Participant season = ((Participant) seasons.get(position));

		String seasonName = season.getName();
		seasonHolder.seasonText.setText(seasonName);
		// seasons before 1963 share the 1963 image
		if (Integer.valueOf(seasonName) < 1963){
			seasonName = "1963";
		}
		// The drawable is found by name in the application's package: season "1958" becomes
		// "s1963" and "2015" becomes "s2015".
		String name = "s" + seasonName;
		int posterId = getResourceId(name, "drawable",
				RallyNewsResults.getInstance().getPackageName());

		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				posterId);

		seasonHolder.image.setImageBitmap(bmp);

		return convertView;
	}

}
