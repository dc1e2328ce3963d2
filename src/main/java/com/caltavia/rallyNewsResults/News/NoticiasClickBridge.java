/*
 * Passes a clicked news id from the adapter to the listener held by NoticiasFragment, reading it
 * at click time so it sees the one set in onAttach.
 */
package com.caltavia.rallyNewsResults.News;

class NoticiasClickBridge implements OnNoticiaClickListener {

	final NoticiasFragment fragment;
	
	NoticiasClickBridge(NoticiasFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onNoticiaClick(String id) {
		fragment.listener.onNoticiaSelected(id);
		
	}

}
