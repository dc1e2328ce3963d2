/*
 * Stores and reads news rows through NoticiasContentProvider rather than the database directly,
 * copying between Noticias fields and NoticiasSchema columns. The field-to-column pairs in
 * insertNoticia and loadNoticias mirror each other, so a value written from a getter comes back
 * through the matching setter. Changing one side alone would shift data between fields.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;

public class NoticiaDao {
	
	/**
	 * Returns the new row's _id as text, taken from the ".../noticias/<id>" URI the provider
	 * builds after inserting.
	 */
	public static String insertNoticia(Context context, Noticias noticia) {
		
		ContentValues values = new ContentValues();
		values.put(NoticiasSchema.COLUMN_DATA, noticia.getTimestamp());
		values.put(NoticiasSchema.COLUMN_FONTE, noticia.getUrl());
		values.put(NoticiasSchema.COLUMN_LINK_IMG, noticia.getImage());
		values.put(NoticiasSchema.COLUMN_LINK_WEB, noticia.getSubtitle());
		values.put(NoticiasSchema.COLUMN_SUMARIO, noticia.getAuthor());
		values.put(NoticiasSchema.COLUMN_TEXTO_NOTICIA, noticia.getSummary());
		values.put(NoticiasSchema.COLUMN_TITULO, noticia.getTitle());
		
		Uri inserted = context.getContentResolver().insert(NoticiasContentProvider.contentUri, values);
		return inserted.getLastPathSegment();
	}
	
	
	public static ArrayList loadNoticias(Context context, int maxNews){
		HashSet<Noticias> result = new HashSet<Noticias>();
		ArrayList noticias = new ArrayList();
		
		// The limit rides on the sort clause: 60 gives "data DESC  LIMIT 60", while 0 or a
		// negative value adds nothing and loads every row.
		String limit = maxNews > 0 ? " LIMIT " + maxNews : "";
		Cursor c = context.getContentResolver().query(NoticiasContentProvider.contentUri, null, null, null, NoticiasSchema.COLUMN_DATA +" DESC " + limit);
		while (c.moveToNext()) {
			Noticias noticia = new Noticias();
			noticia.setTimestamp(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_DATA)));
			// The _id column goes into the source field, which the adapter, click listener and
			// pager all use as the item's identifier.
			noticia.setSource(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_ID_NOTICIA)));
			noticia.setUrl(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_FONTE)));
			noticia.setImage(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_LINK_IMG)));
			noticia.setSubtitle(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_LINK_WEB)));
			noticia.setAuthor(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_SUMARIO)));
			noticia.setSummary(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_TEXTO_NOTICIA)));
			noticia.setTitle(c.getString(c.getColumnIndex(NoticiasSchema.COLUMN_TITULO)));
			// Rows are gathered in a HashSet, so items that Noticias equality treats as the same
			// are kept once. The set also discards the query's date order, so callers sort again,
			// as NoticiasAdapter and dedupeAndSort do.
			result.add(noticia);
			
		}
		c.close();
		noticias.addAll(result);
		return noticias;
	}
	
	/**
	 * Overwrites texto_noticia for the row whose _id matches, passing the id as a bound argument
	 * to the provider's whole-table update branch.
	 */
	public static void updateTextoNoticia(Context context, String idNoticia, String textoNoticia) {
		// Define a new value for the column
		ContentValues valueToUpdate = new ContentValues();
		valueToUpdate.put(NoticiasSchema.COLUMN_TEXTO_NOTICIA, textoNoticia);
		String selection = NoticiasSchema.COLUMN_ID_NOTICIA + "=?";
		// Select only the row with the given _id
		String[] selectionParams = new String[] { idNoticia };
		context.getContentResolver().update(NoticiasContentProvider.contentUri, valueToUpdate, selection, selectionParams);
	}

}
