/*
 * Home screen that inflates activity_main, looks up six buttons and makes itself the click
 * listener for four of them. onClick routes by view id: the web button opens WebActivity, the
 * media button opens MediaActivity, and any other id falls to the default branch and does nothing.
 */
package com.raldenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Button downButton;
    private Button upButton;
    private Button webButton;
    private Button mediaButton;
    private Button pingButton;
    private Button fileButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initListener, since initListener calls setOnClickListener on
        // the fields that initView fills; in the other order those fields would still be null.
        initView();
        initListener();
    }

    private void initView() {
        downButton = findViewById(R.id.btn_down);
        upButton = findViewById(R.id.btn_up);
        webButton = findViewById(R.id.btn_web);
        mediaButton = findViewById(R.id.btn_media);
        pingButton = findViewById(R.id.btn_ping);
        fileButton = findViewById(R.id.btn_file);
    }

    private void initListener() {
        downButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        mediaButton.setOnClickListener(this);
        pingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_web:
                startActivity(new Intent(this, WebActivity.class));
                break;
            case R.id.btn_media:
                startActivity(new Intent(this, MediaActivity.class));
                break;
            default:
                break;
        }
    }
}
