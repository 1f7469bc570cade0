/*
 * Declares a single method that yields a Bitmap for a given Context.
 */
package app.date;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    public Bitmap getBitmap(Context context);
}
