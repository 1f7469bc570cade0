/*
 * Glide configuration module that asks Glide to prefer 32-bit ARGB_8888 decoding for images and
 * registers no extra components. Each of its two hooks also prints a marker line to standard
 * output.
 */
package app.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        System.out.println("********");

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        System.out.println("********");

    }
}
