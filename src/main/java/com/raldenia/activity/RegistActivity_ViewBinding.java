/*
 * Connects RegistActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field and routes the six clickable views to onViewClicked. unbind later clears
 * those fields and listeners. The six clickable views are also kept here, because unbind needs
 * them to detach their listeners after the activity's fields are cleared.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * These six fields are set only for views that forward clicks to onViewClicked.
   */
  private View viewVerificationCode;

  private View viewEye1;

  private View viewEye2;

  private View viewRegistTips2;

  private View viewRegist;

  private View viewLogining;

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.tvMobileNum = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    // A view that is both a field and a click source is found once, then cast, then stored here so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.bt_verification_code, "field 'btVerificationCode' and method 'onViewClicked'");
    target.btVerificationCode = Utils.castView(view, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    viewVerificationCode = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked, which adds to
    // the countingDown guard on the code button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_eye1, "field 'cbEye1' and method 'onViewClicked'");
    target.cbEye1 = Utils.castView(view, R.id.cb_eye1, "field 'cbEye1'", CheckBox.class);
    viewEye1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_eye2, "field 'cbEye2' and method 'onViewClicked'");
    target.cbEye2 = Utils.castView(view, R.id.cb_eye2, "field 'cbEye2'", CheckBox.class);
    viewEye2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbHaveRead = Utils.findRequiredViewAsType(source, R.id.cb_have_read, "field 'cbHaveRead'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regist_tips2, "field 'tvRegistTips2' and method 'onViewClicked'");
    target.tvRegistTips2 = Utils.castView(view, R.id.tv_regist_tips2, "field 'tvRegistTips2'", TextView.class);
    viewRegistTips2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist, "field 'btRegist' and method 'onViewClicked'");
    target.btRegist = Utils.castView(view, R.id.bt_regist, "field 'btRegist'", Button.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logining, "field 'tvLogining' and method 'onViewClicked'");
    target.tvLogining = Utils.castView(view, R.id.tv_logining, "field 'tvLogining'", TextView.class);
    viewLogining = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivBack gets no listener here; its click handling is set in setupListeners.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirteen bound fields, so the activity no longer holds views after unbinding.
    target.tvMobileNum = null;
    target.etMobileNum = null;
    target.btVerificationCode = null;
    target.etVerificationCode = null;
    target.etPwd = null;
    target.cbEye1 = null;
    target.etConfirmPwd = null;
    target.cbEye2 = null;
    target.cbHaveRead = null;
    target.tvRegistTips2 = null;
    target.btRegist = null;
    target.tvLogining = null;
    target.ivBack = null;

    // Each stored view loses its click listener, so it no longer keeps a link back to the
    // activity.
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewEye1.setOnClickListener(null);
    viewEye1 = null;
    viewEye2.setOnClickListener(null);
    viewEye2 = null;
    viewRegistTips2.setOnClickListener(null);
    viewRegistTips2 = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewLogining.setOnClickListener(null);
    viewLogining = null;
  }
}
