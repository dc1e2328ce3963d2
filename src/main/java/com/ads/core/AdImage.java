/*
 * Holds an ad image's URL and pixel size read from JSON. A null object keeps the defaults, an
 * empty URL and zero sizes, so hasUrl reports false.
 */
package com.ads.core;

import android.text.TextUtils;

import org.json.JSONObject;

class AdImage {
    private int height = 0;
    private String url = "";
    private int width = 0;

    AdImage(JSONObject imageJson) {
        if (imageJson != null) {
            this.url = imageJson.optString("url");
            this.width = imageJson.optInt("width");
            this.height = imageJson.optInt("height");
        }
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(this.url);
    }
}
