/*
 * Feeds a ListView with one row per EntryList object, showing the car number, driver and co-driver
 * with flag images, car with logo image, team, group, category and a note. getView inflates
 * row_entry_list only when no recycled row is offered, caches its child views in an
 * EntryViewHolder stored as the row's tag, then fills them from the entry at that position. Images
 * load asynchronously through the shared ImageLoader instance, and the owning fragment is used
 * only to reach colour resources.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.EntryList;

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

public class EntryListAdapter extends BaseAdapter {
	
	/**
	 * getView reads colour resources through this fragment, so it must be attached to an activity
	 * while rows are built.
	 */
	final EntryListFragment owner;
    final LayoutInflater inflater;
    /**
     * Held by reference from the caller; each element is cast to EntryList in getView, so any
     * other type throws ClassCastException.
     */
    final ArrayList entries;
    
    public EntryListAdapter(EntryListFragment owner, Context context, ArrayList entries) {
    	this.owner = owner;
        this.entries = entries;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		return entries.size();
	}
	
	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are row indices, so they do not follow an entry if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		EntryViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder kept in their tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.row_entry_list, null);
            
            holder = new EntryViewHolder(this);
            holder.numView = (TextView)convertView.findViewById(R.id.tvNum);
            holder.flagView = (ImageView)convertView.findViewById(R.id.ivPaisPiloto);
            holder.driverView = (TextView)convertView.findViewById(R.id.tvPiloto);
            holder.carLogoView = (ImageView)convertView.findViewById(R.id.ivLogoCarro);
            holder.carView = (TextView)convertView.findViewById(R.id.tvCarro);
            holder.coDriverFlagView = (ImageView)convertView.findViewById(R.id.ivPaisCoPiloto);
            holder.coDriverView = (TextView)convertView.findViewById(R.id.tvCopiloto);
            holder.champView = (TextView)convertView.findViewById(R.id.tvCamp);
            holder.groupView = (TextView)convertView.findViewById(R.id.tvGr);
            holder.categoryView = (TextView)convertView.findViewById(R.id.tvCat);
        	holder.teamView = (TextView)convertView.findViewById(R.id.tvEquipa);
            
            convertView.setTag(holder);
        } else {
            holder = (EntryViewHolder)convertView.getTag();
        }
        
        EntryList entry = (EntryList) entries.get(position);
        // Every '3' becomes '2', then the url( prefix and closing bracket turn into spaces and are
        // trimmed away, e.g. "url(a3.png)" becomes "a2.png" before the host prefix is added.
        String flagUrl = "http://ewrc-results.com/" + entry.getDriverFlag().replace("3", "2").trim().replace("url(", " ").replace(")", " ").trim();
        String coDriverFlagUrl = "http://ewrc-results.com/" + entry.getCoDriverFlag().replace("3", "2").trim().replace("url(", " ").replace(")", " ").trim();
        // The car logo gets the same wrapper stripping but keeps any '3' characters.
        String carLogoUrl = "http://ewrc-results.com/" + entry.getCarLogo().replace("url(", " ").replace(")", " ").trim();
        
        holder.numView.setText(entry.getNumber());
        ImageLoader.getInstance().displayImage(flagUrl, holder.flagView);
        holder.driverView.setText(entry.getDriver());
        ImageLoader.getInstance().displayImage(carLogoUrl, holder.carLogoView);
        holder.carView.setText(entry.getCar());
        ImageLoader.getInstance().displayImage(coDriverFlagUrl, holder.coDriverFlagView);
        holder.coDriverView.setText(entry.getCoDriver());
        holder.teamView.setText(entry.getTeam());
        holder.groupView.setText(entry.getGroup());
        holder.categoryView.setText(entry.getCategory());
        holder.champView.setText(entry.getNote());
        
        // Even positions get azul20t and odd ones white; both branches set a colour because a
        // recycled row still carries the one from its previous position.
        if(position % 2 == 0)convertView.setBackgroundColor(owner.getResources().getColor(R.color.azul20t));
        else convertView.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
        
        return convertView;
	}
	
	
}
