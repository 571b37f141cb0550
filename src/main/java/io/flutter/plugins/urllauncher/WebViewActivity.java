package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/** Shows the intent's url in a WebView with its JavaScript, DOM storage and headers; back goes back a page first. */
public final class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        Intent intent = getIntent();
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("enableJavaScript", false));
        webView.getSettings().setDomStorageEnabled(intent.getBooleanExtra("enableDomStorage", false));
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        Bundle bundle = intent.getBundleExtra("com.android.browser.headers");
        Map<String, String> headers = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                headers.put(key, bundle.getString(key));
            }
        }
        webView.loadUrl(intent.getStringExtra("url"), headers);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
