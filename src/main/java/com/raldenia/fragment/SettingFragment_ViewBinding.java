/*
 * Connects SettingFragment to its inflated layout. The constructor looks up each view by resource
 * id in source, casts it to the type of the matching fragment field and stores it there. It also
 * attaches a click listener that routes clicks on the login button and the six row layouts to the
 * fragment's onViewClicked. References to those seven clickable views are kept here so that
 * unbind, which must run after construction and at most once, can detach their listeners after the
 * fragment's fields are cleared.
 */
package com.raldenia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldenia.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared, and a
   * second unbind then throws.
   */
  private SettingFragment target;

  /**
   * The clickable views are stored here as well because unbind nulls the fragment's fields before
   * removing listeners, so it cannot read the views back from target at that point.
   */
  private View btLoginView;

  private View rlTestRecordView;

  private View rlServerSettingView;

  private View rlTasksView;

  private View rlFeedbackView;

  private View rlVersionInfoView;

  private View rlModpwdView;

  /**
   * Each lookup throws if the id is missing from source or if the view is not of the requested
   * class, and the quoted text names the field so the exception shows which binding failed. If one
   * lookup throws, fields already assigned on target stay set.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.ivTestRecord = Utils.findRequiredViewAsType(source, R.id.iv_test_record, "field 'ivTestRecord'", ImageView.class);
    target.ivServerSetting = Utils.findRequiredViewAsType(source, R.id.iv_server_setting, "field 'ivServerSetting'", ImageView.class);
    target.ivTestTask = Utils.findRequiredViewAsType(source, R.id.iv_test_task, "field 'ivTestTask'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.ivVersionInfo = Utils.findRequiredViewAsType(source, R.id.iv_version_info, "field 'ivVersionInfo'", ImageView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the untyped view is still needed for the listener and for the stored reference.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    // The listener forwards to doClick while dropping a repeat click that arrives before the
    // previous one has been handled. Passing p0 lets the single onViewClicked handler tell the
    // seven clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_record, "field 'rlTestRecord' and method 'onViewClicked'");
    target.rlTestRecord = Utils.castView(view, R.id.rl_test_record, "field 'rlTestRecord'", RelativeLayout.class);
    rlTestRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_server_setting, "field 'rlServerSetting' and method 'onViewClicked'");
    target.rlServerSetting = Utils.castView(view, R.id.rl_server_setting, "field 'rlServerSetting'", RelativeLayout.class);
    rlServerSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tasks, "field 'rlTasks' and method 'onViewClicked'");
    target.rlTasks = Utils.castView(view, R.id.rl_tasks, "field 'rlTasks'", RelativeLayout.class);
    rlTasksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_info, "field 'rlVersionInfo' and method 'onViewClicked'");
    target.rlVersionInfo = Utils.castView(view, R.id.rl_version_info, "field 'rlVersionInfo'", RelativeLayout.class);
    rlVersionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Modpwd, "field 'rlModpwd' and method 'onViewClicked'");
    target.rlModpwd = Utils.castView(view, R.id.rl_Modpwd, "field 'rlModpwd'", RelativeLayout.class);
    rlModpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.vModpsd = Utils.findRequiredView(source, R.id.v_modpsd, "field 'vModpsd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a repeated call finds null and
    // throws instead of clearing twice.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.ivTestRecord = null;
    target.ivServerSetting = null;
    target.ivTestTask = null;
    target.ivFeedback = null;
    target.ivVersionInfo = null;
    target.btLogin = null;
    target.rlTestRecord = null;
    target.rlServerSetting = null;
    target.rlTasks = null;
    target.rlFeedback = null;
    target.rlVersionInfo = null;
    target.rlModpwd = null;
    target.vModpsd = null;

    // Each anonymous listener captures target, so removing the listeners stops a view kept alive
    // elsewhere from holding the fragment or forwarding clicks to it.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    rlTestRecordView.setOnClickListener(null);
    rlTestRecordView = null;
    rlServerSettingView.setOnClickListener(null);
    rlServerSettingView = null;
    rlTasksView.setOnClickListener(null);
    rlTasksView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlVersionInfoView.setOnClickListener(null);
    rlVersionInfoView = null;
    rlModpwdView.setOnClickListener(null);
    rlModpwdView = null;
  }
}
