/*
 * Feeds a ListView with one row per Penalty from a list supplied by PenaltyFragment. A row is
 * inflated only when there is none to recycle, and its child views are cached in a
 * PenaltyViewHolder2 stored as the row's tag. getView fills those cached views from the Penalty at
 * that position and passes two image addresses built from the record to the shared ImageLoader. It
 * also stripes the row background by position, using the owning fragment's resources.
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

public class PenaltyAdapter2 extends BaseAdapter{
    /**
     * Raw list whose elements must all be Penalty objects, since getView casts each one.
     */
    final ArrayList penalties;
    final LayoutInflater inflater;
	final PenaltyFragment owner;

    /**
     * Keeps the caller's list reference as given, and the owning fragment supplies the resources
     * used for row colors.
     */
    public PenaltyAdapter2(PenaltyFragment owner,Context context, ArrayList list) {
    	this.owner = owner;
        penalties = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return penalties.size();
    }

    @Override
    public Object getItem(int i) {
        return penalties.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PenaltyViewHolder2 holder;
       
        // With no recycled row, inflate one and look up its child views once; otherwise the holder
        // set as the tag already points at them.
        if (view == null) {
            view = inflater.inflate(R.layout.row_penalty_simple, null);
            
            holder = new PenaltyViewHolder2(this);
            holder.numberView = (TextView) view.findViewById(R.id.tvNum);
            holder.flagView = (ImageView) view.findViewById(R.id.ivPais);
            holder.pilotView = (TextView) view.findViewById(R.id.tvPiloto);
            holder.penaltyView = (TextView) view.findViewById(R.id.tvPenalty);
            holder.ssView = (TextView) view.findViewById(R.id.tvSS);
            holder.carLogoView = (ImageView) view.findViewById(R.id.ivLogoCarro);
            holder.carView = (TextView) view.findViewById(R.id.tvCarro);
            holder.reasonView = (TextView) view.findViewById(R.id.tvMotivo);
                       
            view.setTag(holder);
        } else {
            holder = (PenaltyViewHolder2) view.getTag();
        }
        
        Penalty p = (Penalty) penalties.get(i);
        
        // Every '3' in the flag path is turned into '2' before the site prefix is added, so a path
        // a3b13 becomes a2b12.
        String picpais = "http://ewrc-results.com/"+ p.getFlagUrl().replace("3", "2").trim(); 
        // Any url( and ) around the logo value become spaces that trim then removes, so url(x.png)
        // ends up as x.png after the prefix.
        String logocarro = "http://ewrc-results.com/"+ p.getCarLogoUrl().replace("url(", " ").replace(")", " ").trim();
                     
        holder.numberView.setText(p.getNumber());
        holder.penaltyView.setText(p.getPenaltyTime());
        holder.ssView.setText(p.getStage());        
        ImageLoader.getInstance().displayImage(picpais,holder.flagView);
        holder.pilotView.setText(p.getDriver() + " - " + p.getCoDriver());
        holder.reasonView.setText(p.getReason());      
        ImageLoader.getInstance().displayImage(logocarro, holder.carLogoView);      
        holder.carView.setText(p.getCar());
               
        //if odd or even position
		if (i % 2 == 0) {
			// Even positions (0, 2, 4…) get azul20t and odd ones get white. Both branches set a
			// color so a recycled row never keeps its old stripe.
			view.setBackgroundColor(owner.getResources().getColor(R.color.azul20t));
		} else {
			view.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
		}

        return view;
    }
}
