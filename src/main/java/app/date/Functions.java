package app.date;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers of the menu and the date drafts.
 */
public class Functions {

    /**
     * Returns the picture cropped to a centred circle, as the menu shows the user. A drawable
     * that is not a bitmap, or an empty one, is returned as it is.
     */
    public Drawable getMenuImage(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return drawable;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return new BitmapDrawable(Resources.getSystem(), output);
    }

    /**
     * PNG bytes of the bitmap as Base64 text, the form the preferences keep pictures in.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream mStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, mStream);
        return Base64.encodeToString(mStream.toByteArray(), Base64.DEFAULT);
    }
}
