package app.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Callback for the result of an image load.
 */
public interface ImageCallback {
    void onLoaded(Bitmap bitmap);
    /**
     * Success may be reported as a file on disk instead of a bitmap.
     */
    void onLoadedFile(File file);
    void onError();

}//ImageCallback
