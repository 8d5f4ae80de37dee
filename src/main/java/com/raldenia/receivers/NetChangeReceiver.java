package com.raldenia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

/**
 * 网络变化监听
 */
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * On a connection the client's IP info is fetched again, because the server choice and every
     * upload read it. On a loss the user is told to connect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected(context)) {
            SpeedReportSync.fetchIpInfo(null);
        } else {
            ToastUtils.makeText(context, context.getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
        }
    }
}
