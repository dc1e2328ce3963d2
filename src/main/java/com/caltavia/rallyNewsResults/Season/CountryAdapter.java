/*
 * Feeds the action-bar dropdown of SeasonActivity with Pais entries, showing each one's
 * description and a flag image fetched by the global ImageLoader. getView and getDropDownView
 * build the same row layout and cache its views in a CountryViewHolder; the dropdown variant also
 * sets a dark text color. setCountries swaps the backing list and tells the bound view to redraw.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.Pais;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CountryAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list itself, not a copy, so changes to that list show up at the next
	 * redraw.
	 */
	ArrayList countries;
	final LayoutInflater inflater;
	final SeasonActivity activity;

	public CountryAdapter(final SeasonActivity act, final Context context,
			final ArrayList entidades) {
		activity = act;
		countries = entidades;
		inflater = LayoutInflater.from(context);
	}

	public void setCountries(final ArrayList campeonatos) {
		countries = campeonatos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	@Override
	public View getDropDownView(final int position, View convertView,
			final ViewGroup parent) {
		CountryViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder is stored as the tag; otherwise the holder from the earlier inflation is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_spinner_camp, null);
			holder = new CountryViewHolder(this);

			holder.name = (TextView) convertView.findViewById(R.id.tvPais);
			holder.flag = (ImageView) convertView.findViewById(R.id.ivPais);
			// Save the ViewHolder pattern
			convertView.setTag(holder);
		} else {
			holder = (CountryViewHolder) convertView.getTag();
		}

		final Pais entidade = (Pais) countries.get(position);
		holder.name.setText(entidade.getDescription());
		holder.name.setTextColor(activity.getResources().getColor(R.color.cinza_escuro));
		// The flag URL is the site prefix plus the entry's country value, and displayImage loads
		// it asynchronously into the recycled ImageView.
		final String imagemPais = "http://ewrc-results.com/" + entidade.getCountry();
		ImageLoader.getInstance().displayImage(imagemPais, holder.flag);
		return convertView;
	}

	@Override
	public Object getItem(final int position) {
		return countries.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are simply the positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		CountryViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_spinner_camp, null);
			holder = new CountryViewHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.tvPais);
			holder.flag = (ImageView) convertView.findViewById(R.id.ivPais);
			// Save the ViewHolder pattern
			convertView.setTag(holder);
		} else {
			holder = (CountryViewHolder) convertView.getTag();
		}

		final Pais entidade = (Pais) countries.get(position);
		holder.name.setText(entidade.getDescription());

		final String imagemPais = "http://ewrc-results.com/" + entidade.getCountry();
		ImageLoader.getInstance().displayImage(imagemPais, holder.flag);
		return convertView;
	}
}
