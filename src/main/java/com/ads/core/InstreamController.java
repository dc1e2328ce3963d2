/*
 * Interleaves ads into a content list by mapping each adapter position to a placed ad or to a
 * shifted content position. Loaded ads wait in a pool. When isAdPosition finds a due position
 * still empty, it moves the next pooled ad there. A pool at or below minSlots starts another load.
 * Slot limits, start and frequency come from ConfigStore through updateConfig, with the current
 * values as fallbacks. Any change to start or frequency clears the placed ads. The wrapping
 * adapter supplies counts, view types and ids through MemoryCache and is refreshed through
 * notifyAdapter.
 */
package com.ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;
import java.util.TreeMap;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

public class InstreamController extends AdPlacement {

    Integer maxSlots = null;
    Integer minSlots = null;
    int startPosition = 0;
    /**
     * Stored as the caller's gap plus one, or 0 for a single ad; a gap of 4 is stored as 5.
     */
    int frequency = 0;
    Integer slotsDecrease = null;
    /**
     * Slots the next load asks for. updateConfig resets it to maxSlots, and a failed load sets it
     * to -1.
     */
    Integer remainingSlots = null;
    /**
     * Placed ads keyed by adapter position; its keys drive both the total count and the shift to
     * content positions.
     */
    TreeMap adsByPosition = new TreeMap();
    Queue adPool;
    AdRenderer adRenderer;
    MemoryCache content;

    public InstreamController(Activity activity, String publisherKey, String placementName, MemoryCache content) {
        super(activity, publisherKey, placementName);
        adsByPosition = new TreeMap();
        adPool = new LinkedList();
        adRenderer = null;
        this.content = content;
        // maxSlots, minSlots and slotsDecrease start null and first get values here.
        updateConfig();
        remainingSlots = maxSlots;
    }

    /**
     * Subtracts the ads placed before the position; with ads at 2 and 7, adapter position 9 maps
     * to content row 7.
     */
    int toContentPosition(int adapterPosition) {
        if (adsByPosition.size() != 0 && adapterPosition >= startPosition) {
            return adapterPosition - adsByPosition.subMap(0, adapterPosition).size();
        } else {
            return adapterPosition;
        }
    }

    void loadAds() {
        if (TextUtils.isEmpty(placement)) {
            Logger.log(LogLevel.ERROR, "The placement key is missing.");
        } else {
            // Never asks for more ads than the list still has room for. With room for 5, 2 placed
            // and 10 remaining, 3 slots are requested.
            remainingSlots = Math.min(calculateAdCount() - adsByPosition.size(), remainingSlots);
            loadAds(remainingSlots, true);
        }
    }

    public void setStartAndFrequency(int start, int frequency) {
        int oldStart = startPosition, oldFreq = this.frequency;
        if (start >= 0) {
            startPosition = start;
            if (frequency < 0) {
                Logger.log(LogLevel.WARN, "Failed to set frequency: value was negative. The default value " + this.frequency + " was used instead");
            } else {
                if (frequency == 0) {
                    this.frequency = 0;
                } else {
                    // The extra one makes the stride include the ad row itself: 4 content rows
                    // between ads need a stride of 5.
                    this.frequency = frequency + 1;
                }
                // Ads placed under the old values no longer fit the new ones.
                if (oldStart != startPosition || oldFreq != this.frequency) {
                    adsByPosition.clear();
                    notifyAdapter();
                }
                // Rereads config with the new values as fallbacks, which also resets
                // remainingSlots to maxSlots.
                updateConfig();
            }
        } else {
            Logger.log(LogLevel.WARN, "Failed to set starting position: value was negative. The default value " + startPosition + " was used instead");
        }

    }

    public void setSlotConfig(int layoutId, int containerId, int headlineId, int descriptionId, int iconId, int imageId, int buttonId) {
        adRenderer = new CustomAdRenderer(this, layoutId, containerId, headlineId, descriptionId, iconId, imageId, buttonId);
    }

    public void bindView(View convertView, int position) {
        // Rows without a placed ad are left untouched. Ads reach the map only from the pool, which
        // onLoadFinished fills after making sure a renderer exists.
        if (hasAdAt(position)) {
            AdModel ad = (AdModel) adsByPosition.get(position);
            adRenderer.render(convertView, ad);
            bindAdView(convertView, ad);
        }

    }

    @Override
    void onLoadFinished(final boolean filled) {
        super.onLoadFinished(filled);
        // A renderer set by setSlotConfig is kept; the template renderer is only the default.
        if (adRenderer == null) {
            adRenderer = new TemplateAdRenderer(this, PlacementCache.getPlacement(placement, adSession.deviceInfo.orientation));
        }

        for (AdModel model : (LinkedList<AdModel>) getValidAds()) {
            adPool.add(model);
        }
        updateConfig();
        notifyAdapter();
        // updateConfig has just reset this to maxSlots, so after each load it becomes maxSlots
        // minus slotsDecrease, but at least 1; 5 and 2 give 3.
        remainingSlots = Math.max(remainingSlots - slotsDecrease, 1);
        // The cast requires the listener to be a ManagedController or null.
        ManagedController adPlacementListener = (ManagedController) getListener();
        if (adPlacementListener != null) {
            adPlacementListener.onOpen();
        }
    }

