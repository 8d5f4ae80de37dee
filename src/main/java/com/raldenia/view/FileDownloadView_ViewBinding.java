/*
 * Connects FileDownloadView's widget fields to views in its inflated layout and clears them again,
 * serving as the Unbinder that ButterKnife.bind returns. The constructor looks up each id in
 * source and casts the view to the field's type. findRequiredViewAsType fails if a view is missing
 * or has another type, and the description string names the field in that error. unbind nulls the
 * same fields and this object's target, so a second call throws IllegalStateException.
 */
package com.raldenia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.raldenia.R;

public class FileDownloadView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the already-unbound marker.
   */
  private FileDownloadView target;

  @UiThread
  public FileDownloadView_ViewBinding(FileDownloadView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.spinnerSelectFile = Utils.findRequiredViewAsType(source, R.id.spinner_select_file, "field 'spinnerSelectFile'", Spinner.class);
    target.btDownload = Utils.findRequiredViewAsType(source, R.id.bt_download, "field 'btDownload'", Button.class);
    target.rlFileSelect = Utils.findRequiredViewAsType(source, R.id.rl_file_select, "field 'rlFileSelect'", RelativeLayout.class);
    target.lcLine = Utils.findRequiredViewAsType(source, R.id.lc_line, "field 'lcLine'", LineChart.class);
    target.tvConnectTime = Utils.findRequiredViewAsType(source, R.id.tv_connect_time, "field 'tvConnectTime'", TextView.class);
    target.tvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_average_speed, "field 'tvAverageSpeed'", TextView.class);
    target.tvHaveDownload = Utils.findRequiredViewAsType(source, R.id.tv_have_download, "field 'tvHaveDownload'", TextView.class);
    target.tvNowSpeed = Utils.findRequiredViewAsType(source, R.id.tv_now_speed, "field 'tvNowSpeed'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.tvDownloadTime = Utils.findRequiredViewAsType(source, R.id.tv_download_time, "field 'tvDownloadTime'", TextView.class);
    target.llDownloadMsg = Utils.findRequiredViewAsType(source, R.id.ll_download_msg, "field 'llDownloadMsg'", LinearLayout.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", Spinner.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDownloadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so a repeated call reaches the exception above.
    this.target = null;

    target.tvTitle = null;
    target.rlTitle = null;
    target.spinnerSelectFile = null;
    target.btDownload = null;
    target.rlFileSelect = null;
    target.lcLine = null;
    target.tvConnectTime = null;
    target.tvAverageSpeed = null;
    target.tvHaveDownload = null;
    target.tvNowSpeed = null;
    target.tvFileSize = null;
    target.tvDownloadTime = null;
    target.llDownloadMsg = null;
    target.spinnerCategory = null;
    target.ivRefresh = null;
  }
}
