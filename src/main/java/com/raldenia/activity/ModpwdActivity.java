/*
 * Lets the user change their password. Three eye checkboxes switch each password field between
 * plain and masked text. The submit button validates the fields, then sends MD5 digests of the old
 * and new passwords through SpeedReportSync. The reply comes back later as a ModPwdHolder event on
 * the EventBus, delivered on the main thread to onEvent; status 0 clears the logged-in user and
 * closes the screen. Bus registration happens in onCreate and is undone in finish, or in onDestroy
 * if the screen is still registered then.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.AppContext;
import com.lannoto.net.http.digest.Md5Util;
import com.lannoto.net.http.entity.ModpwdReqBean;
import com.lannoto.net.http.entity.ModpwdRspBean;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.holder.ModPwdHolder;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModpwdActivity extends Activity {
    @BindView(R.id.et_mobile_num)
    EditText etMobileNum;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.cb_eye1)
    CheckBox cbEye1;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.cb_eye2)
    CheckBox cbEye2;
    @BindView(R.id.bt_modpsd)
    Button btModpsd;

    @BindView(R.id.tv_pwd_confirm)
    TextView tvPwdConfirm;
    @BindView(R.id.et_new_pwd_confirm)
    EditText etNewPwdConfirm;
    @BindView(R.id.cb_eye3)
    CheckBox cbEye3;

    private String defaultPassword = "123456";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modpsd);
        // Must run before the listener setup below, since the checkbox and button fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        // Registered before any request can be sent, so the reply event reaches onEvent.
        EventBus.getDefault().register(this);
        ActivityHelper.addActivity(this);
        //设置密码框是否需要隐藏
        cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text as typed; unchecked masks it again.
                if (isChecked)
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        cbEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        cbEye3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    etNewPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                else
                    etNewPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        btModpsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure: empty old password, then
                // an empty new or confirm field, then a mismatch. For example, new "abc1" with
                // confirm "abc2" passes the first two checks and shows pwd_no_match.
                if (etOldPwd.getText().toString().equals("")) {
                    ToastUtils.makeText(ModpwdActivity.this, ModpwdActivity.this.getResources().getString(R.string.input_old_pwd), 3000).show();
                    return;
                }

                if (etNewPwd.getText().toString().equals("") || etNewPwdConfirm.getText().toString().equals("")) {
                    ToastUtils.makeText(ModpwdActivity.this, ModpwdActivity.this.getResources().getString(R.string.input_new_pwd), 3000).show();
                    return;
                }

                if (!etNewPwd.getText().toString().equals(etNewPwdConfirm.getText().toString())) {
                    ToastUtils.makeText(ModpwdActivity.this, ModpwdActivity.this.getResources().getString(R.string.pwd_no_match), 3000).show();
                    return;
                }
                ModpwdReqBean pwdReqBean = new ModpwdReqBean();
                // The request gets the upper-cased MD5 digest of each password's UTF-8 text rather
                // than the typed text.
                pwdReqBean.setOld_psd(Md5Util.encryptMd5(etOldPwd.getText().toString(), "UTF-8").toUpperCase());
                pwdReqBean.setNew_psd(Md5Util.encryptMd5(etNewPwd.getText().toString(), "UTF-8").toUpperCase());
                // Returns at once; the outcome arrives later through onEvent.
                SpeedReportSync.requestModifyPassword(pwdReqBean);
            }
        });
    }


    /**
     * Unregistering on finish keeps further events from reaching a closing screen.
     */
    @Override
    public void finish() {
        super.finish();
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModPwdHolder holder) {
        // Events whose holder is not enabled are ignored.
        if (holder.isEnabled()) {
            ModpwdRspBean response = holder.getResponse();
            // Only status 0 counts as success; status 1 and any other value both show modpwd_fail
            // and leave the screen open for another try.
            if (response.getRet().getStatus() == 0) {
                Toast.makeText(this, getResources().getString(R.string.modpwd_ok), Toast.LENGTH_LONG).show();
                // Removes the logged-in user from the app context before the screen closes.
                AppContext.getInstance().setLoginUser(null);
                finish();
            } else if (response.getRet().getStatus() == 1) {
                ToastUtils.makeText(this, getResources().getString(R.string.modpwd_fail), 3000).show();
            } else {
                ToastUtils.makeText(this, getResources().getString(R.string.modpwd_fail), 3000).show();
            }
        }
    }
}
