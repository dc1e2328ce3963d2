/*
 * An LRU bitmap cache whose maxSize is a byte budget. Each bitmap costs row bytes times height, so
 * a 100-row bitmap at 400 bytes per row costs 40000.
 */
package com.ads.core;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        if (value != null) {
            return value.getRowBytes() * value.getHeight();
        }
        return super.sizeOf(key, value);
    }
}
