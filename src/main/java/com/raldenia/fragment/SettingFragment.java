/*
 * Settings screen that binds its views with ButterKnife, shows the installed version name, and
 * switches the login button and the password-change row according to whether AppContext holds a
 * logged-in user. A single click handler sends each row to its activity, logs the user out in
 * place, or starts an update check behind a loading dialog when a network connection exists. The
 * login-state UI is set in three places: on view creation, on resume and on logout, and all three
 * apply the same mapping. The ButterKnife binding made in onCreateView is released in
 * onDestroyView.
 */
package com.raldenia.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lannoto.AppContext;
import com.raldenia.R;
import com.raldenia.activity.FeedBackActivity;
import com.raldenia.activity.LoginActivity;
import com.raldenia.activity.ModpwdActivity;
import com.raldenia.activity.ServerSettingActivity;
import com.raldenia.activity.SystemInfoActivity;
import com.raldenia.activity.TaskActivity;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.LoadingDialogs;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.ToastUtils;

public class SettingFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind and released exactly once, in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.iv_version_info)
    ImageView ivVersionInfo;
    @BindView(R.id.rl_version_info)
    RelativeLayout rlVersionInfo;
    @BindView(R.id.iv_server_setting)
    ImageView ivServerSetting;
    @BindView(R.id.rl_server_setting)
    RelativeLayout rlServerSetting;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_Modpwd)
    RelativeLayout rlModpwd;
    @BindView(R.id.iv_test_task)
    ImageView ivTestTask;
    @BindView(R.id.rl_tasks)
    RelativeLayout rlTasks;
    @BindView(R.id.iv_test_record)
    ImageView ivTestRecord;
    @BindView(R.id.rl_test_record)
    RelativeLayout rlTestRecord;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.v_modpsd)
    View vModpsd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before any use of the annotated fields below, or they are still null.
        unbinder = ButterKnife.bind(this, view);
        try {
            // Reads versionName from this app's own package info; if the lookup throws, the trace
            // is printed and the text view keeps its layout default.
            String version =  getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tvVersionName.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // No user: the button offers login and the password-change row and its divider are
        // removed; a user present: the button shows the back string and both are visible.
        if (AppContext.getInstance().getLoginUser() == null) {
            btLogin.setText(R.string.login);
            rlModpwd.setVisibility(View.GONE);
            vModpsd.setVisibility(View.GONE);
        } else {
            btLogin.setText(R.string.back);
            rlModpwd.setVisibility(View.VISIBLE);
            vModpsd.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the check from onCreateView so the screen reflects a login or logout that
        // happened in another activity, such as LoginActivity, on return.
        if (AppContext.getInstance().getLoginUser() == null) {
            btLogin.setText(R.string.login);
            rlModpwd.setVisibility(View.GONE);
            vModpsd.setVisibility(View.GONE);
        } else {
            btLogin.setText(R.string.back);
            rlModpwd.setVisibility(View.VISIBLE);
            vModpsd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all seven clickable ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_Modpwd, R.id.rl_feedback, R.id.rl_server_setting, R.id.rl_tasks, R.id.rl_test_record, R.id.bt_login, R.id.rl_version_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_Modpwd:
                Intent modpwdIntent = new Intent(getActivity(), ModpwdActivity.class);
                getActivity().startActivity(modpwdIntent);
                break;
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(feedbackIntent);
                break;
            case R.id.rl_server_setting:
                Intent serverSettingIntent = new Intent(getActivity(), ServerSettingActivity.class);
                getActivity().startActivity(serverSettingIntent);
                break;
            case R.id.rl_tasks:
                Intent taskIntent = new Intent(getActivity(), TaskActivity.class);
                getActivity().startActivity(taskIntent);
                break;
            // The test-record row opens SystemInfoActivity.
            case R.id.rl_test_record:
                Intent systemInfoIntent = new Intent(getActivity(), SystemInfoActivity.class);
                getActivity().startActivity(systemInfoIntent);
                break;
            case R.id.bt_login:
                // The branch is chosen by the button's current text rather than by querying
                // AppContext; this relies on the three places above keeping the text in step. For
                // example, a logged-in user sees the back text, so the tap falls to the else
                // branch and logs out.
                if (btLogin.getText().toString().equals(getString(R.string.login))) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // Logout only clears the user in AppContext and applies the logged-out UI
                    // directly, without opening another screen.
                    AppContext.getInstance().setLoginUser(null);
                    btLogin.setText(R.string.login);
                    rlModpwd.setVisibility(View.GONE);
                    vModpsd.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_version_info:
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    // The dialog is already showing and cannot be cancelled with the back key;
                    // this method keeps no reference to it after passing it to checkUpdate.
                    Dialog loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在检测...");
                    SpeedReportSync.checkUpdate(loadingDialog, getActivity());

                } else {
                    // Without a connection, no dialog is created; only a long toast is shown.
                    ToastUtils.makeText(getActivity(), getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }


}
