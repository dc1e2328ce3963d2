/*
 * Manages the ad pool of one named placement. loadAds starts an asynchronous request only when the
 * pool has run low, and the AdLoadListener callbacks turn the response into valid AdModel entries.
 * Pools live in a static map keyed by placement name, so every instance with the same name shares
 * one list. An impression removes the ad from that list. handleClick redirects only once the
 * visibility tracker reports the ad visible, then pings click trackers and notifies the listener.
 * The state field keeps a second request from starting while one is in flight.
 */
package com.ads.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

class AdPlacement implements AdLoadListener {
    /**
     * The list shared with adPools under this placement's name; entries are added on load and
     * removed on expiry or impression.
     */
    private LinkedList ads;
    static HashMap adPools = new HashMap();
    String placement;
    /**
     * Held weakly so the placement does not keep a finished activity alive; get() returns null
     * once the activity is collected.
     */
    WeakReference activityRef = null;
    LoadState state;
    ImageLoader imageLoader;
    private AdPlacementListener listener;
    VisibilityTracker visibilityTracker;
    AdSdk adSession;

    AdPlacement(Activity activity, String publisherKey, String placementName) {
        this(activity, publisherKey, placementName, "");
    }

    AdPlacement(Activity activity, String publisherKey, String placementName, String mediationAdapter) {
        adSession = AdSdk.initialize(activity);
        adSession.setPublisherKey(publisherKey);
        adSession.setMediationAdapter(mediationAdapter);
        visibilityTracker = new VisibilityTracker();
        imageLoader = new ImageLoader(activity);
        activityRef = new WeakReference(activity);
        placement = placementName;
        state = LoadState.IDLE;
        // Reuses an existing pool for this name, so ads loaded by an earlier instance stay
        // available.
        if (adPools.containsKey(placementName)) {
            ads = (LinkedList) adPools.get(placementName);
        } else {
            ads = new LinkedList();
            adPools.put(placementName, ads);
        }
    }

