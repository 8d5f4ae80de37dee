/*
 * Entry screen that makes sure six permission groups are granted before moving on to
 * FragmentActivity. A launch that merely brings the running app to the front closes at once.
 * Otherwise checkPermissions asks for the first missing group, and each grant runs it again until
 * all groups are held. A denial leads to a dialog that opens the app's system settings, and coming
 * back from there runs the check once more. With every group granted, a background thread sends a
 * heartbeat, pauses, calls SpeedReportSync.fetchIpInfo, starts FragmentActivity and finishes this
 * screen.
 */
package com.raldenia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.lannoto.AppContext;
import com.lannoto.log.Logger;
import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.HeartbeatReqBean;
import com.lannoto.net.http.entity.HeartbeatRspBean;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.PermissionConstants;
import com.raldenia.util.PermissionUtils;

import rx.Subscriber;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 应用已在运行时被再次带到前台，直接关闭即可
        int flag = this.getIntent().getFlags();
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Only a fresh launch registers with ActivityHelper, shows the layout and starts the
            // permission chain.
            ActivityHelper.addActivity(this);
            setContentView(R.layout.activity_splash);
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("test", "请求权限");
        // EasyPermissions handles the request result
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant re-runs checkPermissions once to move on to the next missing group.
        for (String perm : perms) {
            Log.i("test", "获取到的权限：" + perm);
        }
        checkPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied group, whatever its request code, ends in the same toast and settings dialog;
        // the chain resumes only through onActivityResult.
        Toast.makeText(AppContext.getContext(), "用户授权失败", Toast.LENGTH_LONG).show();
        showPermissionDialog();
    }

    private void checkPermissions() {
        // Groups are tried in a fixed order and each call requests only the first missing one,
        // under its own code from 110 to 115. Example: storage held but phone state missing
        // requests only code 111; its grant calls this again, which then moves on to Wi-Fi state.
        if (!PermissionUtils.hasPermissions(this, PermissionConstants.STORAGE)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许读写权限!", 110, PermissionConstants.STORAGE);
        } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.PHONE_STATE)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许读取手机状态权限!", 111, PermissionConstants.PHONE_STATE);
        } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.WIFI_STATE)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许读取WIFI状态权限!", 112, PermissionConstants.WIFI_STATE);
        } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.NETWORK)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许访问网络权限!", 113, PermissionConstants.NETWORK);
        } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.LOCATION)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许获取位置信息权限!", 114, PermissionConstants.LOCATION);
        } else if (!PermissionUtils.hasPermissions(this, PermissionConstants.LOCATION_ALT)) {
            PermissionUtils.requestPermissions(this, "为了正常使用，请允许获取位置信息权限!", 115, PermissionConstants.LOCATION_ALT);
        } else {
            Logger.debug("以获取全部权限");

            // The heartbeat, the pause and the navigation run off the main thread, so the 2000 ms
            // sleep does not block the splash screen.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    /**
                     * 请求心跳
                     */
                    try {
                        // Sent with a newly constructed HeartbeatReqBean; the navigation below
                        // does not depend on the reply.
                        ApiClient.getInstance().heartbeat(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleHeartbeat((HeartbeatRspBean) o);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            public void handleHeartbeat(HeartbeatRspBean response) {

                            }
                        }, new HeartbeatReqBean());
                        // The heartbeat result is not awaited. The fixed 2000 ms pause is the only
                        // delay before SpeedReportSync.fetchIpInfo and navigation, and an interrupt
                        // skips the rest of the pause.
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    SpeedReportSync.fetchIpInfo(null);

                    /**
                     *  界面跳转
                     */
                    Intent intent = new Intent(SplashActivity.this, FragmentActivity.class);
                    startActivity(intent);

                    // Finishing after starting FragmentActivity takes the splash out of the back
                    // stack.
                    SplashActivity.this.finish();
                }
            }.start();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("test", "onActivityResult....");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 16061 is the code used to open the settings page in showPermissionDialog, so coming
            // back from settings re-runs the check whatever resultCode holds.
            case 16061:
                checkPermissions();
                break;
        }
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.tab_system_hover);
        builder.setTitle(getString(R.string.sure_back));
        builder.setMessage("本应用需要赋予对应权限才能正常运行，进入设置进行权限配置？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens this app's own details page in system settings, where the user can grant
                // permissions by hand; the result comes back to onActivityResult.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 16061);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the splash without reaching the main screen.
                finish();
            }
        });
        builder.show();
    }
}
