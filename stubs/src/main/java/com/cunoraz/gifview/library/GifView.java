// Stand-in for GifView (com.cunoraz.gifview.library): not served here; only what the app calls.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An animated-GIF view; the app only shows and hides it, so it plays nothing.
 */
public class GifView extends View {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
