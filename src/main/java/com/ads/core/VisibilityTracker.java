package com.ads.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * Watches bound ad views on the main thread. An ad counts as seen once its view has shown at least
 * the configured share of its area for the configured time without a break; it then gets exactly
 * one impression.
 */
class VisibilityTracker {
    static final long CHECK_INTERVAL = 200;

    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The check for the ad each view currently shows; a check stops once its view is re-bound.
     */
    final WeakHashMap<View, Check> boundViews = new WeakHashMap<View, Check>();
    /**
     * Ids of ads that have been seen.
     */
    final HashSet<String> seenIds = new HashSet<String>();

    void track(AdPlacement placement, AdModel model, View view, VisibilityConfig config) {
        Check current = boundViews.get(view);
        if (current != null && current.model == model) {
            // Bound again to the same ad: the running check goes on.
            return;
        }
        Check check = new Check(placement, model, view, config);
        boundViews.put(view, check);
        if (!isVisible(model)) {
            // Posted so the first check runs after the view has been laid out.
            handler.post(check);
        }
    }

    boolean isVisible(AdModel model) {
        return model != null && seenIds.contains(model.getId());
    }

    boolean isOnScreen(View view, VisibilityConfig config) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long total = (long) view.getWidth() * view.getHeight();
        long visible = (long) rect.width() * rect.height();
        return total > 0 && visible * 100 >= config.getMinVisibilityPercentage() * total;
    }

    void onSeen(AdPlacement placement, AdModel model, View view) {
        seenIds.add(model.getId());
        placement.registerImpression(view, model);
        if (model.getImpressionTrackers() != null && model.getImpressionTrackers().size() > 0) {
            new Thread(new TrackerPingTask(model.getImpressionTrackers())).start();
        }
    }

    /**
     * Re-checks one view for one ad until the ad is seen, the view shows another ad, or the view
     * is gone.
     */
    class Check implements Runnable {
        final AdPlacement placement;
        final AdModel model;
        final WeakReference<View> viewRef;
        final VisibilityConfig config;
        long visibleSince = -1;

        Check(AdPlacement placement, AdModel model, View view, VisibilityConfig config) {
            this.placement = placement;
            this.model = model;
            this.viewRef = new WeakReference<View>(view);
            this.config = config;
        }

        @Override
        public void run() {
            View view = viewRef.get();
            if (view == null || boundViews.get(view) != this || isVisible(model)) {
                return;
            }
            if (isOnScreen(view, config)) {
                long now = SystemClock.uptimeMillis();
                if (visibleSince < 0) {
                    visibleSince = now;
                }
                if (now - visibleSince >= config.getMinTime()) {
                    onSeen(placement, model, view);
                    return;
                }
            } else {
                // Leaving the screen restarts the timer.
                visibleSince = -1;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    }
}
