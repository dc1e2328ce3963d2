/*
 * Empty callbacks that AdPlacement invokes on failure, on an impression and after a click.
 */
package com.ads.core;

class AdPlacementListener {
    AdPlacementListener() {
    }

    void onOpen() {
    }

    void onFail(AdError adError) {
    }

    void onClose() {
    }

    void onImpression() {
    }
}
