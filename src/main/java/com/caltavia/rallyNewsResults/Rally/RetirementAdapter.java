/*
 * Binds Retirement records to row_retirement_simple rows showing number, flag, driver and
 * co-driver, reason, car logo and car name. getView inflates a row only when none is offered for
 * reuse, keeps its six child views in a RetirementViewHolder set as the row's tag, then overwrites
 * each of them from the record at that position, loading both images asynchronously through the
 * shared ImageLoader.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Retirement;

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

public class RetirementAdapter extends BaseAdapter {
	final RetirementListFragment fragment;
	final LayoutInflater inflater;
    /**
     * Shared list reference; each element is cast to Retirement in getView.
     */
    final ArrayList items;
    
    public RetirementAdapter(RetirementListFragment fragment, Context context, ArrayList items) {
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
		// Position is returned as the id, so ids shift if entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RetirementViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.row_retirement_simple, null);
            
            holder = new RetirementViewHolder(this);
            holder.numView = (TextView)convertView.findViewById(R.id.tvNum);
            holder.flagView = (ImageView)convertView.findViewById(R.id.ivPais);
            holder.driverView = (TextView)convertView.findViewById(R.id.tvPiloto);
            holder.reasonView = (TextView)convertView.findViewById(R.id.tvMotivo);
            holder.carLogoView = (ImageView)convertView.findViewById(R.id.ivLogoCarro);
            holder.carView = (TextView)convertView.findViewById(R.id.tvCarro);
            
            convertView.setTag(holder);
        } else {
            holder = (RetirementViewHolder)convertView.getTag();
        }
        
        Retirement item = (Retirement)items.get(position);
        // Flag: every '3' becomes '2', then the value is trimmed and appended to the host prefix.
        String flagUrl = "http://ewrc-results.com/" + item.getFlagUrl().replace("3", "2").trim();
        // Logo: the url( prefix and closing bracket become spaces and are trimmed off, so
        // "url(x.png)" ends up as "x.png" after the host prefix.
        String logoUrl = "http://ewrc-results.com/" + item.getCarLogoUrl().replace("url(", " ").replace(")", " ").trim();
        
        holder.numView.setText(item.getNumber());
        ImageLoader.getInstance().displayImage(flagUrl, holder.flagView);
        // Driver and co-driver share one line, e.g. "A - B".
        holder.driverView.setText(item.getDriver() + " - " + item.getCoDriver());
        holder.reasonView.setText(item.getReason());
        ImageLoader.getInstance().displayImage(logoUrl, holder.carLogoView);
        holder.carView.setText(item.getCar());
        
        return convertView;
	}
}
