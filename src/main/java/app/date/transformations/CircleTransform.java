/*
 * Makes a circular avatar from any bitmap. The largest centred square is painted through a clamped
 * shader inside a circle, which leaves the corners transparent.
 */
package app.date.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the picture to the centred square and clips it to a circle.
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // For a 300 by 200 source: size is 200, x is 50 and y is 0, so 50 pixels are dropped on
        // each side. outWidth and outHeight are not consulted.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // moves the centred square of the source onto the result
        canvas.translate(-x, -y);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = size / 2f;
        // After the translate this centre maps to (radius, radius) of the result, so the circle
        // fills it exactly.
        canvas.drawCircle(x + radius, y + radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, and one constant id means every instance shares
        // cached results.
        return getClass().getName();
    }
}
