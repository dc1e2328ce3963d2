/*
 * Builds the JSON body of an ad request from a placement name, slot count, preload flag and
 * DeviceInfo. toJson assembles the user, device, meta, placement and app sections, one builder
 * each, plus a top-level preloading flag. User and device each embed their own geo object from
 * buildGeo. Except for dynamicLayout, which the constructor fixes from the layout cache, every
 * value is read from DeviceInfo, UserInfo, AdSdk or ConfigStore when toJson runs, not when the
 * request is made.
 */
package com.ads.core;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

class AdRequest {

  String placementName = "";
  int slots = 0;
  boolean preloading = false;
  /**
   * Fixed at construction by the cache check and sent inside the placement section.
   */
  boolean dynamicLayout;
  DeviceInfo deviceInfo = null;

  /**
   * deviceInfo must be non-null because it is read here. A dynamic layout is requested only when
   * no layout is cached for this placement and orientation.
   */
  AdRequest(String placement, int slots, boolean preloading, DeviceInfo deviceInfo) {
    this.placementName = placement;
    this.slots = slots;
    this.preloading = preloading;
    this.deviceInfo = deviceInfo;
    if (PlacementCache.hasPlacement(placement, deviceInfo.orientation)) {
      this.dynamicLayout = false;
    } else {
      this.dynamicLayout = true;
    }
  }

  JSONObject toJson() throws JSONException {

    JSONObject request = new JSONObject();
    request.put("user", buildUser());
    request.put("device", buildDevice());
    request.put("meta", buildMeta());
    request.put("placement", buildPlacement());
    // The only value put at top level; the others sit in sections.
    request.put("preloading", preloading);
    request.put("app", buildApp());

    return request;
  }

  JSONObject buildUser() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("uuid", deviceInfo.getInstallId());
    // buildGeo gives null when no location is known, and put with a null value removes the key, so
    // geo is then left out rather than sent empty.
    obj.put("geo", buildGeo());

    // Year of birth and gender go in only when they are set.
    if (UserInfo.getYearOfBirth() != null) {
      obj.put("yob", UserInfo.getYearOfBirth());
    }

    if (UserInfo.getGender() != null) {
      obj.put("gender", UserInfo.getGender());
    }


    return obj;
  }

  JSONObject buildGeo() throws JSONException {
    JSONObject result = new JSONObject();
    Location location = deviceInfo.getLocation();
    if (location == null) {
      // Null instead of an empty object makes both callers drop their geo key.
      result = null;
    } else {
      result.put("lng", location.getLongitude());
      result.put("lat", location.getLatitude());
    }
    return result;
  }

  JSONObject buildDevice() throws JSONException {
    JSONObject device = new JSONObject();
    device.put("dnt", deviceInfo.isLimitAdTracking());
    device.put("ua", deviceInfo.getUserAgent());
    device.put("geo", buildGeo());
    device.put("carrier", this.buildCarrier());
    device.put("language", deviceInfo.getLanguage());
    device.put("ifa", deviceInfo.getAdvertisingId());
    device.put("didsha1", deviceInfo.getHashedAdvertisingId());
    device.put("dpidsha1", null);
    device.put("make", deviceInfo.getManufacturer());
    device.put("model", deviceInfo.getModel());
    device.put("platform", deviceInfo.getPlatform());
    device.put("os", "Android");
    device.put("osv", deviceInfo.getOsVersion());
    device.put("connectiontype", deviceInfo.getConnectionType());
    device.put("devicetype", 1);
    device.put("width", deviceInfo.getScreenWidth());
    device.put("height", deviceInfo.getScreenHeight());
    device.put("orientation", deviceInfo.refreshOrientation());
    return device;
  }

  JSONObject buildMeta() throws JSONException {
    JSONObject meta = new JSONObject();
    meta.put("sdkVersion", AdSdk.getSdkVersion());
    meta.put("apiVersion", AdSdk.getApiVersion());
    // Reads the shared instance, so AdSdk.initialize must have run before any request is
    // serialized.
    meta.put("sandbox", AdSdk.getInstance().isSandbox());
    meta.put("mediationAdapter", AdSdk.getInstance().getMediationAdapter());
    meta.put("configVersion", ConfigStore.getVersion());
    return meta;
  }

  JSONObject buildPlacement() throws JSONException {
    JSONObject placement = new JSONObject();
    placement.put("name", this.placementName);
    placement.put("slots", this.slots);
    placement.put("dynamicLayout", this.dynamicLayout);
    return placement;
  }

  JSONObject buildApp() throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("bundle", deviceInfo.getPackageName());
    obj.put("version", deviceInfo.getAppVersion());
    return obj;
  }

  JSONObject buildCarrier() throws JSONException {
    JSONObject carrier = new JSONObject();
    carrier.put("carrierName", deviceInfo.getCarrierName());
    carrier.put("isoCountryCode", deviceInfo.getSimCountryIso());
    carrier.put("mobileCountryCode", deviceInfo.getMcc());
    carrier.put("mobileNetworkCode", deviceInfo.getMnc());
    return carrier;
  }

}
