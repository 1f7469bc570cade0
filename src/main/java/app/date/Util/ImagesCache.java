package app.date.Util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The app-wide memory cache of decoded pictures, keyed by their URL. It holds at most an eighth of
 * the heap; the least recently used pictures go first.
 */
public class ImagesCache {

    private static ImagesCache instance;

    private LruCache<String, Bitmap> imagesWarehouse;

    public static synchronized ImagesCache getInstance() {
        if (instance == null) {
            instance = new ImagesCache();
        }
        return instance;
    }

    public void initializeCache() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        imagesWarehouse = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // in kilobytes, like the cache size
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public void addImageToWarehouse(String key, Bitmap value) {
        if (imagesWarehouse != null && key != null && value != null) {
            imagesWarehouse.put(key, value);
        }
    }

    public Bitmap getImageFromWarehouse(String key) {
        if (imagesWarehouse != null && key != null) {
            return imagesWarehouse.get(key);
        }
        return null;
    }

    public void removeImageFromWarehouse(String key) {
        if (imagesWarehouse != null && key != null) {
            imagesWarehouse.remove(key);
        }
    }

    public void clearCache() {
        if (imagesWarehouse != null) {
            imagesWarehouse.evictAll();
        }
    }
}
