/*
 * Binds each view of ForgetpsdActivity's layout to the matching package-visible field by id, and
 * sets them all back to null on unbind; the constructor must run before any of those fields are
 * used.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldenia.R;

public class ForgetpsdActivity_ViewBinding implements Unbinder {
  private ForgetpsdActivity target;

  @UiThread
  public ForgetpsdActivity_ViewBinding(ForgetpsdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the message names the field.
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    target.btVerificationCode = Utils.findRequiredViewAsType(source, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye1 = Utils.findRequiredViewAsType(source, R.id.cb_eye1, "field 'cbEye1'", CheckBox.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.cbEye2 = Utils.findRequiredViewAsType(source, R.id.cb_eye2, "field 'cbEye2'", CheckBox.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetpsdActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views, so they are null
    // again until another binding runs.
    target.etMobileNum = null;
    target.btVerificationCode = null;
    target.etVerificationCode = null;
    target.etPwd = null;
    target.cbEye1 = null;
    target.etConfirmPwd = null;
    target.cbEye2 = null;
    target.btConfirm = null;
    target.ivBack = null;
  }
}
