/*
 * Feeds news items to a RecyclerView, holding them as a list sorted newest first by
 * NoticiaDateComparator. Rows are built by newNoticiaViewHolder and filled by bindNoticia, which
 * also attaches a NoticiaClickListener carrying the row position. A click then reaches the
 * OnNoticiaClickListener kept in listener.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavia.rallyNewsResults.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class NoticiasAdapter extends
		RecyclerView.Adapter<NoticiaViewHolder> {

	/**
	 * Package-visible together with listener because NoticiaClickListener reads both directly.
	 */
	ArrayList noticias;
	OnNoticiaClickListener listener;
	private Context context;
	
	public void setNoticias(HashSet noticiasSet) {
		noticias = new ArrayList(noticiasSet);
		Collections.sort(noticias, new NoticiaDateComparator());
		// The list may have grown or shrunk, so the whole data set is reported as changed.
		notifyDataSetChanged();
	}
	
	public NoticiasAdapter(Context context,HashSet noticiasSet, OnNoticiaClickListener listener){
		this.context =context;
		noticias = new ArrayList(noticiasSet);
		Collections.sort(noticias, new NoticiaDateComparator());
		notifyItemRangeChanged(0, noticiasSet.size());
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return (null != noticias ? noticias.size() : 0);
	}
	
	@Override
	public long getItemId(int position) {
		// Item ids are the numeric row _id held in source; a source that is not a decimal number
		// throws NumberFormatException.
		long id = Long.parseLong(((Noticias)noticias.get(position)).getSource());
		return id;
	}

	@Override
	public void onBindViewHolder(NoticiaViewHolder viewHolder, int i) {
		bindNoticia(viewHolder, i);
	}

	@Override
	public NoticiaViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		NoticiaViewHolder viewHolder = newNoticiaViewHolder(viewGroup, viewType);
		return viewHolder;
	}
	
	public NoticiaViewHolder newNoticiaViewHolder(ViewGroup viewGroup, int viewType) {
		
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_noticia, viewGroup, false);
		NoticiaViewHolder viewHolder = new NoticiaViewHolder(this, view);
		return viewHolder;
	}
	
	public void bindNoticia(NoticiaViewHolder viewHolder, int i) {
		Noticias noticia = (Noticias) noticias.get(i);
		viewHolder.titulo.setText(noticia.getTitle());
		String linkImg = noticia.getImage();
		// For URLs containing "erc", the image link asks for a smaller variant: "a/photo.jpg"
		// becomes "a/photo-350x200.jpg". Every ".jpg" in the link is replaced.
		if (noticia.getUrl().contains("erc")) {
			linkImg = linkImg.replace(".jpg", "-350x200.jpg");
		}
		ImageLoader.getInstance().displayImage(linkImg,viewHolder.foto);
		// The summary line comes from the author field, which NoticiaDao fills from the sumario
		// column, and may contain HTML.
		viewHolder.resumo.setText(Html.fromHtml(noticia.getAuthor()));
		viewHolder.dataHora.setText(noticia.formatDate());
		viewHolder.fonte.setText(noticia.getUrl());
		
		// Even positions get the azul20t colour and odd ones white, so rows alternate.
		if (i%2 == 0) {
			viewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.azul20t));	
		}else{
			viewHolder.row.setBackgroundColor(context.getResources().getColor(android.R.color.white));	
		}
		
		// A new listener is made on every bind so it carries the row's current position.
		viewHolder.row.setOnClickListener(new NoticiaClickListener(this, i));
	}
}
