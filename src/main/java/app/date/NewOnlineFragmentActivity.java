package app.date;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given in the "url" extra in a web view. The web view is static, so the profile
 * screen can pause and resume it with the screen.
 */
public class NewOnlineFragmentActivity extends BaseActivity {

    public static WebView viewWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_screen);
        viewWeb = (WebView) findViewById(R.id.webview);
        viewWeb.setWebViewClient(new WebViewClient());
        findViewById(R.id.ivBackFrom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            viewWeb.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewWeb = null;
    }
}
