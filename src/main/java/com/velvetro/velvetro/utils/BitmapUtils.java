/*
 * Crops and downscales bitmaps and loads them from URLs, either on the calling thread or on a new
 * thread that hands the result to a callback. Load failures come back as null, not as exceptions.
 */
package com.velvetro.velvetro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public final class BitmapUtils {
    private BitmapUtils() {}

    /**
     * Center-crops to the target width/height ratio: a bitmap wider than the target loses equal
     * width on both sides, otherwise equal height top and bottom. Example: 1920x1080 (ratio 1.78)
     * with aspect 1.0 gives width 1080 at offset X (1920-1080)/2 = 420.
     */
    public static Bitmap fitToAspect(Bitmap bitmap, float aspect) {
        float originalAspect = (float)bitmap.getWidth() / bitmap.getHeight();

        int newWidth = bitmap.getWidth();
        int newHeight = bitmap.getHeight();

        int newOffsetX = 0;
        int newOffsetY = 0;

        if (originalAspect > aspect) {
            newWidth = (int)(bitmap.getHeight() * aspect);
            newOffsetX = (bitmap.getWidth() - newWidth) / 2;
        } else {
            newHeight = (int)(bitmap.getWidth() / aspect);
            newOffsetY = (bitmap.getHeight() - newHeight) / 2;
        }

        return Bitmap.createBitmap(bitmap, newOffsetX, newOffsetY, newWidth, newHeight);
    }

    /**
     * A maxHeight of 0 means no limit. Bitmaps that are already short enough come back unchanged;
     * taller ones are scaled keeping their ratio, so 800x1200 with maxHeight 600 becomes 400x600.
     */
    public static Bitmap enforceMaxHeight(Bitmap bitmap, int maxHeight) {
        if (maxHeight == 0 || bitmap.getHeight() <= maxHeight) return bitmap;

        float aspect = (float)bitmap.getWidth() / bitmap.getHeight();
        int newWidth = (int)(maxHeight * aspect);

        return Bitmap.createScaledBitmap(bitmap, newWidth, maxHeight, true);
    }

    /**
     * A malformed URL, an I/O error or data that cannot be decoded all give null, because
     * decodeStream also returns null for undecodable data.
     */
    public static Bitmap loadFromUrl(String urlStr) {
        Bitmap bitmap;

        try {
            URL url = new URL(urlStr);
            try (InputStream inputStream = url.openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    public interface LoadCallback {
        void op(Bitmap bitmap);
    }

    /**
     * The callback runs on the new worker thread, not the caller's, so any UI work inside it has
     * to be posted to the main thread.
     */
    public static void loadFromUrlInThread(String urlStr, LoadCallback loadCallback) {
        new Thread(() -> {
            Bitmap bitmap = loadFromUrl(urlStr);

            loadCallback.op(bitmap);
        }).start();
    }
}
