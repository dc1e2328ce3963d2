/*
 * Supplies one NoticiaDetailFragment per news item to a view pager. On every call it reads the
 * items directly from the owning activity's noticias list. Each fragment receives copies of its
 * item's fields as arguments, and each page title is the item's title.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;


public class NoticiasPagerAdapter extends FragmentPagerAdapter {

    final PagerNoticiasActivity activity;

    public NoticiasPagerAdapter(PagerNoticiasActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the activity's list at the moment of each call, so it changes when
        // that list changes.
        return activity.noticias.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new NoticiaDetailFragment();
        // Passamos a noticia que vai ser mostrada como argumento para o fragmento
        Noticias noticia = (Noticias) activity.noticias.get(position);

        Bundle args = new Bundle();
        // section_number is 1-based, so position 0 is stored as 1.
        args.putInt("section_number", position + 1);
        args.putString("img", noticia.getImage());
        args.putString("textoNoticia", noticia.getSummary());
        args.putString("fonte", noticia.getUrl());
        args.putString("titulo", noticia.getTitle());
        // "sumario" carries the author field, which the fetchers fill with the feed description.
        args.putString("sumario", noticia.getAuthor());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((Noticias) activity.noticias.get(position)).getTitle();
    }
}
