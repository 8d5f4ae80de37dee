/*
 * Runs a phone-number registration screen. It checks the form, requests an SMS code and submits
 * the account through SpeedReportSync, then handles the server's replies when they arrive as
 * EventBus events. Tapping the code button starts a CountdownThread that sends mHandler a message
 * each second, and mHandler updates the button label on the main thread. The thread and the
 * handler share countingDown and countdown. The activity stays registered with the bus from
 * onCreate until finish or onDestroy, so both onEvent methods can receive replies for its whole
 * life.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannoto.net.http.digest.Md5Util;
import com.lannoto.net.http.entity.RegisterReqBean;
import com.lannoto.net.http.entity.RegisterRspBean;
import com.lannoto.net.http.entity.SmsReqBean;
import com.lannoto.net.http.entity.SmsRspbean;
import com.raldenia.R;
import com.raldenia.holder.RegisterHolder;
import com.raldenia.holder.SmsHolder;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends Activity {

    private final String TAG = "RegistActivity";
    @BindView(R.id.tv_mobile_num)
    TextView tvMobileNum;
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
    @BindView(R.id.cb_have_read)
    CheckBox cbHaveRead;
    @BindView(R.id.tv_regist_tips2)
    TextView tvRegistTips2;
    @BindView(R.id.bt_regist)
    Button btRegist;
    @BindView(R.id.tv_logining)
    TextView tvLogining;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Written on the main thread and read in the CountdownThread loop; volatile so that clearing
     * it in the handler or in finish() reaches the loop and stops it.
     */
    private volatile boolean countingDown = false;
    /**
     * Counts up, not down: the label shows 1, 2, … 59, and at 60 it is reset to 0 and the button
     * text is restored.
     */
    private int countdown = 0;
    private String smsToken  = "123456";      //默认验证码为：123456
    private boolean codeSent = false;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:     //倒计时
                    // Ticks that arrive after countingDown has been cleared are ignored. This
                    // covers the one extra tick the thread may send while sleeping after the
                    // reset.
                    if(countingDown){
                        // A tick with countdown at 60 is the 60th tick, about one minute after the
                        // tap, so the button becomes usable again here.
                        if(countdown >= 60){
                            countdown = 0;
                            countingDown = false;
                            btVerificationCode.setText(R.string.verification_code);
                        }else{
                            btVerificationCode.setText(String.valueOf(countdown));
                            countdown++;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        EventBus.getDefault().register(this);
        ActivityHelper.addActivity(this);
        // Binding fills the view fields, so it must come before setupListeners, which reads them.
        ButterKnife.bind(this);

        setupListeners();
    }


    public void setupListeners(){
        // Each eye checkbox switches its own field between plain text and masked password text.
        cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //设置EditText文本为可见的
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //设置EditText文本为隐藏的
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        cbEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //设置EditText文本为可见的
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //设置EditText文本为隐藏的
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        cbHaveRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The whole paint flag set is replaced with underline only; the two views are drawn as
        // underlined links.
        tvLogining.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegistTips2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }



    /**
     * The click switch has no case for the eye checkboxes, so their clicks fall to default; their
     * masking is done by the checked-change listeners instead.
     */
    @OnClick({R.id.bt_regist, R.id.bt_verification_code, R.id.cb_eye1, R.id.cb_eye2, R.id.tv_regist_tips2, R.id.tv_logining})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_verification_code:      //获取验证码（短信验证）
                // While a countdown is running, repeat taps send no new request and start no
                // second thread.
                if(!countingDown) {
                    countingDown = true;
                    CountdownThread mThread = new CountdownThread();
                    mThread.start();
                    SmsReqBean smsReqBean = new SmsReqBean();
                    smsReqBean.setMobilenum(etMobileNum.getText().toString());
                    // The number is sent as typed, with no length check. The reply comes back
                    // later as an SmsHolder event.
                    SpeedReportSync.requestSms(smsReqBean);
                }
                break;

            case R.id.bt_regist:         //用户注册
                // Only the length is really tested, since an 11-character text is never empty.
                // Checks then run in order and show one toast for the first failure: missing code,
                // a blank password, a mismatch, or the agreement box not ticked.
                if(!etMobileNum.getText().toString().equals("") && etMobileNum.getText().length() == 11) {
                    if(etVerificationCode.getText().toString().equals("")) {
                        ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.input_verificationCode), 3000).show();
                    }else{
                        if(etPwd.getText().toString().equals("") || etConfirmPwd.getText().toString().equals("")){
                            ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.input_pwd222), 3000).show();
                        }else if(!etPwd.getText().toString().equals(etConfirmPwd.getText().toString())){
                            ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.pwd_no_match), 3000).show();
                        }else if(!cbHaveRead.isChecked()){
                            ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.read_agreement), 3000).show();
                        }else{
                            RegisterReqBean registerReqBean = new RegisterReqBean();
                            // Only the upper-case MD5 of the password, taken over its UTF-8 bytes,
                            // is sent. The mobile number becomes the username.
                            registerReqBean.setPassword(Md5Util.encryptMd5(etPwd.getText().toString(), "UTF-8").toUpperCase());
                            registerReqBean.setUsername(etMobileNum.getText().toString());
                            registerReqBean.setCode(etVerificationCode.getText().toString());

                            // The outcome arrives as a RegisterHolder event, handled in onEvent
                            // below.
                            SpeedReportSync.requestRegister(registerReqBean);
                        }
                    }


                }else{
                    ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.mobile_num_err), 3000).show();
                }
                break;

            case R.id.tv_regist_tips2:

                break;

            case R.id.tv_logining:       //已有账号, 去登录
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Unregisters here so that no reply reaches a closing screen. Clearing countingDown ends
        // the CountdownThread loop after its current sleep.
        EventBus.getDefault().unregister(this);
        countingDown = false;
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
     * Delivered on the main thread, so toasts and navigation are safe here. Holders whose
     * isEnabled is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterHolder registerHolder) {
        if (registerHolder.isEnabled()) {
            RegisterRspBean response = registerHolder.getResponse();
            // Status 0 opens LoginActivity and closes this screen, status 1 shows one failure
            // message, and any other status shows a second one.
            if(response.getRet().getStatus() == 0){
                //注册成功, 跳转登录界面
                Toast.makeText(RegistActivity.this, getResources().getString(R.string.register_ok), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }else if(response.getRet().getStatus() == 1){
                //注册失败
                ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.register_fail1), 3000).show();
            }else{
                //注册失败
                ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.register_fail2), 3000).show();
            }
        }
    }


    /**
     * Status 0 keeps the server's token in smsToken; any other status only shows a toast, and the
     * countdown keeps running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsHolder smsHolder) {
        if (smsHolder.isEnabled()) {
            SmsRspbean response = smsHolder.getResponse();
            if(response.getRet().getStatus() == 0){
                smsToken = response.getRet().getToken();

            }else{
                //短信验证码发送失败
                ToastUtils.makeText(RegistActivity.this, getResources().getString(R.string.sms_fail), 3000).show();
            }
        }
    }




    /**
     * Inner class, so it can read the activity's fields and mHandler directly.
     */
    public class CountdownThread extends Thread{
        @Override
        public void run() {
            // Resets the count to 1 before the first tick, so the first label after one second
            // reads "1".
            countdown = 1;
            countingDown = true;
            // Loops until countingDown is cleared by the handler at 60 or by finish(). An
            // interrupt is only logged, and the loop goes on.
            while(countingDown){
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
