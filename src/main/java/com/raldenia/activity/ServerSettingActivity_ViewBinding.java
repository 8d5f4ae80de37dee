/*
 * Connects ServerSettingActivity's eight @BindView fields to views in its layout and clears them
 * again. The constructor looks up each id in source and casts it to the field's type, failing if a
 * view is absent or of another type; unbind nulls the target reference and every field.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldenia.R;

public class ServerSettingActivity_ViewBinding implements Unbinder {
  private ServerSettingActivity target;

  @UiThread
  public ServerSettingActivity_ViewBinding(ServerSettingActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a missing or mistyped view in
    // activity_server_setting reports which field needed it.
    target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select1, "field 'ivSelect1'", ImageView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.ivShow2 = Utils.findRequiredViewAsType(source, R.id.iv_show2, "field 'ivShow2'", ImageView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvSelectServer = Utils.findRequiredViewAsType(source, R.id.tv_select_server, "field 'tvSelectServer'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect1 = null;
    target.cbSelect = null;
    target.llTips = null;
    target.ivShow2 = null;
    target.lvList = null;
    target.tvSelectServer = null;
    target.ivBack = null;
    target.ivRefresh = null;
  }
}
