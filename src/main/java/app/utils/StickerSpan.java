package app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import app.date.CommonUtilities;

/**
 * An image span implementation for displaying stickers in the text screen
 */
public class StickerSpan extends DynamicDrawableSpan {

    Drawable mDrawable;

    /**
     * drawable must not be null, because setBitmap calls setBounds on it right away.
     */
    public StickerSpan(Context context, Drawable drawable){
        super();
        setBitmap(context,drawable);
    }

    /**
     * Pass a drawable to be used by this span
     * @param bitmap
     *            The drawable to be drawn
     */
    public void setBitmap(Context context, Drawable bitmap) {
        mDrawable = bitmap;

        // Every sticker is drawn as the same fixed 64 dp square, whatever the drawable's own size.
        final int bitmapWidth = (int)CommonUtilities.dpToPx(context, 64);
        final int bitmapHeight = (int)CommonUtilities.dpToPx(context, 64);


        // Negative sizes are clamped to zero so setBounds never gets an inverted rectangle.
        mDrawable.setBounds(0, 0, bitmapWidth > 0 ? bitmapWidth : 0, bitmapHeight > 0 ? bitmapHeight : 0);


    }

    /**
     * Get the current image drawable to display
     * @return
     *      Drawable
     */
    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }
}
