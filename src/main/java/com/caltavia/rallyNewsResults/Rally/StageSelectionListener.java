/*
 * Callback for a chosen stage: its spinner position and its results link.
 */
package com.caltavia.rallyNewsResults.Rally;

public interface StageSelectionListener {
	void onStageSelected(int position, String link);
}
