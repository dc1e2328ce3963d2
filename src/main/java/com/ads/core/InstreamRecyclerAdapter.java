/*
 * Wraps a RecyclerView adapter so an InstreamController can slot ad rows between its items, in the
 * same way as the list wrapper. Ad rows get view type Integer.MAX_VALUE and an AdViewHolder built
 * from the controller's renderer. All other positions go to the wrapped adapter at their content
 * position. Refreshes are posted through a static Handler as NotifyRunnable tasks. Data changes of
 * the wrapped adapter reach the controller through a RecyclerDataObserver.
 */
package com.ads.core;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

public class InstreamRecyclerAdapter extends RecyclerView.Adapter implements MemoryCache {
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, and fails
     * if that thread has none.
     */
    private static final Handler mainHandler = new Handler();
    InstreamController controller = null;
    RecyclerView.Adapter adapter;

    public InstreamRecyclerAdapter(RecyclerView.Adapter adapter, Activity activity, String publisherKey, String placementName) {
        this.adapter = adapter;

        try {
            controller = new InstreamController(activity, publisherKey, placementName, this);
        } catch (Exception e) {
            // Passed on, so no adapter is left without a controller.
            Logger.log(LogLevel.ERROR, "Failed to initialize AvocarrotInstreamRecyclerView", e);
            throw new IllegalStateException(e);
        }
        adapter.registerAdapterDataObserver(new RecyclerDataObserver(this));
    }

    @Override
    public long getContentItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void refresh() {
        // Posting lets refresh be called from any thread and delays the notification to the
        // handler's thread.
        mainHandler.post(new NotifyRunnable(this));
    }

    public void setStartAndFrequency(int firstRowIndex, int rowOccurrenceNumber) {
        controller.setStartAndFrequency(firstRowIndex, rowOccurrenceNumber);
    }

    public void setSlotConfig(final int layoutId, final int containerId, final int headlineId, final int descriptionId, final int iconId, final int imageId, final int buttonId) {
        // All seven values pass through. The list wrapper instead forces the description and the
        // image to -1.
        controller.setSlotConfig(layoutId, containerId, headlineId, descriptionId, iconId, imageId, buttonId);
    }

    public void setTestMode(boolean testMode) {
        controller.setTestMode(testMode);
    }

    /**
     * Starts the first ad load; call it once the adapter is configured.
     */
    public void loadAds() {
        controller.loadAds();
    }

    @Override
    public int getContentCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getContentViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getAdViewType() {
        // Kept apart from the wrapped adapter's view types; a wrapped type equal to
        // Integer.MAX_VALUE would be taken for an ad.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemCount() {
        return controller.getTotalCount();
    }

    @Override
    public int getItemViewType(int position) {
        return controller.getViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only onCreateViewHolder makes AdViewHolders, and only for the ad type, so the holder
        // class marks ad rows.
        if (holder instanceof AdViewHolder) {
            controller.bindView(holder.itemView, position);
        } else {
            // The wrapped adapter binds at the content position, not the adapter position.
            adapter.onBindViewHolder(holder, controller.toContentPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The renderer must be set before the first ad row is created.
        if (controller.getAdViewType() == viewType) {
            View view = controller.adRenderer.createView(parent);
            holder = new AdViewHolder(this, view);
        } else {
            holder = adapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }
}
