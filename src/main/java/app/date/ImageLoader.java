package app.date;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures by URL into image views, through Picasso's memory and disk cache, with the app
 * icon while loading and on failure.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayImage(String url, ImageView imageView) {
        Picasso.with(context).load(url)
                .placeholder(R.mipmap.appdate_new_icon_launcher)
                .error(R.mipmap.appdate_new_icon_launcher)
                .fit().centerCrop()
                .into(imageView);
    }
}
