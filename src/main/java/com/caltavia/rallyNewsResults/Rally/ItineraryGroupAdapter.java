/*
 * Feeds an ExpandableListView with two levels: each group is a ChampionshipInfo from the list
 * passed in, and its children are the Itinerary objects in that group's getRounds list. Group rows
 * show only the group title. Child rows fill five text fields from their Itinerary and alternate
 * their background by child position. Views are reused through convertView, and colours are read
 * from the owning RallyFragment's resources, so that fragment must be attached while rows are
 * drawn.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.ChampionshipInfo;
import Model.Itinerary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class ItineraryGroupAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference from the constructor. Every element must be a ChampionshipInfo, or the
	 * casts in getChild, getChildrenCount and getGroupView throw.
	 */
	private final ArrayList groups;
	private final Context context;
	final RallyFragment fragment;
	
	public ItineraryGroupAdapter(RallyFragment fragment,Context context, ArrayList expList) {
		this.fragment = fragment;
		this.context = context;
		this.groups = expList;
	}
		
	 public Object getChild(int groupPosition, int childPosition) {
	  ChampionshipInfo itinerarios = (ChampionshipInfo) groups.get(groupPosition);
	  return itinerarios.getRounds().get(childPosition);
	 }
	
	 public long getChildId(int groupPosition, int childPosition) {
	  return childPosition;
	 }
	
	 public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	  Itinerary child = (Itinerary) getChild(groupPosition, childPosition);
	  if (convertView == null) {
		  LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // Inflated without a parent, so inflate does not apply the row root's layout params.
		  convertView = infalInflater.inflate(R.layout.row_itinerary, null);
	  }
	  
	  TextView tvTitulo = (TextView) convertView.findViewById(R.id.tvSS);
	  TextView tvDescSS = (TextView) convertView.findViewById(R.id.tvSSdesc);
	  TextView tvKmSS = (TextView) convertView.findViewById(R.id.tvKm);
	  TextView tvHoraSS = (TextView) convertView.findViewById(R.id.tvDataSS);
	  TextView tvLocalSS = (TextView) convertView.findViewById(R.id.tvHora);
	  
	  // Every field is set on each call because a reused row still holds the texts of the child it
	  // last showed.
	  tvDescSS.setText(child.getDescription());
	  tvTitulo.setText(child.getTitle());
	  tvKmSS.setText(child.getDate());
	  tvHoraSS.setText(child.getData());
	  tvLocalSS.setText(child.getLocation());
	   
	  // Even child positions get the tinted colour and odd ones white, so children 0 and 2 are
	  // tinted and child 1 is white. The colour is set on every bind because a reused row keeps
	  // its previous background.
	  if(childPosition%2 == 0){
		  convertView.setBackgroundColor(fragment.getResources().getColor(R.color.azul20t));
	  }else{
		  convertView.setBackgroundColor(fragment.getResources().getColor(android.R.color.white));
	  }
	  
	  return convertView;
	 }

	 public int getChildrenCount(int groupPosition) {
	  ChampionshipInfo itinerarios = (ChampionshipInfo) groups.get(groupPosition);
	  return itinerarios.getRounds().size();
	 }
	
	 public Object getGroup(int groupPosition) {
	  return groups.get(groupPosition);
	 }

	 public int getGroupCount() {
	  return groups.size();
	 }

	 public long getGroupId(int groupPosition) {
	  return groupPosition;
	 }

	 public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	  ChampionshipInfo itinerarios = (ChampionshipInfo) getGroup(groupPosition);
	  if (convertView == null) {
	   LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   convertView = infalInflater.inflate(R.layout.list_group_itinerary, null);
	  }
	  TextView tvSSHeader = (TextView) convertView.findViewById(R.id.tvListSScabecalho);	
	  tvSSHeader.setText(itinerarios.getTitle());
	  return convertView;
	 }


	 public boolean hasStableIds() {
	  return true;
	 }
	
	 public boolean isChildSelectable(int groupPosition, int childPosition) {
	  return true;
	 }

}