    @Override
    public VisibilityConfig visibilityCondition() {
        long percentage = ConfigStore.getIntOrFallback(placement, ConfigKey.visibilityPercentage, 50);
        long time = ConfigStore.getIntOrDefault(placement, ConfigKey.visibilityMinTime);
        return new VisibilityConfig(percentage, time);
    }

    @Override
    void notifyLoadFailed(final AdRequest request, final AdError zoneError, final Exception ex) {
        super.notifyLoadFailed(request, zoneError, ex);
        // Stays -1 until updateConfig resets it, so loadAds meanwhile computes min(..., -1) and
        // asks for -1 slots.
        remainingSlots = -1;
    }

    /**
     * Besides answering, this places the next pooled ad on a due position that has none, so
     * view-type queries can change the map and trigger a refresh.
     */
    boolean isAdPosition(int position) {
        boolean isAd;
        if (frequency == 0) {
            isAd = position - startPosition == 0;
        } else {
            // With start 2 and stored frequency 5, ads go at positions 2, 7 and 12, none before 2.
            isAd = position >= startPosition && (position - startPosition) % frequency == 0;
        }

        // The position just past a fully filled list is never an ad; with 20 content rows and an
        // ad count of 5, position 25 is excluded.
        if (position == calculateAdCount() + content.getContentCount()) {
            isAd = false;
        }

        if (isAd && !adsByPosition.containsKey(position)) {
            moveAdFromPool(position);
        }

        // A due position stays content while the pool is empty.
        return isAd && adsByPosition.containsKey(position);
    }

    public void trimAds() {
        try {
            // Keeps ads at keys 0 through the content count inclusive; with 10 content rows, an ad
            // at 11 is dropped.
            adsByPosition = new TreeMap(adsByPosition.subMap(0, content.getContentCount() + 1));
        } catch (Exception e) {
            // Any failure drops every placed ad instead.
            adsByPosition.clear();
        }

    }

    void moveAdFromPool(int position) {
        if (!adPool.isEmpty()) {
            AdModel ad = (AdModel) adPool.poll();
            adsByPosition.put(position, ad);
            notifyAdapter();
            Logger.log(LogLevel.DEBUG, "Funnel|moveAdFromPoolToList", null, "position", Integer.toString(position), "model", ad.getId());
        }

        // Checked even when nothing was polled, so an empty pool keeps asking for loads.
        if (adPool.size() <= minSlots) {
            loadAds();
        }

    }

    void notifyAdapter() {
        // Delegates to the adapter's refresh.
        content.refresh();
    }

    boolean hasAdAt(int position) {
        return adsByPosition.containsKey(position);
    }

    public long getStableId(int position) {
        // Every ad row reports -1, so ad rows share one id; content rows use the wrapped adapter's
        // id at the shifted position.
        return hasAdAt(position) ? -1 : content.getContentItemId(toContentPosition(position));
    }

    void updateConfig() {
        Integer oldStart = startPosition;
        Integer oldFreq = frequency;
        maxSlots = ConfigStore.getIntOrFallback(placement, ConfigKey.slotsMax, maxSlots);
        minSlots = ConfigStore.getIntOrFallback(placement, ConfigKey.slotsMin, minSlots);
        slotsDecrease = ConfigStore.getIntOrFallback(placement, ConfigKey.slotsDecrease, slotsDecrease);
        startPosition = ConfigStore.getIntOrFallback(placement, ConfigKey.positionStart, startPosition);
        // Config holds the gap, so the stored stride is that value plus one, and the current
        // stride minus one serves as the fallback.
        frequency = ConfigStore.getIntOrFallback(placement, ConfigKey.positionFreq, frequency - 1) + 1;
        remainingSlots = maxSlots;
        // Compared with the values before this reread; a change clears placed ads, as in
        // setStartAndFrequency.
        if (oldStart != startPosition || oldFreq != frequency) {
            adsByPosition.clear();
            notifyAdapter();
        }
    }

    int calculateAdCount() {
        // For example, 20 content rows, start 2 and stored frequency 5 give (20 - 2) / 4 + 1 = 5.
        // A frequency of zero places a single ad.
        return frequency == 0 ? 1 : (content.getContentCount() - startPosition) / (frequency - 1) + 1;
    }

    public int getViewType(int position) {
        return isAdPosition(position) ? getAdViewType() : content.getContentViewType(toContentPosition(position));
    }

    /**
     * Counts placed ads only, so the total grows as isAdPosition places them.
     */
    public int getTotalCount() {
        return content.getContentCount() + adsByPosition.size();
    }

    public int getAdViewType() {
        return content.getAdViewType();
    }
}
