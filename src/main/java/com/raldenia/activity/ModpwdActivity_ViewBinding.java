/*
 * Fills the nine widget fields of the password-change screen from a view tree and clears them on
 * unbind. It attaches no click listeners, because the activity wires its own in onCreate. Each
 * lookup throws if the layout lacks its id, and the error message names the field. unbind works
 * once only: it nulls the target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldenia.R;

public class ModpwdActivity_ViewBinding implements Unbinder {
  private ModpwdActivity target;

  @UiThread
  public ModpwdActivity_ViewBinding(ModpwdActivity target, View source) {
    this.target = target;

    // These lines write the activity's fields directly from the same package, so those fields
    // cannot be made private.
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.cbEye1 = Utils.findRequiredViewAsType(source, R.id.cb_eye1, "field 'cbEye1'", CheckBox.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.cbEye2 = Utils.findRequiredViewAsType(source, R.id.cb_eye2, "field 'cbEye2'", CheckBox.class);
    target.btModpsd = Utils.findRequiredViewAsType(source, R.id.bt_modpsd, "field 'btModpsd'", Button.class);
    target.tvPwdConfirm = Utils.findRequiredViewAsType(source, R.id.tv_pwd_confirm, "field 'tvPwdConfirm'", TextView.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'etNewPwdConfirm'", EditText.class);
    target.cbEye3 = Utils.findRequiredViewAsType(source, R.id.cb_eye3, "field 'cbEye3'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModpwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNum = null;
    target.etOldPwd = null;
    target.cbEye1 = null;
    target.etNewPwd = null;
    target.cbEye2 = null;
    target.btModpsd = null;
    target.tvPwdConfirm = null;
    target.etNewPwdConfirm = null;
    target.cbEye3 = null;
  }
}
