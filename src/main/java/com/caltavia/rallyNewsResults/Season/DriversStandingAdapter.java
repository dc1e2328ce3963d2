/*
 * Binds ClassificacaoCampeonatoPiloto entries to the rows of a standings list, showing position,
 * driver name, points and a country flag image. Rows are recycled through
 * DriversStandingViewHolder, and the shared ImageLoader loads the flag from the site prefix joined
 * to the trimmed flag value.
 */
package com.caltavia.rallyNewsResults.Season;

import Model.ClassificacaoCampeonatoPiloto;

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

public class DriversStandingAdapter extends BaseAdapter {
	/**
	 * Kept by reference, and there is no setter, so the rows always come from this one list.
	 */
	final ArrayList drivers;
	final LayoutInflater inflater;

	public DriversStandingAdapter(final Context context,
			final ArrayList drivers) {
		this.drivers = drivers;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return drivers.size();
	}

	@Override
	public Object getItem(final int index) {

		return drivers.get(index);
	}

	@Override
	public long getItemId(final int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView,
                        final ViewGroup parent) {
		DriversStandingViewHolder holder = null;
		// With no recycled row, a new one is inflated and its four views are cached in a holder
		// set as the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.row_drivers_standings,
					null);
			holder = new DriversStandingViewHolder(this);

			holder.flag = (ImageView) convertView.findViewById(R.id.ivPais);
			holder.driverName = (TextView) convertView
					.findViewById(R.id.tvPiloto);
			holder.points = (TextView) convertView.findViewById(R.id.tvPontos);
			holder.position = (TextView) convertView.findViewById(R.id.tvNum);
			// Save the ViewHolder pattern
			convertView.setTag(holder);
		} else {
			holder = (DriversStandingViewHolder) convertView.getTag();
		}

		final ClassificacaoCampeonatoPiloto driver = (ClassificacaoCampeonatoPiloto) drivers
				.get(index);

		// trim strips surrounding whitespace from the flag value before it is appended; getFlag
		// must not return null here.
		final String imagemPais = "http://ewrc-results.com/"
				+ driver.getFlag().trim();

		ImageLoader.getInstance().displayImage(imagemPais, holder.flag);

		holder.position.setText(driver.getPosition());
		holder.driverName.setText(driver.getDriver());
		holder.points.setText(driver.getPoints());

		return convertView;
	}
}
