/*
 * Static helpers: pixel conversion, a memory budget based on the heap limit, SHA-1 hex digests,
 * stream reading and closing, and URL checks that decide whether a link opens externally.
 */
package com.ads.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ads.core.log.LogLevel;
import com.ads.core.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    private static Pattern pattern = null;

    public static int dpToPx(float dp, Context context) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // The cast truncates, so adding 0.5 first rounds positive values to nearest: 14.6 px
        // becomes 15 and 14.4 becomes 14.
        return (int) (px + 0.5f); //round
    }


    /**
     * Returns a seventh of the app's heap limit in bytes; a memory class of 64 gives 64 * 1024 *
     * 1024 / 7 = 9586980.
     */
    public static int getMemoryBudget(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The large class is used only when the manifest requests a large heap and the platform is
        // Honeycomb or later.
        boolean largeHeap = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP);
        int memory = am.getMemoryClass();
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memory = LargeHeapHelper.getLargeMemoryClass(am);
        }
        return (memory * 1024 * 1024) / 7;
    }

    /**
     * Returns the lowercase 40-character hex SHA-1 of the input's UTF-8 bytes. It returns an empty
     * string when the input is null or empty or when hashing fails.
     */
    public static String sha1(final String input) {
        String result = "";
        if (TextUtils.isEmpty(input)) {
            Logger.log(LogLevel.WARN, "Problem on encrypt, input is empty");
        } else try {
            MessageDigest digester = MessageDigest.getInstance("SHA-1");
            digester.reset();
            digester.update(input.getBytes("UTF-8"));
            byte[] digest = digester.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps two with any leading
                // zero: 0x0a gives 10a, then 0a.
                hexString.append(Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1));
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.log(LogLevel.WARN, "Problem with udID: " + e.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.log(LogLevel.WARN, "Problem with udID: " + e.toString());
        } catch (Exception e) {
            Logger.log(LogLevel.WARN, "Problem with udID: " + e.toString());
        }

        return result;
    }

    /**
     * Null is ignored, and a failing close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger.log(LogLevel.WARN, "Unable to close stream: " + e.toString());
        }
    }

    /**
     * True when at least one activity matches with MATCH_DEFAULT_ONLY; any exception yields false.
     */
    static boolean isIntentResolvable(final Context context, final Intent intent) {
        boolean isIntentSafe = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            isIntentSafe = activities.size() > 0;
        } catch (Exception ignored) {
        }
        return isIntentSafe;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // this does not close the stream
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 16384;
        byte[] buffer = new byte[bufferSize];
        int len;
        // Reads to end of stream in 16 KB chunks; a read error propagates and discards what was
        // read.
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.flush();
        return byteBuffer.toByteArray();
    }

    /**
     * Only the schemes http and https count, compared case-sensitively; null yields false.
     */
    static boolean isHttpUrl(final String url) {
        boolean isHttpUrl = false;

        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            if ("http".equals(scheme) || "https".equals(scheme)) {
                isHttpUrl = true;
            }
        }

        return isHttpUrl;
    }

    /**
     * Matches either store host under any scheme, or the market scheme with any host; null yields
     * false.
     */
    static boolean isMarketUrl(final String url) {
        boolean isMarketUrl = false;

        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if ("play.google.com".equals(host) || "market.android.com".equals(host)) {
                isMarketUrl = true;
            } else if ("market".equals(scheme)) {
                isMarketUrl = true;
            }
        }

        return isMarketUrl;
    }

    /**
     * Null and non-web links open externally, and so do store links even over https; both a mailto
     * link and a play.google.com page return true.
     */
    static boolean shouldOpenExternally(final String url) {
        return isMarketUrl(url) || !isHttpUrl(url);
    }
}
