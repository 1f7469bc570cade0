/*
 * Builds an ImageView showing a solid-colored frame with a transparent inside. A full-size bitmap
 * is filled with the color and copied onto a third bitmap. A smaller inner bitmap is then drawn
 * over it with a CLEAR transfer mode, which cuts out the middle and leaves an edge borderWidth
 * pixels wide on every side.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

public class BorderDrawer {

    public static ImageView generateBorderImageView(Context context, int width, int height, int borderWidth, int color) {

        ImageView out = new ImageView(context);

        // Width and height must each be more than twice borderWidth, because Bitmap.createBitmap
        // rejects sizes of zero or less; for example, 100x60 with a border of 5 gives a 90x50
        // inner bitmap.
        Bitmap innerContent = Bitmap.createBitmap(width - borderWidth * 2, height - borderWidth * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas1 = new Canvas(innerContent);

        final Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(color);
        canvas1.drawRect(0.0F, 0.0F, width, height, paint2);


        Bitmap back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(back);
        final Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(0.0F, 0.0F, width, height, paint);

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas maskCanvas = new Canvas(mask);
        Paint maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        maskCanvas.drawBitmap(back, 0, 0, null);
        // Under CLEAR only the area covered counts, not the color; in the 100x60 example, pixels
        // from (5,5) to (94,54) become transparent.
        maskCanvas.drawBitmap(innerContent, borderWidth, borderWidth, maskPaint);
        maskPaint.setXfermode(null);

        out.setImageBitmap(mask);

        return out;
    }
}
