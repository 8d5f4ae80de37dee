/*
 * Shows a web page in a WebView under a title bar. The title and URL come from the launching
 * intent's extras, the refresh icon reloads the page and the back icon closes the screen.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenia.R;
import com.raldenia.util.ActivityHelper;

public class NewsActivity extends Activity {

    private WebView webView;
    private ImageView backButton;
    private ImageView refreshButton;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(this);
        setContentView(R.layout.activity_news);
        webView = findViewById(R.id.wb_data);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        refreshButton = findViewById(R.id.iv_refresh);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsActivity.this.finish();
            }
        });

        // getExtras() returns null for an intent without extras, so the launcher must send both
        // "title" and "url" or this line throws.
        String title = getIntent().getExtras().getString("title");
        titleView.setText(title);

        String url = getIntent().getExtras().getString("url");
        webView.loadUrl(url);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads whatever page the WebView currently shows.
                webView.reload();
            }
        });
    }
}
