/*
 * Handles a tap on one news row by looking up the item at the position fixed when the row was
 * bound. It then passes that item's source value, which NoticiaDao fills from the row's _id, to
 * the adapter's listener.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.view.View;

class NoticiaClickListener implements View.OnClickListener {

	final NoticiasAdapter adapter;
	final int position;

	NoticiaClickListener(NoticiasAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View row) {
		
		adapter.listener.onNoticiaClick(((Noticias)adapter.noticias.get(this.position)).getSource());

	}

}
