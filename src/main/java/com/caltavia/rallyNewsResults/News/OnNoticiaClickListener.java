/*
 * Receives the id of a tapped news row from NoticiasAdapter; NoticiasClickBridge implements it for
 * NoticiasFragment.
 */
package com.caltavia.rallyNewsResults.News;

public interface OnNoticiaClickListener {
	void onNoticiaClick(String id);
}
