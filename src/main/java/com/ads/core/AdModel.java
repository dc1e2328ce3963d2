/*
 * Parses one ad object from a JSON response into text fields, a rating, main and icon images,
 * extras, and impression and click tracker URLs, and records its load time. AdPlacement keeps
 * these models in a pool, drops those that fail isValid, and prunes those that isExpired reports
 * stale. Equality and hashing rest on the composed id alone.
 */
package com.ads.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class AdModel {
    private String ctaText;
    private List extras;
    private String headline;
    protected AdImage iconImage;
    protected AdImage image;
    private String subHeadline;
    private String destinationUrl;
    private Double rating;
    private String id;
    private List clickTrackers;
    private List impressionTrackers;
    private String requestId = "";
    private long loadTime = 0;

    /**
     * With null JSON, the requestId field stays empty and every other field stays null or 0.
     */
    AdModel(JSONObject adJson, String requestId) {
        if (adJson != null) {
            this.requestId = requestId;
            // The field keeps the value as passed; only the local is replaced, so an empty or
            // literal "null" request id still gives the id below a unique prefix.
            if (TextUtils.isEmpty(requestId) || requestId.equalsIgnoreCase("null")) {
                requestId = UUID.randomUUID().toString();
            }
            this.headline = adJson.optString("headline");
            this.subHeadline = adJson.optString("subHeadline");
            this.ctaText = adJson.optString("ctaText");
            this.destinationUrl = adJson.optString("destinationUrl");
            // A missing rating becomes -1.0, which getRatingImageUrl treats as having no rating.
            this.rating = Double.valueOf(adJson.optDouble("rating", -1.0d));
            this.impressionTrackers = new ArrayList();
            this.clickTrackers = new ArrayList();
            JSONArray trackers = adJson.optJSONArray("trackers");
            // Only tracker objects whose type is impression or click, in any case, and whose url
            // is non-empty are kept, in the given order and with duplicates.
            if (trackers != null) {
                int size = trackers.length();
                for (int i = 0; i < size; i++) {
                    JSONObject tracker = trackers.optJSONObject(i);
                    if (tracker != null) {
                        String type = tracker.optString("type", "");
                        if (type.equalsIgnoreCase("impression")) {
                            String url = tracker.optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                this.impressionTrackers.add(url);
                            }
                        } else if (type.equalsIgnoreCase("click")) {
                            String url2 = tracker.optString("url");
                            if (!TextUtils.isEmpty(url2)) {
                                this.clickTrackers.add(url2);
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
            this.image = new AdImage(adJson.optJSONObject("image"));
            this.iconImage = new AdImage(adJson.optJSONObject("iconImage"));
            this.extras = ConfigEntry.parseList(adJson.optJSONArray("extra"));
            // For request id r1 and ad id 7 the id is r1_7; a missing ad id gives r1_ with nothing
            // after it.
            this.id = requestId + "_" + adJson.optString("id");
            this.loadTime = System.currentTimeMillis();
        }
    }

    /**
     * A model needs a non-empty headline plus a URL on at least one of the main or icon images.
     */
    boolean isValid() {
        return !TextUtils.isEmpty(this.headline) && ((this.image != null && this.image.hasUrl()) || (this.iconImage != null && this.iconImage.hasUrl()));
    }

    boolean isExpired(String placement) {
        // Compares milliseconds since construction with the placement's bufferTimeout setting; a
        // model built from null JSON keeps loadTime 0, so its elapsed time is the whole epoch
        // time.
        return System.currentTimeMillis() - this.loadTime > ((long) ConfigStore.getIntOrDefault(placement, ConfigKey.bufferTimeout).intValue());
    }

    public String getId() {
        return this.id;
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getSubHeadline() {
        return this.subHeadline;
    }

    public String getCtaText() {
        return this.ctaText;
    }

    public List getImpressionTrackers() {
        return this.impressionTrackers;
    }

    public List getClickTrackers() {
        return this.clickTrackers;
    }

    public String getDestinationUrl() {
        return this.destinationUrl;
    }

    @NonNull
    public AdImage getImage() {
        return this.image;
    }

    @NonNull
    public AdImage getIconImage() {
        return this.iconImage;
    }

    public Double getRating() {
        return this.rating;
    }

    public String getRatingImageUrl() {
        // The negated test also returns null for NaN, since NaN fails every comparison.
        if (!(getRating().doubleValue() >= 0.0d)) {
            return null;
        }
        // Two digits of the rating times ten, e.g. 4.5 becomes "45"
        String ratingInt = "00";
        try {
            // Adding 100 keeps a three-digit string for ratings from 0 up to 9.9, so substring(1)
            // drops the leading 1: 3.0 gives 130 and then 30, and 0 gives 100 and then 00.
            ratingInt = Integer.toString((int) (this.rating.doubleValue() * 10.0d + 100.0d)).substring(1);
        } catch (Exception e) {
        }
        return "https://ratings.example/media/images/ads/ratings/##.png".replace("##", ratingInt);
    }

    public List getExtras() {
        return this.extras;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two models with null ids count as equal, since TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(this.id, ((AdModel) o).id)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the id alone, as equals is; a null id gives 0.
        return this.id == null ? 0 : this.id.hashCode();
    }
}
