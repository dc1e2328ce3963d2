/*
 * Shows a rally's header (name, info text, flag and logo) and an expandable list of its itinerary
 * split into legs. Leg boundaries arrive as '/'-separated index strings in "legPos" and
 * "legPosEnd", with a leg count in "contaLegs". onCreateView slices the "childList" itineraries by
 * those indices into one ChampionshipInfo group per leg and gives the groups to
 * ItineraryGroupAdapter. The leg strings, counts and name are kept across recreation through
 * onSaveInstanceState.
 */
package com.caltavia.rallyNewsResults.Rally;

import Model.ChampionshipInfo;
import Model.Itinerary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;

public class RallyFragment extends Fragment {

    private DisplayImageOptions imageOptions;
    private ArrayList groups;
    private ArrayList itineraries;
    private int legCount = 0, stageCount = 0;

    private String legStart = "", legEnd = "", rallyName = "";

    private ItineraryGroupAdapter adapter;
    private Toolbar toolbar;


    public RallyFragment() {
        this.groups = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On first creation the counts are parsed from argument strings, while restored state
        // stores them as ints, so the two branches read them differently.
        if (savedInstanceState == null) {
            legStart = getArguments().getString("legPos");
            legEnd = getArguments().getString("legPosEnd");
            legCount = Integer.valueOf(getArguments().getString("contaLegs").trim());
            stageCount = Integer.valueOf(getArguments().getString("contaSSeSRV").trim());
            itineraries = getArguments().getParcelableArrayList("childList");
            rallyName = getArguments().getString("rally");
        } else {
            legStart = savedInstanceState.getString("legPos");
            legEnd = savedInstanceState.getString("legPosEnd");
            legCount = savedInstanceState.getInt("contaLegs");
            stageCount = savedInstanceState.getInt("contaSSeSRV");
            rallyName = savedInstanceState.getString("nomeRally");
            // Both branches take the itineraries from the arguments, so "childList" must still be
            // in the arguments after recreation.
            itineraries = getArguments().getParcelableArrayList("childList");
        }

        RallyActivity ra = (RallyActivity) getActivity();
        ra.configureActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_rally, container, false);

        RallyActivity ra = (RallyActivity) getActivity();
        toolbar = ra.getToolbar();

        if (toolbar != null) {
            toolbar.setTitle(rallyName);
        }

        String[] startSplit = legStart.split("/");
        String[] endSplit = legEnd.split("/");

        int legStartPos, legEndPos;

        groups = new ArrayList();

        // Leg z takes its start index from startSplit[z] and its end from endSplit, and includes
        // every itinerary from start to end inclusive. For example, legStart "0/5" and legEnd
        // "4/9" with two legs give leg 1 items 0 to 4 and leg 2 items 5 to 9.
        for (int z = 0; z < legCount; z++) {

            legStartPos = Integer.valueOf(startSplit[z]);

            // With a single leg the end is read from the second field instead. For example, legEnd
            // "/7" splits to ["", "7"] and the leg ends at 7, so in that case endSplit needs at
            // least two fields.
            legEndPos = legCount != 1 ? Integer.valueOf(endSplit[z]) : Integer.valueOf(endSplit[z + 1]);

            ChampionshipInfo group = new ChampionshipInfo();
            group.setTitle("leg " + String.valueOf(z + 1));

            ArrayList list = new ArrayList();

            for (int j = legStartPos; j <= legEndPos; j++) {

                // setSubtitle is called once per item. The first item passes its data, the second
                // passes " / " plus its data when that is non-empty, and later items pass "". For
                // a leg of items 5 to 7 the calls receive data5, " / "+data6 and "".
                String subtitle;
                if (j == legStartPos) {
                    subtitle = ((Itinerary) itineraries.get(j)).getData();
                } else if (j == legStartPos + 1 && ((Itinerary) itineraries.get(j)).getData().length() > 0) {
                    subtitle = " / " + ((Itinerary) itineraries.get(j)).getData();
                } else {
                    subtitle = "";
                }
                
                group.setSubtitle(subtitle);
                list.add(itineraries.get(j));
            }

            group.setRounds(list);

            groups.add(group);

        }

        TextView tv = (TextView) v.findViewById(R.id.tvRally);
        tv.setText(getArguments().getString("rally"));

        tv = (TextView) v.findViewById(R.id.tvInfoRally);
        // The info string is split on a literal '|'. The backslashes are needed because split
        // takes a regular expression.
        String[] items = getArguments().getString("rallyInfo").split("\\|");

        // With fewer than ten fields only the first field is shown, otherwise the whole unsplit
        // string. For example, "A|B" shows "A".
        if (items.length < 10) {
            tv.setText(items[0]);
        } else {
            tv.setText(getArguments().getString("rallyInfo"));
        }

        // The path arrives wrapped as url(...). Both wrapper parts become spaces that trim
        // removes, so "url(img/x.png)" yields img/x.png after the fixed host prefix.
        String logoUrl = "http://ewrc-results.com/" + getArguments().getString("logoRally").replace("url(", " ").replace(")", " ").trim();
        String flagUrl = "http://ewrc-results.com/" + getArguments().getString("paisRally").replace("url(", " ").replace(")", " ").trim();


        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();


        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(imageOptions)
                .build();

        // The configuration is set on the ImageLoader before the two image views are passed to it below.
        ImageLoader.getInstance().init(configuration);


        ImageView iv = (ImageView) v.findViewById(R.id.ivPaisRally);
        ImageLoader.getInstance().displayImage(flagUrl, iv);

        iv = (ImageView) v.findViewById(R.id.ivLogoRally);
        ImageLoader.getInstance().displayImage(logoUrl, iv);

        ExpandableListView listView = (ExpandableListView) v.findViewById(R.id.lvExp);

        adapter = new ItineraryGroupAdapter(this, getActivity(), groups);
        listView.setAdapter(adapter);

         for (int i = 0; i < adapter.getGroupCount(); i++){
            listView.expandGroup(i);
         }

       listView.expandGroup(0);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        RallyActivity ra = (RallyActivity) getActivity();
        ra.configureActionBar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelableArrayList("childList", itineraries);

        outState.putString("legPos", legStart);
        outState.putString("legPosEnd", legEnd);

        outState.putInt("contaLegs", legCount);
        outState.putInt("contaSSeSRV", stageCount);

        outState.putString("nomeRally", rallyName);

        super.onSaveInstanceState(outState);
    }

}
