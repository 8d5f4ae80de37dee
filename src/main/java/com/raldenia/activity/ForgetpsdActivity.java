/*
 * Resets a forgotten password in two network steps: first an SMS code is requested for a mobile
 * number, then the number, code, new password and a token are sent. Requests go out through
 * SpeedReportSync, and the replies come back as EventBus events that the two onEvent methods
 * handle on the main thread. The SMS reply replaces the token field that the confirm request sends
 * later. Tapping the code button starts a background thread that ticks once a second into a
 * main-thread Handler, which shows a countdown on the button and blocks new code requests until
 * the countdown ends.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.net.http.entity.ForgetpwdReqBean;
import com.lannoto.net.http.entity.ForgetpwdRspBean;
import com.lannoto.net.http.entity.SmsReqBean;
import com.lannoto.net.http.entity.SmsRspbean;
import com.raldenia.R;
import com.raldenia.holder.ForgetPwdHolder;
import com.raldenia.holder.SmsHolder;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetpsdActivity extends Activity {
    @BindView(R.id.et_mobile_num)
    EditText etMobileNum;
    @BindView(R.id.bt_verification_code)
    Button btVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye1)
    CheckBox cbEye1;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.cb_eye2)
    CheckBox cbEye2;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Shared by the click handler, the countdown thread and the Handler. It is volatile so that
     * the thread's loop sees the Handler setting it to false.
     */
    private volatile boolean counting = false;
    /**
     * Next number to show on the button. The thread writes it once at start, and after that only
     * the Handler advances it.
     */
    private int countdown = 0;
    /**
     * Sent with every confirm request; it keeps this initial value until an SMS reply with status
     * 0 replaces it.
     */
    private String token = "123456";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsd);
        // The activity is registered here and unregistered in finish(), or in onDestroy() when it
        // is destroyed without finish(). The back button also goes through finish().
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        ActivityHelper.addActivity(ForgetpsdActivity.this);

        cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        cbEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: the number must be
                // exactly 11 characters, the code non-empty, and both passwords non-empty and
                // equal.
                if (etMobileNum.getText().toString().equals("") || etMobileNum.getText().length() != 11) {
                    ToastUtils.makeText(ForgetpsdActivity.this, getResources().getString(R.string.mobile_num_err), 3000).show();
                } else if (etVerificationCode.getText().toString().equals("")) {
                    ToastUtils.makeText(ForgetpsdActivity.this, getResources().getString(R.string.input_verificationCode), 3000).show();
                } else if (etPwd.getText().toString().equals("") || etConfirmPwd.getText().toString().equals("")) {
                    ToastUtils.makeText(ForgetpsdActivity.this, getResources().getString(R.string.input_pwd222), 3000).show();
                } else if (!etPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    ToastUtils.makeText(ForgetpsdActivity.this, getResources().getString(R.string.pwd_no_match), 3000).show();
                } else {
                    //校验验证码
                    ForgetpwdReqBean bean = new ForgetpwdReqBean();
                    bean.setPassword(etPwd.getText().toString());
                    bean.setUsername(etMobileNum.getText().toString());
                    bean.setCode(etVerificationCode.getText().toString());
                    bean.setToken(token);
                    // The outcome arrives later as a ForgetPwdHolder event, not as a return value.
                    SpeedReportSync.requestForgetPassword(bean);
                }

            }
        });

        btVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a countdown runs, taps do nothing, so each countdown has only one thread
                // and one SMS request.
                if (!counting) {
                    counting = true;
                    new CountdownThread().start();
                    //获取验证码
                    SmsReqBean bean = new SmsReqBean();
                    bean.setMobilenum(etMobileNum.getText().toString());
                    SpeedReportSync.requestSms(bean);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Unregistering right after finishing keeps further replies from reaching a closing
        // screen. onDestroy checks registration first so it does not unregister a second time.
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

    /**
     * Sets the start value, then posts one message per second until counting turns false. The
     * Handler decides when to stop; after that the thread posts one more message, which the
     * Handler ignores, and exits. An interrupt is printed and the loop continues.
     */
    public class CountdownThread extends Thread {
        @Override
        public void run() {
            countdown = 1;
            counting = true;
            while (counting) {
                try {
                    sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 定义一个Handler成员变量，接收线程发送回来的消息
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (counting) {
                        // Trace: the thread starts at 1, so the ticks show 1 through 59. The 60th
                        // tick, about a minute after the tap, restores the label and clears
                        // counting, which allows a new code request.
                        if (countdown >= 60) {//一分钟计时结束
                            countdown = 0;
                            counting = false;
                            btVerificationCode.setText(R.string.verification_code);
                        } else {//继续计时
                            btVerificationCode.setText(Integer.toString(countdown));
                            countdown++;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Handles each SmsHolder posted on the bus. A status 0 reply stores its token for the confirm
     * request; any other status shows a failure toast and keeps the old token. Holders that are
     * not enabled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsHolder holder) {
        if (holder.isEnabled()) {
            SmsRspbean response = holder.getResponse();
            if (response.getRet().getStatus() == 0) {
                token = response.getRet().getToken();
            } else {
                ToastUtils.makeText(this, getResources().getString(R.string.sms_fail), 3000).show();
            }
        }
    }

    /**
     * Status 0 shows the server's message and opens LoginActivity while this screen stays on the
     * back stack. Any other status shows the count_no_exist string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForgetPwdHolder holder) {
        if (holder.isEnabled()) {
            ForgetpwdRspBean response = holder.getResponse();
            if (response.getRet().getStatus() == 0) {
                Toast.makeText(this, response.getRet().getMsg(), Toast.LENGTH_LONG).show();
                startActivity(new Intent( this, LoginActivity.class));
            } else {

                ToastUtils.makeText(this, getResources().getString(R.string.count_no_exist), 3000).show();
            }
        }
    }
}
