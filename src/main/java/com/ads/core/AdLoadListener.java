/*
 * Receives the outcome of an ad request: the parsed response, or an error with its exception.
 */
package com.ads.core;

interface AdLoadListener {
    public void onAdLoaded(final AdRequest request, final AdResponse response);

    public void onAdFailed(final AdRequest request, final AdError error, final Exception exception);
}
