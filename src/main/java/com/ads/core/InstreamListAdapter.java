/*
 * Wraps a ListView BaseAdapter so an InstreamController can slot ad rows between its rows. Each
 * list call is translated. Counts, view types and ids go through the controller, while content
 * rows come from the wrapped adapter at their shifted content position. Data changes of the
 * wrapped adapter reach the controller through a ListDataObserver, which trims ads past the new
 * end before refreshing.
 */
package com.ads.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

public class InstreamListAdapter extends BaseAdapter implements MemoryCache {
    protected InstreamController controller = null;
    private BaseAdapter adapter = null;

    public InstreamListAdapter(BaseAdapter adapter, Activity activity, String publisherKey, String placementName) {
        this.adapter = adapter;
        // Construction failures are logged and passed on, so no adapter is left without a
        // controller.
        try {
            controller = new InstreamController(activity, publisherKey, placementName, this);
        } catch (Exception e) {
            Logger.log(LogLevel.ERROR, "Failed to initialize AvocarrotInstreamController", e);
            throw new IllegalStateException(e);
        }
        // Registered after the controller exists, since the observer reads it on every change.
        adapter.registerDataSetObserver(new ListDataObserver(this));
    }

    @Override
    public long getContentItemId(int position) {
        return adapter.getItemId(position);
    }


    @Override
    public void refresh() {
        try {
            // Exceptions from the refresh are dropped.
            notifyDataSetChanged();
        } catch (Exception e) {}
    }

    /**
     * Passes the gap as given; the controller stores it plus one.
     */
    public void setPositionAndFrequency(int firstRowIndex, int rowOccurrenceNumber) {
        controller.setStartAndFrequency(firstRowIndex, rowOccurrenceNumber);
    }

    public void setSlotConfig(int layoutId, int containerId, int headlineId, int iconId, int buttonId) {
        // List views pass -1 for the description and the image.
        controller.setSlotConfig(layoutId, containerId, headlineId, -1, iconId, -1, buttonId);
    }

    public void setTestMode(boolean testMode) {
        controller.setTestMode(testMode);
    }

    @Override
    public int getContentCount() {
        return adapter.getCount();
    }

    @Override
    public int getContentViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getAdViewType() {
        // Ads take the first type number past the wrapped adapter's types; with content types 0 to
        // 2, ads use 3.
        return adapter.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // Includes placed ads only, not every due ad position.
        return controller.getTotalCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(controller.toContentPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return controller.getStableId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return controller.getViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        // A new ad view is created only when no recycled view is passed in.
        if (viewType == controller.getAdViewType()) {
            if (null == convertView) {
                // adRenderer is set by setSlotConfig or by the first finished load.
                convertView = controller.adRenderer.createView(parent);
            }
            controller.bindView(convertView, position);
        } else {
            // The wrapped adapter only ever sees content positions.
            convertView = adapter.getView(controller.toContentPosition(position), convertView, parent);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one slot for the ad type. This must stay one more than getAdViewType.
        return adapter.getViewTypeCount() + 1;
    }
}
