/*
 * Screen that inflates activity_web and keeps a reference to its WebView; nothing is loaded into
 * it here.
 */
package com.raldenia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.wv_view);
    }
}
