/*
 * Binds ClassificacaoCampeonatoMarca entries to standings rows showing position, brand and points.
 * It reuses the drivers-standings row layout and puts the brand into the view that holds the
 * driver name there. Views are cached in ManufacturersStandingViewHolder and refilled when a row
 * is recycled.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.ClassificacaoCampeonatoMarca;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class ManufacturersStandingAdapter extends BaseAdapter {
	/**
	 * Held by reference with no setter, so the rows always come from this one list.
	 */
	final ArrayList manufacturers;
	final LayoutInflater inflater;

	public ManufacturersStandingAdapter(final Context context,
			final ArrayList manufacturers) {
		this.manufacturers = manufacturers;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return manufacturers.size();
	}

	@Override
	public Object getItem(final int index) {

		return manufacturers.get(index);
	}

	@Override
	public long getItemId(final int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView,
			final ViewGroup parent) {
		ManufacturersStandingViewHolder holder = null;
		if (convertView == null) {

			// This is the same layout as the driver rows, so the view ids below are the driver-row
			// ids.
			convertView = inflater.inflate(R.layout.row_drivers_standings,
					null);
			holder = new ManufacturersStandingViewHolder(this);
			holder.manufacturerName = (TextView) convertView
					.findViewById(R.id.tvPiloto);
			holder.logo = (ImageView) convertView.findViewById(R.id.ivPais);
			holder.points = (TextView) convertView.findViewById(R.id.tvPontos);
			holder.position = (TextView) convertView.findViewById(R.id.tvNum);
			// Save the ViewHolder pattern
			convertView.setTag(holder);
		} else {
			holder = (ManufacturersStandingViewHolder) convertView.getTag();
		}

		final ClassificacaoCampeonatoMarca manufacturer = (ClassificacaoCampeonatoMarca) manufacturers
				.get(index);

		// All three texts are overwritten on each recycled row, so no value from an earlier entry
		// survives.
		holder.position.setText(manufacturer.getPosition());
		holder.manufacturerName.setText(manufacturer.getBrand());
		holder.points.setText(manufacturer.getPoints());

		return convertView;
	}
}
