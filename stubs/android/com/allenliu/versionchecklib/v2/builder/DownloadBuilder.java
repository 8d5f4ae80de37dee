// Stand-in for CheckVersionLib's DownloadBuilder, written for this app's calls; not the library's code.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One update mission: a prompt with the title and content of its UIData. Confirming downloads the
 * file at the download URL on a background thread, into the app's external files dir (or its
 * cache dir when there is none). Cancelling tells the ForceUpdateListener, when one is set.
 */
public class DownloadBuilder {

    private static final String TAG = "DownloadBuilder";

    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private Dialog dialog;
    private volatile boolean cancelled = false;
    private volatile HttpURLConnection connection;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    /**
     * Shows the prompt; context must be able to show a dialog (an Activity).
     */
    public void executeMission(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        startDownload(context.getApplicationContext());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (forceUpdateListener != null) {
                            forceUpdateListener.onShouldForceUpdate();
                        }
                    }
                });
        // A forced update can only be left through its buttons.
        builder.setCancelable(forceUpdateListener == null);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Dismisses the prompt and stops a running download. Called by AllenVersionChecker.cancelAllMission.
     */
    public void cancelMission() {
        cancelled = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    private void startDownload(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String name = Uri.parse(uiData.downloadUrl).getLastPathSegment();
        final File target = new File(dir, name != null && name.length() > 0 ? name : "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection = (HttpURLConnection) new URL(uiData.downloadUrl).openConnection();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while (!cancelled && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (cancelled) {
                        target.delete();
                    } else {
                        Log.i(TAG, "downloaded " + target);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + uiData.downloadUrl, e);
                    target.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    connection = null;
                }
            }
        }).start();
    }
}