    void loadAds(int count, boolean preloading) {
        // Skips the network when more valid ads remain than bufferMin: with bufferMin 2, three
        // valid ads finish at once, while two start a request.
        if (!(getValidAds().size() <= ConfigStore.getIntOrDefault(placement, ConfigKey.bufferMin).intValue())) {
            onLoadFinished(preloading);
            Logger.log(true, LogLevel.DEBUG, "Funnel|LoadAds but pool isn't empty", null);
        } else if (state != LoadState.LOADING && count >= 1) {
            try {
                AdLoadTask loader = new AdLoadTask(adSession.getPublisherKey(), new AdRequest(placement, count, preloading, adSession.getDeviceInfo()), this, (Context) activityRef.get());
                // Set only after the task is built, so a failure while building lands in the catch
                // as FAIL rather than leaving LOADING.
                state = LoadState.LOADING;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    loader.executeOnExecutor(AdSdk.executor, new Void[0]);
                } else {
                    loader.execute(new Void[0]);
                }
            } catch (Exception e) {
                state = LoadState.FAIL;
                Logger.log(LogLevel.ERROR, "Could not load Ad for placement", e, "placement", placement);
            }
        }
    }

    LinkedList getValidAds() {
        // Prunes expired ads from the shared pool in place and returns that same list, so callers
        // see and change the pool itself.
        ListIterator it = ads.listIterator();
        while (it.hasNext()) {
            AdModel modelToCheck = (AdModel) it.next();
            if (modelToCheck.isExpired(placement)) {
                Logger.log(LogLevel.WARN, "Ad has expired", null, "id", modelToCheck.getId());
                it.remove();
            }
        }
        return ads;
    }

    void bindAdView(View view, AdModel model) {
        try {
            // Failures are logged and swallowed; the caller gets no signal.
            visibilityTracker.track(this, model, view, visibilityCondition());
            Logger.log(true, LogLevel.DEBUG, "Funnel|bindAdModel2AdView", null, "id", model.getId());
        } catch (Exception e) {
            Logger.log(true, LogLevel.ERROR, "Fail to observe View", e, "id", model.getId());
        }
    }

    /**
     * Fills child views from config entries. Each entry's id maps to a view id through viewMap.
     * TEXT entries set text on a TextView, and IMAGE entries load a URL into an ImageView through
     * imageLoader. Any null argument makes the call a no-op.
     */
    void populateViews(View view, HashMap viewMap, List entries) {
        if (!(view == null || entries == null || viewMap == null)) {
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                ConfigEntry confEntry = (ConfigEntry) it.next();
                try {
                    // An entry id missing from viewMap makes the Integer unboxing throw; the empty
                    // catch skips that entry and the loop goes on.
                    View childView = view.findViewById(((Integer) viewMap.get(confEntry.getId())).intValue());
                    if (childView != null) {
                        // A view of the wrong class for its entry type is left untouched, and any
                        // other entry type does nothing.
                        switch (confEntry.getType()) {
                            case TEXT:
                                if (childView instanceof TextView) {
                                    ((TextView) childView).setText(confEntry.getValue());
                                    break;
                                }
                                continue;
                            case IMAGE:
                                if (childView instanceof ImageView) {
                                    this.imageLoader.loadImage(confEntry.getValue(), (ImageView) childView);
                                    break;
                                }
                                break;
                        }
                    } else {
                        continue;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    VisibilityConfig visibilityCondition() {
        // Built fresh on each call from the placement's percentage and minimum-time settings.
        return new VisibilityConfig(ConfigStore.getIntOrDefault(this.placement, ConfigKey.visibilityPercentage).intValue(), ConfigStore.getIntOrDefault(this.placement, ConfigKey.visibilityMinTime).intValue());
    }

    void onLoadFinished(boolean isPreload) {
        Logger.log(true, LogLevel.DEBUG, "Funnel|onLoadAdDone", null);
        // Preloads only fill the pool; a normal load goes on to displayAd.
        if (!isPreload) {
            displayAd();
        }
    }

    void registerImpression(View view, AdModel model) {
        // Removes every pool entry that shares the shown ad's id, so the pool stops offering it,
        // then tells the listener.
        ListIterator it = ads.listIterator();
        while (it.hasNext()) {
            if (TextUtils.equals(((AdModel) it.next()).getId(), model.getId())) {
                it.remove();
            }
        }
        AdPlacementListener placementListener = getListener();
        if (placementListener != null) {
            placementListener.onImpression();
        }
        Logger.log(true, LogLevel.DEBUG, "Funnel|onImpressionRegistered", null, "id", model.getId());
    }

    void notifyLoadFailed(AdRequest request, AdError error, Exception e) {
        // A null error skips the log, but the listener still gets onFail with null.
        if (error != null) {
            String requestStr = "";
            try {
                // Serializing the request is best effort; a failure leaves the request field empty
                // in the log.
                requestStr = request.toJson().toString();
            } catch (Exception e2) {
            }
            Logger.log(LogLevel.ERROR, "onLoadAdFail " + (e != null ? e.getMessage() : ""), e, "request", requestStr, "adError", error.toString());
        }
        AdPlacementListener placementListener = getListener();
        if (placementListener != null) {
            placementListener.onFail(error);
        }
    }

    protected AdPlacementListener getListener() {
        return this.listener;
    }

    public void setTestMode(boolean enable) {
        this.adSession.setSandbox(enable);
    }

    @Override
    public final void onAdFailed(AdRequest request, AdError error, Exception e) {
        // FAIL, unlike LOADING, lets the next loadAds start a new request.
        this.state = LoadState.FAIL;
        notifyLoadFailed(request, error, e);
    }

    @Override
    public final void onAdLoaded(AdRequest request, AdResponse response) {
        // Reset first, so an empty response still frees the placement for a new request.
        this.state = LoadState.IDLE;
        if (response == null || response.getAds() == null || response.getAds().length() == 0) {
            notifyLoadFailed(request, AdError.GENERIC, new Exception("Null Response OR Response without a slot"));
            Logger.log(LogLevel.WARN, "Load ads list is empty", null, "placement", this.placement);
            return;
        }
        int count = response.getAds().length();
        // Invalid models are logged and dropped; onLoadFinished runs even if none were kept.
        for (int i = 0; i < count; i++) {
            AdModel model = new AdModel(response.getAds().optJSONObject(i), response.getRequestId());
            if (model.isValid()) {
                this.ads.add(model);
            } else {
                Logger.log(LogLevel.WARN, "AdModel is not valid", null, "id", model.getId());
            }
        }
        onLoadFinished(request.preloading);
    }

    /**
     * Checks, in order, for a null model, a missing or not-yet-visible view, an empty destination
     * URL and a collected activity. Each of these returns false without pinging trackers or
     * notifying the listener.
     */
    boolean handleClick(AdModel model, View clickedView) {
        boolean redirectSuccess;
        if (model == null) {
            Logger.log(LogLevel.ERROR, "Could not click empty model");
            return false;
        } else if (clickedView == null || !this.visibilityTracker.isVisible(model)) {
            Logger.log(LogLevel.WARN, "Could not perform click on view that doesn't fulfil the visibility conditions", null,
                    "visibilityCondition", clickedView == null ? "null" : visibilityCondition().toString(), "model", model.getId());
            return false;
        } else {
            String url = model.getDestinationUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.log(LogLevel.ERROR, "Could not redirect to URL because: URL is empty");
                return false;
            } else if (this.activityRef == null || this.activityRef.get() == null) {
                Logger.log(LogLevel.ERROR, "Could not redirect to URL because Activity is not available");
                return false;
            } else {
                Activity activity = (Activity) this.activityRef.get();
                try {
                    boolean fragmentAddSuccessful = false;
                    Intent redirectIntent = new Intent(activity, RedirectActivity.class);
                    redirectIntent.putExtra("URL", url);
                    // RedirectActivity is tried first, only when Utils.isIntentResolvable accepts
                    // the intent; an ActivityNotFoundException leaves the fallbacks below.
                    if (Utils.isIntentResolvable(activity, redirectIntent)) {
                        try {
                            activity.startActivity(redirectIntent);
                            fragmentAddSuccessful = true;
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                    // The fallbacks: a FragmentActivity gets a RedirectSupportFragment over
                    // android.R.id.content, releases before Honeycomb open the URL with
                    // ACTION_VIEW, and otherwise a framework RedirectFragment is added under the
                    // same tag.
                    if (!fragmentAddSuccessful) {
                        try {
                            if (activity instanceof FragmentActivity) {
                                fragmentAddSuccessful = true;
                            }
                        } catch (Exception e) {
                        }
                        if (fragmentAddSuccessful) {
                            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(android.R.id.content, RedirectSupportFragment.newInstance(url), "AVOCARROT_REDIRECT_FRAGMENT").commit();
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            activity.getFragmentManager().beginTransaction().add(android.R.id.content, RedirectFragment.newInstance(url), "AVOCARROT_REDIRECT_FRAGMENT").commit();
                        }
                    }
                    // Reached whenever no exception escaped, so any of the redirect routes counts
                    // as success.
                    redirectSuccess = true;
                } catch (Exception e) {
                    redirectSuccess = false;
                    Logger.log(LogLevel.ERROR, "Could not redirect to URL", e, "url", url);
                }
                // Click trackers are pinged on a new thread, and onClose runs, whether or not the
                // redirect succeeded.
                if (model.getClickTrackers() != null && model.getClickTrackers().size() > 0) {
                    new Thread(new TrackerPingTask(model.getClickTrackers())).start();
                }
                AdPlacementListener placementListener = getListener();
                if (placementListener != null) {
                    placementListener.onClose();
                }
                return redirectSuccess;
            }
        }
    }

    /**
     * Only logs and reports true; onLoadFinished calls it after a non-preload load.
     */
    boolean displayAd() {
        Logger.log(true, LogLevel.DEBUG, "Funnel|displayAd", null);
        return true;
    }
}
