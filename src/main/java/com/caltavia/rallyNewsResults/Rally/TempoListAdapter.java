/*
 * Binds a list of Tempos to rows showing position, driver and co-driver, time, car name, two gap
 * values and two images loaded from a fixed host. Rows use the view-holder pattern: each new
 * inflation looks up all eight child views once and stores them in a TempoViewHolder tag, which
 * reused rows then read back. Images go through the shared ImageLoader singleton, which must
 * already be initialised, and colours come from the owning FinalResultsFragment.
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

public class TempoListAdapter extends BaseAdapter {

    /**
     * Held by reference. Every element must be a Tempos, as getView casts it.
     */
    final ArrayList items;
    final LayoutInflater inflater;
    final FinalResultsFragment owner;

    public TempoListAdapter(FinalResultsFragment owner, Context context, ArrayList items) {
        this.owner = owner;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }


    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {

        TempoViewHolder holder;

        if (convertView == null) {

            // Inflated without a parent, so inflate does not apply the row root's layout params.
            convertView = inflater.inflate(R.layout.row_tempo, null);

            holder = new TempoViewHolder(this);
            holder.position = (TextView) convertView.findViewById(R.id.tvPos);
            holder.countryFlag = (ImageView) convertView.findViewById(R.id.ivPais);
            holder.driverName = (TextView) convertView.findViewById(R.id.tvPiloto);
            holder.time = (TextView) convertView.findViewById(R.id.tvTempo);
            holder.carLogo = (ImageView) convertView.findViewById(R.id.ivLogoCarro);
            holder.carName = (TextView) convertView.findViewById(R.id.tvCarro);
            holder.diff = (TextView) convertView.findViewById(R.id.tvDiff);
            holder.diffPrevious = (TextView) convertView.findViewById(R.id.tvDiffPr);

            convertView.setTag(holder);

        } else {

            // A reused row carries the holder set when it was first inflated, so the findViewById
            // lookups are not repeated.
            holder = (TempoViewHolder) convertView.getTag();

        }

        Tempos item = (Tempos) items.get(position);

        // Every '3' in the flag path becomes '2', not only the first. getFlag and getLogo must
        // not return null here.
        String flagUrl = "http://ewrc-results.com/" + item.getFlag().replace("3", "2").trim();
        // The url( and ) wrapper turns into spaces that trim strips. For example,
        // "url(logos/a.png)" gives logos/a.png after the host prefix.
        String logoUrl = "http://ewrc-results.com/" + item.getLogo().replace("url(", " ").replace(")", " ").trim();


        holder.position.setText(item.getPosition());
        ImageLoader.getInstance().displayImage(flagUrl, holder.countryFlag);
        holder.driverName.setText(item.getDriver() + " - " + item.getCoDriver());
        holder.time.setText(item.getTime());
        ImageLoader.getInstance().displayImage(logoUrl, holder.carLogo);
        holder.carName.setText(item.getCar());
        holder.diff.setText(item.getGap());
        holder.diffPrevious.setText(item.getStageGap());


        // Even positions are tinted and odd ones white. The colour is set on every bind so a
        // reused row does not keep another row's colour.
        if(position%2 == 0){
            convertView.setBackgroundColor(owner.getResources().getColor(R.color.azul20t));
        }else{
            convertView.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
        }

        return convertView;
    }

}
