package com.ads.core;

/**
 * Why an ad load failed, as passed to onAdFailed and onFail.
 */
public enum AdError {
    GENERIC,
    NETWORK
}
