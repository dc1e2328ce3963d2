/*
 * The listener type InstreamController requires; each callback here only defers to
 * AdPlacementListener.
 */
package com.ads.core;

public class ManagedController extends AdPlacementListener {
    @Override
    public void onOpen() {
        super.onOpen();
    }

    @Override
    public void onFail(AdError error) {
        super.onFail(error);
    }

    @Override
    public void onClose() {
        super.onClose();
    }
}
