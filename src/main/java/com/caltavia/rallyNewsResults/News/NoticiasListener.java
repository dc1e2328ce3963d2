/*
 * Callback the host activity of NoticiasFragment implements to receive the id of a chosen news
 * item.
 */
package com.caltavia.rallyNewsResults.News;

public interface NoticiasListener {
	 void  onNoticiaSelected(String id);
}
