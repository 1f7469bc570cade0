/*
 * Activity that shows the webview_screen layout, loads a fixed address into its WebView, and
 * closes when the back image is tapped.
 */
package app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.date.BaseActivity;
import app.date.R;

public class WebviewScreen extends BaseActivity {
    WebView webView;
    ImageView ivBackFrom;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_screen);
        webView=(WebView)findViewById(R.id.webview);
        // The WebView keeps its default settings, so JavaScript stays off unless enabled
        // elsewhere.
        webView.loadUrl("http://www.example.com");
        ivBackFrom=(ImageView)findViewById(R.id.ivBackFrom);
        ivBackFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen and returns to whatever activity started it.
                finish();
            }
        });
    }
}
