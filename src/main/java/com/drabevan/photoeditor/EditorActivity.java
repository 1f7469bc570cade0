package com.drabevan.photoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevan.photoeditor.utils.SaveToStorageUtil;

import java.io.InputStream;

import app.utils.DebugLog;

/**
 * The photo editor screen: shows the picture given as the intent's data and saves it through
 * SaveToStorageUtil, into the picture slot that the "camclick" preferences name. eaact is the
 * open editor, which SaveToStorageUtil closes after saving a date picture.
 */
public class EditorActivity extends AppCompatActivity {

    public static Activity eaact;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eaact = this;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        layout.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        Uri uri = getIntent().getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                DebugLog.logE(e);
            }
        }
        imageView.setImageBitmap(bitmap);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    // SaveToStorageUtil recycles what it saves, so it gets a copy of the shown picture
                    SaveToStorageUtil.save(bitmap.copy(Bitmap.Config.ARGB_8888, false), EditorActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (eaact == this) {
            eaact = null;
        }
        super.onDestroy();
    }
}
