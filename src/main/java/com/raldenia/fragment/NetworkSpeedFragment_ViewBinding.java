/*
 * Binds NetworkSpeedFragment's views. The constructor looks up each id in the given root view,
 * casts it and stores it in the fragment field of the same name, and unbind later clears the same
 * fields. Utils.findRequiredViewAsType throws an IllegalStateException naming the field when an id
 * is missing or its view has the wrong type, so a layout change surfaces as a failure at bind
 * time. Each instance can be unbound only once.
 */
package com.raldenia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.raldenia.R;
import com.raldenia.view.ColorArcProgressBar;
import com.raldenia.view.MyDanceTextView;

public class NetworkSpeedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private NetworkSpeedFragment target;

  /**
   * Must run on the UI thread. source must be the inflated layout that contains every id listed
   * below.
   */
  @UiThread
  public NetworkSpeedFragment_ViewBinding(NetworkSpeedFragment target, View source) {
    this.target = target;

    target.ivIndex = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'ivIndex'", ImageView.class);
    target.tvPingDelay = Utils.findRequiredViewAsType(source, R.id.tv_ping_delay, "field 'tvPingDelay'", TextView.class);
    target.tvDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_download_speed, "field 'tvDownloadSpeed'", MyDanceTextView.class);
    target.tvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'tvUploadSpeed'", MyDanceTextView.class);
    target.btTest = Utils.findRequiredViewAsType(source, R.id.bt_test, "field 'btTest'", Button.class);
    target.cvIndex = Utils.findRequiredViewAsType(source, R.id.cv_index, "field 'cvIndex'", ColorArcProgressBar.class);
    target.dtvSpeed = Utils.findRequiredViewAsType(source, R.id.dtv_speed, "field 'dtvSpeed'", MyDanceTextView.class);
    // tvInTestDown is bound to the view with id tv_state, not to an id that matches the field
    // name.
    target.tvInTestDown = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvInTestDown'", TextView.class);
    target.tvServername = Utils.findRequiredViewAsType(source, R.id.tv_servername, "field 'tvServername'", TextView.class);
    target.ivIndexCir = Utils.findRequiredViewAsType(source, R.id.iv_index_cir, "field 'ivIndexCir'", ImageView.class);
    target.lcLineDownload = Utils.findRequiredViewAsType(source, R.id.lc_line_download, "field 'lcLineDownload'", LineChart.class);
    target.lcLineUpload = Utils.findRequiredViewAsType(source, R.id.lc_line_upload, "field 'lcLineUpload'", LineChart.class);
    target.tvPingLoss = Utils.findRequiredViewAsType(source, R.id.tv_ping_loss, "field 'tvPingLoss'", TextView.class);
    target.tvJitterRate = Utils.findRequiredViewAsType(source, R.id.tv_jitter_rate, "field 'tvJitterRate'", TextView.class);
    target.ivUpdown = Utils.findRequiredViewAsType(source, R.id.iv_updown, "field 'ivUpdown'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.tvTitlePing = Utils.findRequiredViewAsType(source, R.id.tv_title_ping, "field 'tvTitlePing'", TextView.class);
    target.tvDouDong = Utils.findRequiredViewAsType(source, R.id.tv_doudong, "field 'tvDouDong'", TextView.class);
    target.tvTitleLoss = Utils.findRequiredViewAsType(source, R.id.tv_title_loss, "field 'tvTitleLoss'", TextView.class);
    target.tvTitleDown = Utils.findRequiredViewAsType(source, R.id.tv_title_down, "field 'tvTitleDown'", TextView.class);
    target.tvTitleUp = Utils.findRequiredViewAsType(source, R.id.tv_title_up, "field 'tvTitleUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSpeedFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the fragment once unbinding starts.
    this.target = null;

    // Nulling each field stops the fragment from holding views that belong to a destroyed view
    // hierarchy.
    target.ivIndex = null;
    target.tvPingDelay = null;
    target.tvDownloadSpeed = null;
    target.tvUploadSpeed = null;
    target.btTest = null;
    target.cvIndex = null;
    target.dtvSpeed = null;
    target.tvInTestDown = null;
    target.tvServername = null;
    target.ivIndexCir = null;
    target.lcLineDownload = null;
    target.lcLineUpload = null;
    target.tvPingLoss = null;
    target.tvJitterRate = null;
    target.ivUpdown = null;
    target.ivUp = null;
    target.ivDown = null;
    target.tvTitlePing = null;
    target.tvDouDong = null;
    target.tvTitleLoss = null;
    target.tvTitleDown = null;
    target.tvTitleUp = null;
  }
}
