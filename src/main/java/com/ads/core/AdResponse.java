/*
 * Parses an ad server reply. The message, fill flag and request id are always read. The placement,
 * dynamic layout, configuration and ads are read only when the reply is filled. Otherwise they
 * stay null.
 */
package com.ads.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse {

    JSONArray ads = null;
    JSONObject placement = null;
    String requestId = null;
    boolean filled = false;
    String message = null;
    JSONObject dynamicLayout = null;
    JSONObject configuration = null;

    AdResponse(JSONObject res) throws JSONException {

        // optString yields an empty string, not null, when the key is missing.
        message = res.optString("message");
        filled = res.optBoolean("isFilled", false);
        requestId = res.optString("requestId");

        if (filled) {
            placement = res.optJSONObject("placement");

            if (placement != null && placement.has("dynamicLayout")) {
                dynamicLayout = placement.optJSONObject("dynamicLayout");
            }

            configuration = res.optJSONObject("configuration");

            // getJSONArray throws when the key is absent, so a filled reply without an ads array
            // fails construction.
            ads = res.getJSONArray("ads");
        }
        // Runs for unfilled replies too, passing a null configuration then.
        ConfigStore.updateConfig(configuration);
    }

    public void setDynamicLayout(JSONObject layout) {
        dynamicLayout = layout;
    }

    public boolean isFilled() {
        return filled;
    }

    public String getRequestId() {
        return requestId;
    }

    public JSONArray getAds() {
        return ads;
    }

    public JSONObject getDynamicLayout() {
        return dynamicLayout;
    }
}
