/*
 * Feeds a ListView with one row per Retirement from a list supplied by RetirementsFragment. A row
 * is inflated only when there is none to recycle, and its child views are cached in a
 * RetirementViewHolder2 stored as the row's tag. getView fills the number, crew, group, subgroup,
 * stage, car, reason and team from the Retirement at that position. It passes the flag and car
 * logo addresses built from the record to the shared ImageLoader and stripes the background by
 * position.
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

public class RetirementAdapter2 extends BaseAdapter{
    /**
     * Raw list whose elements must all be Retirement objects, since getView casts each one.
     */
    final ArrayList retirements;
    final LayoutInflater inflater;
	final RetirementsFragment owner;

    public RetirementAdapter2(RetirementsFragment owner, Context context, ArrayList list) {
    	this.owner = owner;
        retirements = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return retirements.size();
    }

    @Override
    public Object getItem(int i) {
        return retirements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RetirementViewHolder2 holder;
       
        // With no recycled row, inflate row_retirement and resolve its ten child views once;
        // otherwise reuse the holder kept in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_retirement, null);
            
            holder = new RetirementViewHolder2(this);
            holder.numberView = (TextView) view.findViewById(R.id.tvNum);
            holder.flagView = (ImageView) view.findViewById(R.id.ivPaisPiloto);
            holder.pilotView = (TextView) view.findViewById(R.id.tvPiloto);
            holder.groupView = (TextView) view.findViewById(R.id.tvGr);
            holder.categoryView = (TextView) view.findViewById(R.id.tvCat);
            holder.ssView = (TextView) view.findViewById(R.id.tvSS);
            holder.carLogoView = (ImageView) view.findViewById(R.id.ivLogoCarro);
            holder.carView = (TextView) view.findViewById(R.id.tvCarro);
            holder.reasonView = (TextView) view.findViewById(R.id.tvMotivo);
            holder.teamView = (TextView) view.findViewById(R.id.tvEquipa);
                      
            view.setTag(holder);
        } else {
        	holder = (RetirementViewHolder2) view.getTag();
        }
        
        Retirement r = (Retirement) retirements.get(i);
        
        // Every '3' in the flag path becomes '2' before the site prefix is added; for example,
        // x3.png becomes x2.png.
        String picpais = "http://ewrc-results.com/"+ r.getFlagUrl().replace("3", "2").trim(); 
        // The url( and ) wrapper is turned into spaces and trimmed away, so url(y.png) is reduced
        // to y.png before the prefix.
        String logocarro = "http://ewrc-results.com/"+ r.getCarLogoUrl().replace("url(", " ").replace(")", " ").trim();
                     
        ImageLoader.getInstance().displayImage(picpais,holder.flagView);
        holder.numberView.setText(r.getNumber());
        holder.pilotView.setText(r.getDriver() + " - " + r.getCoDriver());
        holder.groupView.setText(r.getGroup());
        // The category view shows the record's subgroup, not a separate category value.
        holder.categoryView.setText(r.getSubGroup());
        holder.ssView.setText(r.getStage());        
        ImageLoader.getInstance().displayImage(logocarro, holder.carLogoView);      
        holder.carView.setText(r.getCar());
        holder.reasonView.setText(r.getReason());
        holder.teamView.setText(r.getTeam());
        
        //if odd or even position
        if (i % 2 == 0) {
			// Even positions get azul20t and odd ones get white. Setting both colors keeps
			// recycled rows from carrying a stale stripe.
			view.setBackgroundColor(owner.getResources().getColor(R.color.azul20t));
		} else {
			view.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
		}
        
        return view;
    }
}
