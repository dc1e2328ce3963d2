package com.ads.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes a bitmap in background and provides it to
 * ImageLoadListener if there is one.
 */
class BitmapLoadTask extends AsyncTask
{
    /**
     * Maximum width or height that should be used
     */
    static protected final int maxDimension;

    protected ImageLoadListener listener = null;
    protected String url = null;

    static
    {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses the shorter screen side as the limit so it holds in either orientation.
        maxDimension = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public BitmapLoadTask(ImageLoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * Calculates sampling size for given dimension and maximum value
     *
     * @param dimension Dimension
     * @param max Maximum value
     * @return Sampling size
     */
    protected int calculateSampleSize(int dimension, int max)
    {
        // Power-of-two factor. Example: dimension 3000, max 1080 gives half 1500; 1500/1 >= 1080
        // raises size to 2, then 750 stops the loop, so 2.
        int size = 1;
        if (dimension > max)
        {
            int half = dimension / 2;
            while ((half / size) >= max)
            {
                size *= 2;
            }
        }
        return size;
    }

    /**
     * Estimates amount Bytes that would be used for bitmap decoding
     *
     * @param options decoding options
     * @return number of byte
     */
    protected long estimateMemory(BitmapFactory.Options options)
    {
        // Assumes 4 bytes per pixel, with both sides divided by the sample size. Example:
        // 4000x3000 at sample 2 is 4*12,000,000/4 = 12,000,000 bytes.
        return 4L * options.outWidth * options.outHeight / options.inSampleSize
                / options.inSampleSize;
    }

    protected Object decodeBitmap(String... params)
    {
        // Only the first parameter is used; url is kept for the callbacks.
        url = params[0];
        Object result = null;

        if (TextUtils.isEmpty(url))
        {
            // An empty url is reported with this error message
            return "Could not load empty url.";
        }

        try
        {
        	URL connectURL = new URL(url);
        	HttpURLConnection connection = (HttpURLConnection) connectURL.openConnection();
        	
        	// Timeouts are set only when configured; otherwise the connection's own defaults
        	// apply.
        	Integer timeout = ConfigStore.getCachedInt("general", ConfigKey.imageReqTimeout);
        	if (timeout != null) {
        		connection.setConnectTimeout(timeout);
        		connection.setReadTimeout(timeout);
            }
        	
        	connection.connect();
            
        	BufferedInputStream input = null;
            try {
		        // Load raw data
		        input = new BufferedInputStream(connection.getInputStream());
	            final byte[] data = Utils.readBytes(input);
	
	            // Get the size of the image
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inJustDecodeBounds = true;
	            // A bounds-only decode returns no bitmap but fills outWidth and outHeight.
	            BitmapFactory.decodeByteArray(data, 0, data.length, options);
	            options.inSampleSize = calculateSampleSize(options.outWidth, maxDimension);
	            
	            // Avoid oom by doubling the scale
	            while (estimateMemory(options) > 2 * 1024 * 1024)
	            {
	                // Doubles until the estimate is at most 2 MiB. For example, 4000x3000 needs
	                // sample 8, giving 750,000 bytes.
	                options.inSampleSize *= 2;
	            }
	
	            // Load the scaled bitmap
	            options.inJustDecodeBounds = false;
	            result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
	
	            if (result == null) {
	            	// Null means the data could not be decoded, and onPostExecute then reports a
	            	// failure without a cause.
	            	return null;
	            }
	            
	            // Scale the bitmap down to the dimension limit if needed.
	            if (((Bitmap)result).getWidth() > maxDimension)
	            {
	                Bitmap small = (Bitmap)result;
	                // Scales height by the same factor as width to keep the aspect ratio.
	                int height = (int) ((double) small.getHeight() * maxDimension / small.getWidth());
	                result = Bitmap.createScaledBitmap(small, maxDimension, height, true);
	                // The source is recycled only after the scaled copy exists.
	                small.recycle();
	            }
            } 
            finally {
	            Utils.closeQuietly(input);
			}
	            
        } catch (Exception e)
        {
            // Exceptions and Errors are returned, not thrown, so the listener still hears of the
            // failure.
            result = e;
        } catch (Error err) {
        	result = err;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return decodeBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The result is a Bitmap, an error message, an Exception, or anything else, which is
        // reported without a cause.
        if (listener != null)
        {
            if (result instanceof Bitmap)
            {
                listener.onBitmapLoaded(url, (Bitmap) result);
            } else {

                if (result instanceof String)
                {
                    // Result may contain an error message
               
                    listener.onLoadFailed(url, (String)result, null);
                } else if (result instanceof Exception) {
                        listener.onLoadFailed(url, "Could not decode bitmap", (Exception)result);
                }  else {
                	listener.onLoadFailed(url, "Could not decode bitmap", null);
                }
            }
        }
    }
}
