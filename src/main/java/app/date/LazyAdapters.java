package app.date;

import android.app.Activity;

/**
 * The picture grid of a Facebook album; the same grid as LazyAdapter.
 */
public class LazyAdapters extends LazyAdapter {

    public LazyAdapters(Activity activity, String[] urls) {
        super(activity, urls);
    }
}
