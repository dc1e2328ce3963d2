/*
 * Keeps the app's working list of news and of online rallies, and starts the background fetchers.
 * refreshNoticias loads every stored row and hands that same list to both fetcher threads.
 * addNoticias appends to it, and dedupeAndSort replaces it with a duplicate-free copy sorted
 * newest first.
 */
package com.caltavia.rallyNewsResults.News;

import Model.Noticias;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class NoticiasManager {
	private ArrayList onlineRallys = new ArrayList();
	private ArrayList noticias = new ArrayList();
	private Context context;
	
	public NoticiasManager(Context context) {
		super();
		this.context=context;
	}
	
	/**
	 * Load news from db
	 * @param numberOfNews Maximum number of news to load (0 or less = no limit)
	 */
	public ArrayList loadNoticias(int numberOfNews) {
		return NoticiaDao.loadNoticias(context,numberOfNews);
	}

	public void refreshNoticias() {
		// -1 adds no LIMIT in NoticiaDao, so all stored rows are loaded.
		noticias = NoticiaDao.loadNoticias(context,-1);
		WrcNewsFetcher wrcNewsFetcher = new WrcNewsFetcher(context,noticias);
		// Start lengthy operation in a background thread
		wrcNewsFetcher.setPriority(8);
		wrcNewsFetcher.start();
		ErcNewsFetcher ercNewsFetcher = new ErcNewsFetcher(context, noticias);
		ercNewsFetcher.start();
										
	}

	public void setOnlineRallys(ArrayList onlineRallys) {
		this.onlineRallys = onlineRallys;
	}

	public void syncNoticias() {
		OnlineRallysFetcher onlineRallysFetcher = new OnlineRallysFetcher(context);
		onlineRallysFetcher.start();
	}

	public void addNoticias(ArrayList arrayList) {
		noticias.addAll(arrayList);
	}

	public ArrayList getOnlineRallys() {
		return onlineRallys;
	}

	public ArrayList dedupeAndSort() {
		// The field now points to a new list, so the list handed to the fetchers in
		// refreshNoticias is no longer the one this manager holds.
		noticias = new ArrayList(new HashSet<Noticias>(noticias));
		Collections.sort(noticias, new NoticiaDateComparator());
		return noticias;
	}
	
}
