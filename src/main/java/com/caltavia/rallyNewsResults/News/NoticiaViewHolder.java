/*
 * Caches the views of one row_noticia list row so NoticiasAdapter can fill them on each bind
 * without looking them up again; the adapter reference is kept alongside them.
 */
package com.caltavia.rallyNewsResults.News;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavia.rallyNewsResults.R;

public class NoticiaViewHolder extends RecyclerView.ViewHolder{
	TextView titulo;
	ImageView foto;
	TextView resumo;
	TextView dataHora;
	TextView fonte;
	/**
	 * The whole row layout; NoticiasAdapter sets its background colour and its click listener.
	 */
	RelativeLayout row;
	final NoticiasAdapter adapter;

public NoticiaViewHolder(NoticiasAdapter adapter, View view) {
   super(view);
   this.adapter = adapter;
   this.titulo = (TextView) view.findViewById(R.id.tvTituloNoticia);
   this.foto = (ImageView) view.findViewById(R.id.ivFoto);
   this.resumo = (TextView) view.findViewById(R.id.tvResumo);
   this.dataHora = (TextView) view.findViewById(R.id.tvDataHora);
   this.fonte = (TextView) view.findViewById(R.id.tvFonte);
   this.row =(RelativeLayout) view.findViewById(R.id.rlRowNoticia);
}
}
