/*
 * Screen that inflates activity_media and keeps the holder of its SurfaceView in a field.
 */
package com.raldenia;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 视频
 */

public class MediaActivity extends Activity {


    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        SurfaceView sView = findViewById(R.id.surfaceview);
        surfaceHolder = sView.getHolder();

        // Marks the surface as one whose buffers are pushed in from elsewhere rather than drawn by
        // this code.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }
}
