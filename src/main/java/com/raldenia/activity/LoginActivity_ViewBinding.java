/*
 * Binds the login screen's widgets from an inflated view tree onto the activity's fields and wires
 * three clickable views to one handler, in the manner of ButterKnife bindings. The constructor
 * looks up each required view by id and casts it to the field's widget type. It also keeps the
 * three clickable views in its own fields so unbind can detach their listeners. unbind works only
 * once: it nulls the target first, so a second call throws, then clears every bound field and
 * listener so the views stop referring to the activity.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldenia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held here as well as in target.btLogin because unbind nulls the target's fields before it
   * clears the listeners.
   */
  private View viewBtLogin;

  private View viewTvForgetPwd;

  private View viewTvRegistering;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivMobileNum = Utils.findRequiredViewAsType(source, R.id.iv_mobile_num, "field 'ivMobileNum'", ImageView.class);
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // findRequiredView throws if the layout lacks this id; the description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap on
    // login gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method and pass it the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registering, "field 'tvRegistering' and method 'onViewClicked'");
    target.tvRegistering = Utils.castView(view, R.id.tv_registering, "field 'tvRegistering'", TextView.class);
    viewTvRegistering = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Makes a second unbind fail loudly instead of quietly nulling the fields of an activity that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMobileNum = null;
    target.etMobileNum = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.btLogin = null;
    target.tvForgetPwd = null;
    target.tvRegistering = null;
    target.cbEye = null;
    target.ivBack = null;

    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvRegistering.setOnClickListener(null);
    viewTvRegistering = null;
  }
}
