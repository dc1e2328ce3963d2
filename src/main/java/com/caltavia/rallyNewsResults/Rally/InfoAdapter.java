/*
 * Binds Info messages to row_info_simple rows: entry number, flag image, driver and co-driver
 * joined by " - ", and the message text. Rows are recycled through an InfoViewHolder kept in each
 * row's tag, so child views are looked up once per inflated row, and the flag loads asynchronously
 * through the shared ImageLoader.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.Info;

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

public class InfoAdapter extends BaseAdapter {
	
	final InfoListFragment fragment;
    final LayoutInflater inflater;
    /**
     * Held by reference; elements must be Info objects for the cast in getView.
     */
    final ArrayList items;
    
    public InfoAdapter(InfoListFragment fragment, Context context, ArrayList items) {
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
		// The row index doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InfoViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.row_info_simple, null);
            
            holder = new InfoViewHolder(this);
            holder.numView = (TextView)convertView.findViewById(R.id.tvNum);
            holder.flagView = (ImageView)convertView.findViewById(R.id.ivPais);
            holder.driverView = (TextView)convertView.findViewById(R.id.tvPiloto);
            holder.infoView = (TextView)convertView.findViewById(R.id.tvInfo);
            
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder)convertView.getTag();
        }
        
        Info item = (Info)items.get(position);
        // Each '3' becomes '2' and the ends are trimmed, with no url( wrapper stripping, e.g. "
        // f3.png" yields "f2.png" appended to the host prefix.
        String url = "http://ewrc-results.com/" + item.getFlagUrl().replace("3", "2").trim();
        
        holder.numView.setText(item.getNumber());
        ImageLoader.getInstance().displayImage(url, holder.flagView);
        holder.driverView.setText(item.getDriver() + " - " + item.getCoDriver());
        holder.infoView.setText(item.getMessage());
        
        return convertView;
	}
	
}
