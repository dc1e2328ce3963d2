/*
 * Feeds the stage spinner of StageResultsFragment2 from a list of Itinerary items, recycling rows
 * through SpinnerRowHolder tags. A row whose data field parses as epoch seconds shows a formatted
 * date and a status. Any other row shows only its description.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Itinerary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class StageSpinnerAdapter extends BaseAdapter { 
	
	final ArrayList itineraries;
	final LayoutInflater inflater;
	
	final StageResultsFragment2 fragment;
	
	public StageSpinnerAdapter(StageResultsFragment2 fragment, Context context, ArrayList stages) {
		this.fragment = fragment;
		itineraries = stages;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itineraries.size();
	}

	@Override
	public Object getItem(int position) {
		return itineraries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SpinnerRowHolder h;
		// A recycled row already carries its holder as its tag, so the views are looked up only
		// once per inflated row.
		if (view == null) {
			view = inflater.inflate(R.layout.row_stage_results_nav_spinner, parent, false);
			h = new SpinnerRowHolder(this);
			h.nameView = (TextView) view.findViewById(R.id.tvDrawerSS);
			h.dateView = (TextView) view.findViewById(R.id.tvDate);
			h.statusView = (TextView) view.findViewById(R.id.tvStatus);
			view.setTag(h);
		} else {
			h = (SpinnerRowHolder) view.getTag();
		}
		
		Itinerary itinerary = (Itinerary) itineraries.get(position);
		Long date = null;
		boolean isFullDate = false; 
		// The data field is trimmed, read as seconds and turned into milliseconds; a non-numeric
		// value leaves isFullDate false, which hides the date and status.
		try {
			date = Long.valueOf(Long.valueOf(itinerary.getData().trim())*1000);
			isFullDate = true;
		} catch (NumberFormatException e) {
			
		}
		h.nameView.setText(itinerary.getDescription());
		if (isFullDate == true) {
			h.dateView.setVisibility(View.VISIBLE);
			h.statusView.setVisibility(View.VISIBLE);
		String data = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy - HH:mm");
		TimeZone tz = TimeZone.getDefault();
		// The zone's offset at that date, DST included only when in effect. For example, a zone one
		// hour east of UTC with one hour of DST adds 7,200,000 ms in summer and 3,600,000 in winter.
		int offsetFromUtc = tz.getOffset(date);
		Long dateTimezone = date + offsetFromUtc;
		// the offset is already applied, so format as UTC
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		data = sdf.format(dateTimezone);
		h.dateView.setText(data);
		// Milliseconds from the shifted start time to now. Running covers from 30 minutes before
		// the start (exclusive) to one hour after (inclusive), Complete is anything past one hour,
		// and everything else is To run. For example, -1,000,000 gives Running, -1,800,000 gives
		// To run, 3,600,000 gives Running and 3,600,001 gives Complete; exactly 0 fails both tests
		// and shows To run.
		Long passado = System.currentTimeMillis() - dateTimezone;
		if ((passado > 0 && passado <= 3600000) || (passado < 0 && Math.abs(passado) < 1800000)) {
			//running
			h.statusView.setText("Running");
			h.statusView.setTextColor(fragment.getResources().getColor(R.color.verde_escuro));
		}
		else if (passado > 0 && passado > 3600000) {
			//complete
			h.statusView.setText("Complete");
			h.statusView.setTextColor(fragment.getResources().getColor(R.color.azul));
		}
		else {
			//not complete
			h.statusView.setText("To run");
			h.statusView.setTextColor(fragment.getResources().getColor(R.color.preto));
		}
		} else {
			h.nameView.setText(itinerary.getDescription());
			h.dateView.setVisibility(View.GONE);
			h.statusView.setVisibility(View.GONE);
		}
		return view;
	}
}
