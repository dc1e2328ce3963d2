package com.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

import java.util.WeakHashMap;

/**
 * Loads ad images into image views, through the memory cache when possible. Used on the main
 * thread only.
 */
class ImageLoader {
    final ImageCache cache;
    /**
     * The url each view asked for last, so a late download does not land in a recycled view.
     */
    final WeakHashMap<ImageView, String> wantedUrls = new WeakHashMap<ImageView, String>();

    ImageLoader(Context context) {
        cache = new ImageCache(context);
    }

    void loadImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        wantedUrls.put(view, url);
        Bitmap cached = TextUtils.isEmpty(url) || cache.bitmapCache == null ? null : cache.getBitmap(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Clears the previous ad's image until the new one arrives.
        view.setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            new BitmapLoadTask(new Listener(view)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        }
    }

    class Listener implements ImageLoadListener {
        final ImageView view;

        Listener(ImageView view) {
            this.view = view;
        }

        @Override
        public void onBitmapLoaded(String url, Bitmap image) {
            if (cache.bitmapCache != null) {
                cache.putBitmap(url, image);
            }
            if (TextUtils.equals(url, wantedUrls.get(view))) {
                view.setImageBitmap(image);
            }
        }

        @Override
        public void onLoadFailed(String url, String message, Throwable e) {
            Logger.log(LogLevel.WARN, message, e, "url", url);
        }
    }
}
