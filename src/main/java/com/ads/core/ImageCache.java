/*
 * Wraps a BitmapLruCache keyed by string, whose byte budget comes from Utils.getMemoryBudget.
 */
package com.ads.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

public class ImageCache {
    BitmapLruCache bitmapCache = null;

    public ImageCache(Context context) {
        if (context != null) {
            try {
                if (this.bitmapCache == null) {
                    this.bitmapCache = new BitmapLruCache(Utils.getMemoryBudget(context));
                }
            } catch (Exception ex) {
                Logger.log(LogLevel.ERROR, "Failed to initialize Cache Manager", ex);
            }
        }
    }

    /**
     * Both accessors need the cache to exist; with a null context or a failed budget lookup,
     * bitmapCache stays null and these calls throw NullPointerException.
     */
    public Bitmap getBitmap(String key) {
        return (Bitmap) this.bitmapCache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        this.bitmapCache.put(key, bitmap);
    }
}
