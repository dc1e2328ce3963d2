/*
 * Receives the result of an image load: either a bitmap, or a failure message with an optional
 * cause.
 */
package com.ads.core;

import android.graphics.Bitmap;

public interface ImageLoadListener
{
    public void onBitmapLoaded(String url, Bitmap image);

    public void onLoadFailed(String url, String message, Throwable e);
}
