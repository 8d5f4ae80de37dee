/*
 * Login form that requires an 11-character mobile number and a non-empty password. It sends the
 * number with the uppercased Md5Util hash of the password through SpeedReportSync.requestLogin,
 * and the reply comes back as a LoginHolder event on the main thread. A status of 0 saves the
 * typed number as the login user and closes the screen; every other outcome shows a failure toast
 * and keeps the form open. The screen is registered on the default EventBus from onCreate until
 * finish or onDestroy. Other links open registration and password recovery.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannoto.AppContext;
import com.lannoto.net.http.digest.Md5Util;
import com.lannoto.net.http.entity.LoginReqBean;
import com.lannoto.net.http.entity.LoginRspBean;
import com.raldenia.R;
import com.raldenia.holder.LoginHolder;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends Activity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_registering)
    TextView tvRegistering;
    @BindView(R.id.et_mobile_num)
    EditText etMobileNum;
    @BindView(R.id.iv_mobile_num)
    ImageView ivMobileNum;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding has to happen before setupListeners, which uses cbEye and ivBack.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ActivityHelper.addActivity(this);

        setupListeners();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering here rather than only in onDestroy stops a late login reply from reaching
        // a screen that is already closing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finish(), as on rotation: the bus must not keep this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setupListeners() {
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_registering, R.id.bt_login, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_registering:
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                break;
            case R.id.bt_login:
                LoginReqBean loginReqBean = new LoginReqBean();
                // Exactly 11 characters are required. Any other length, including empty, shows the
                // error and sends nothing.
                if (etMobileNum.getText().toString().equals("") || etMobileNum.getText().length() != 11) {
                    ToastUtils.makeText(this, getResources().getString(R.string.mobile_num_err), 3000).show();
                    return;
                }
                if (etPwd.getText().toString().equals("")) {
                    ToastUtils.makeText(LoginActivity.this, getResources().getString(R.string.input_pwd222), 3000).show();
                    return;
                }
                loginReqBean.setUsername(etMobileNum.getText().toString());
                // The password is sent as the uppercased result of Md5Util.encryptMd5 over its
                // UTF-8 text.
                loginReqBean.setPassword(Md5Util.encryptMd5(etPwd.getText().toString(), "UTF-8").toUpperCase());
                // The result is not returned here; it arrives later through onEvent.
                SpeedReportSync.requestLogin(loginReqBean);
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(LoginActivity.this, ForgetpsdActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginHolder loginHolder) {
        // A disabled holder counts as a generic failure. Only an enabled holder's response status
        // is checked, where 1 gives its own message and any other non-zero status gives the
        // generic one.
        if (loginHolder.isEnabled()) {
            LoginRspBean response = loginHolder.getResponse();
            if (response.getRet().getStatus() == 0) {
                // The number is read from the field when the reply arrives, so any edit made while
                // waiting is what gets stored.
                AppContext.getInstance().setLoginUser(etMobileNum.getText().toString());
                finish();
            } else if (response.getRet().getStatus() == 1) {
                ToastUtils.makeText(this, getResources().getString(R.string.login_fail1), 3000).show();
            } else {
                ToastUtils.makeText(this, getResources().getString(R.string.login_fail2), 3000).show();
            }
        } else {
            ToastUtils.makeText(this, getResources().getString(R.string.login_fail2), 3000).show();
        }
    }
}
