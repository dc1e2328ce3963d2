/*
 * Binds Tempos records to row_tempo rows: position, flag, driver and co-driver, time, car logo,
 * car name and two gap texts. getView inflates a row only when no recycled one is offered, caches
 * its eight child views in a TimesViewHolder stored as the row's tag, then overwrites all of them
 * from the record at that position. Flag and logo images load asynchronously through the shared
 * ImageLoader instance.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Tempos;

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

public class TimesAdapter extends BaseAdapter {
	
	final StageTimesFragment fragment;
    final LayoutInflater inflater;
    /**
     * Kept by reference from StageTimesFragment; elements must be Tempos or the cast in getView
     * throws.
     */
    final ArrayList items;
    
    public TimesAdapter(StageTimesFragment fragment, Context context, ArrayList items) {
    	this.fragment = fragment;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row index serves as the id, so ids do not follow a record if the table changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TimesViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.row_tempo, null);
            
            holder = new TimesViewHolder(this);
            holder.posView = (TextView)convertView.findViewById(R.id.tvPos);
            holder.flagView = (ImageView)convertView.findViewById(R.id.ivPais);
            holder.driverView = (TextView)convertView.findViewById(R.id.tvPiloto);
            holder.timeView = (TextView)convertView.findViewById(R.id.tvTempo);
            holder.carLogoView = (ImageView)convertView.findViewById(R.id.ivLogoCarro);
        	holder.carView = (TextView)convertView.findViewById(R.id.tvCarro);
        	holder.diffView = (TextView)convertView.findViewById(R.id.tvDiff);
        	holder.diffPrView = (TextView)convertView.findViewById(R.id.tvDiffPr);
            
            convertView.setTag(holder);
        } else {
            holder = (TimesViewHolder)convertView.getTag();
        }
        
        Tempos item = (Tempos)items.get(position);
        // Each '3' in the flag value becomes '2' before trimming, e.g. " b3.png " yields "b2.png"
        // after the host prefix; the logo line instead strips a url( ... ) wrapper.
        String flagUrl = "http://ewrc-results.com/" + item.getFlagUrl().replace("3", "2").trim();
        String logoUrl = "http://ewrc-results.com/" + item.getCarLogoUrl().replace("url(", " ").replace(")", " ").trim();
        
        // The position text comes from the record, not from the adapter index.
        holder.posView.setText(item.getPosition());
        ImageLoader.getInstance().displayImage(flagUrl, holder.flagView);
        holder.driverView.setText(item.getDriver() + " - " + item.getCoDriver());
        holder.timeView.setText(item.getTime());
        ImageLoader.getInstance().displayImage(logoUrl, holder.carLogoView);
        holder.carView.setText(item.getCar());
        // The gap and its companion note fill the two diff fields.
        holder.diffView.setText(item.getGap());
        holder.diffPrView.setText(item.getGapNote());
        
        return convertView;
	}
}
