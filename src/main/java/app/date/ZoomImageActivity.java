/*
 * Shows one image in a pinch-to-zoom view. onCreate reads the "imageUrl" extra from the launching
 * intent, runs it through ConstVal.getImageCorrectPath and has Glide load the result into the
 * ZoomImageView; tapping the crop button just finishes the activity without setting a result.
 */
package app.date;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.otaliastudios.zoom.ZoomImageView;

public class ZoomImageActivity extends AppCompatActivity {

    ImageView crop_button;
    String imageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        crop_button = (ImageView)findViewById(R.id.crop_button);
        crop_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imageUrl = getIntent().getStringExtra("imageUrl");

        ZoomImageView imageView = (ZoomImageView)findViewById(R.id.imageView);
        Glide.with(this).load(ConstVal.getImageCorrectPath(imageUrl)).into(imageView);
    }
}
