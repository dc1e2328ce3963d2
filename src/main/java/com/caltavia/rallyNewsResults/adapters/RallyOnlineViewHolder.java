/*
 * Holds the views of one row_rally_online card. They are looked up once when the holder is
 * created, so RallyOnlineAdapter.bindHolder can set the name, dates, start date and logo and
 * attach its click listener to the card without further lookups.
 */
package com.caltavia.rallyNewsResults.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

public class RallyOnlineViewHolder extends RecyclerView.ViewHolder {
    final RallyOnlineAdapter adapter;

    CardView card;
    ImageView logo;
    TextView name;
    TextView startDate;
    TextView dates;

    public RallyOnlineViewHolder(RallyOnlineAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        logo = (ImageView) v.findViewById(R.id.ivLogo);
        name = (TextView) v.findViewById(R.id.tvNomeRally);
        dates = (TextView) v.findViewById(R.id.tvDatas);
        startDate = (TextView) v.findViewById(R.id.tvDataInicio);

        card = (CardView) v.findViewById(R.id.card_view);
    }

}
