package app.date;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid of square pictures, one per URL, in the order of the array; a cell's position is the
 * index of its URL.
 */
public class LazyAdapter extends BaseAdapter {

    private final Activity activity;
    private final String[] urls;
    private final ImageLoader imageLoader;

    public LazyAdapter(Activity activity, String[] urls) {
        this.activity = activity;
        this.urls = urls;
        this.imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // square cells: as high as the grid's columns are wide
            int size = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
            if (size <= 0) {
                size = activity.getResources().getDisplayMetrics().widthPixels / 3;
            }
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        imageLoader.displayImage(urls[position], imageView);
        return imageView;
    }
}
