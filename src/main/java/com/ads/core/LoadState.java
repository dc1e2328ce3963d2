/*
 * Request states of a placement; only LOADING stops AdPlacement.loadAds from starting another
 * request.
 */
package com.ads.core;

enum LoadState {
    LOADING,
    IDLE,
    FAIL
}
