/*
 * Binds Penalty records to row_penalty_simple rows: number, penalty time, flag, driver and
 * co-driver, reason, car logo and car name. Each row's seven child views are looked up once at
 * inflation and cached in a PenaltyViewHolder stored as the row's tag, and both images load
 * asynchronously through the shared ImageLoader instance.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Penalty;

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

public class PenaltyAdapter extends BaseAdapter {
	
	final PenaltyListFragment fragment;
    final LayoutInflater inflater;
    /**
     * Held by reference; each element is cast to Penalty in getView.
     */
    final ArrayList items;
    
    public PenaltyAdapter(PenaltyListFragment fragment, Context context, ArrayList items) {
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
		// Ids are positions, so they shift if penalties are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PenaltyViewHolder holder = null;
        // A row is inflated only when none is offered for reuse; a recycled row keeps its holder,
        // and all seven fields are overwritten below so no value from its previous position
        // remains.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.row_penalty_simple, null);
            
            holder = new PenaltyViewHolder(this);
            holder.numView = (TextView)convertView.findViewById(R.id.tvNum);
            holder.flagView = (ImageView)convertView.findViewById(R.id.ivPais);
            holder.driverView = (TextView)convertView.findViewById(R.id.tvPiloto);
            holder.penaltyView = (TextView)convertView.findViewById(R.id.tvPenalty);
            holder.carLogoView = (ImageView)convertView.findViewById(R.id.ivLogoCarro);
            holder.carView = (TextView)convertView.findViewById(R.id.tvCarro);
            holder.reasonView = (TextView)convertView.findViewById(R.id.tvMotivo);
            
            convertView.setTag(holder);
        } else {
            holder = (PenaltyViewHolder)convertView.getTag();
        }
        
        Penalty item = (Penalty)items.get(position);
        // The flag value only has each '3' swapped to '2' and is trimmed, while the logo below
        // also loses its url( wrapper, e.g. "url(l.png)" becomes "l.png".
        String flagUrl = "http://ewrc-results.com/" + item.getFlagUrl().replace("3", "2").trim();
        String logoUrl = "http://ewrc-results.com/" + item.getCarLogoUrl().replace("url(", " ").replace(")", " ").trim();
        
        holder.numView.setText(item.getNumber());
        holder.penaltyView.setText(item.getPenaltyTime());
        ImageLoader.getInstance().displayImage(flagUrl, holder.flagView);
        holder.driverView.setText(item.getDriver() + " - " + item.getCoDriver());
        holder.reasonView.setText(item.getReason());
        ImageLoader.getInstance().displayImage(logoUrl, holder.carLogoView);
        holder.carView.setText(item.getCar());
        
        return convertView;
	}
}
