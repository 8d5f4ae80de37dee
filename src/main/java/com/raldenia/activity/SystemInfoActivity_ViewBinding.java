/*
 * Connects the views of a system-information screen to fields of SystemInfoActivity and sends
 * clicks on six image views to that activity's onViewClicked. The constructor looks up every view
 * by resource id in the source view, casts it and stores it in the activity; a missing or wrongly
 * typed view stops binding with an exception. For the clickable views it also keeps its own
 * reference so that unbind can later detach their listeners. unbind must be called at most once:
 * it clears the activity's fields and the listeners, and a second call throws.
 */
package com.raldenia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldenia.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can undo all of its bindings
 * through one unbind call.
 */
public class SystemInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; the null value is what marks the bindings as already
   * cleared.
   */
  private SystemInfoActivity target;

  /**
   * Kept apart from the activity's own field so that unbind can still reach this view to remove
   * its click listener after the activity's field is nulled; the other five View fields below
   * serve the same purpose.
   */
  private View ivNetInfoView;

  private View ivDeviceInfoView;

  private View ivWlanInfoView;

  private View ivPositionInfoView;

  private View ivBackView;

  private View ivMapView;

  /**
   * Binds every view in one pass, so all fields are set once this constructor returns. Any view
   * that is missing from source, or is of the wrong type, makes the ButterKnife Utils call throw.
   * The quoted description string is used only in that error message.
   */
  @UiThread
  public SystemInfoActivity_ViewBinding(final SystemInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View rather than a typed one, because this view is needed
    // twice: once cast for the field, and once as-is for the listener.
    view = Utils.findRequiredView(source, R.id.iv_net_info, "field 'ivNetInfo' and method 'onViewClicked'");
    // castView checks that the view really is an ImageView and reports the description if it is
    // not.
    target.ivNetInfo = Utils.castView(view, R.id.iv_net_info, "field 'ivNetInfo'", ImageView.class);
    ivNetInfoView = view;
    // The DebouncingOnClickListener base class drops a second click that arrives before the first
    // one has been handled, so quick double taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this one handler. v is the view that was tapped, which
        // lets the activity tell the sources apart.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // are only stored and never get a listener.
    target.tvMobileNetworkType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_network_type, "field 'tvMobileNetworkType'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.tvNetworkCode = Utils.findRequiredViewAsType(source, R.id.tv_network_code, "field 'tvNetworkCode'", TextView.class);
    target.tvMobileNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_mobile_network_name, "field 'tvMobileNetworkName'", TextView.class);
    target.tvLteRssi = Utils.findRequiredViewAsType(source, R.id.tv_lte_rssi, "field 'tvLteRssi'", TextView.class);
    target.tvLteRsrp = Utils.findRequiredViewAsType(source, R.id.tv_lte_rsrp, "field 'tvLteRsrp'", TextView.class);
    target.tvLteRsrq = Utils.findRequiredViewAsType(source, R.id.tv_lte_rsrq, "field 'tvLteRsrq'", TextView.class);
    target.tvLteCi = Utils.findRequiredViewAsType(source, R.id.tv_lte_ci, "field 'tvLteCi'", TextView.class);
    target.tvLtePci = Utils.findRequiredViewAsType(source, R.id.tv_lte_pci, "field 'tvLtePci'", TextView.class);
    target.tvLteTac = Utils.findRequiredViewAsType(source, R.id.tv_lte_tac, "field 'tvLteTac'", TextView.class);
    target.tvLteSnr = Utils.findRequiredViewAsType(source, R.id.tv_lte_snr, "field 'tvLteSnr'", TextView.class);
    // Typed as LinearLayout, so the layout element with this id must be a LinearLayout or one of
    // its subclasses.
    target.llNetworkInfo = Utils.findRequiredViewAsType(source, R.id.ll_network_info, "field 'llNetworkInfo'", LinearLayout.class);
    // Same three steps as the network-info icon: look up, cast, keep a reference, then attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.iv_device_info, "field 'ivDeviceInfo' and method 'onViewClicked'");
    target.ivDeviceInfo = Utils.castView(view, R.id.iv_device_info, "field 'ivDeviceInfo'", ImageView.class);
    ivDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKernelVersion = Utils.findRequiredViewAsType(source, R.id.tv_kernel_version, "field 'tvKernelVersion'", TextView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvDeviceTypeNum = Utils.findRequiredViewAsType(source, R.id.tv_device_type_num, "field 'tvDeviceTypeNum'", TextView.class);
    target.tvImsi = Utils.findRequiredViewAsType(source, R.id.tv_imsi, "field 'tvImsi'", TextView.class);
    target.tvSystemType = Utils.findRequiredViewAsType(source, R.id.tv_system_type, "field 'tvSystemType'", TextView.class);
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
    target.tvDeviceIp = Utils.findRequiredViewAsType(source, R.id.tv_device_ip, "field 'tvDeviceIp'", TextView.class);
    target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    // The third clickable icon, bound in the same way.
    view = Utils.findRequiredView(source, R.id.iv_wlan_info, "field 'ivWlanInfo' and method 'onViewClicked'");
    target.ivWlanInfo = Utils.castView(view, R.id.iv_wlan_info, "field 'ivWlanInfo'", ImageView.class);
    ivWlanInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.tvBssid = Utils.findRequiredViewAsType(source, R.id.tv_bssid, "field 'tvBssid'", TextView.class);
    target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tvRssi'", TextView.class);
    target.tvSignalQuality = Utils.findRequiredViewAsType(source, R.id.tv_signal_quality, "field 'tvSignalQuality'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'tvMaxSpeed'", TextView.class);
    target.llWlanInfo = Utils.findRequiredViewAsType(source, R.id.ll_wlan_info, "field 'llWlanInfo'", LinearLayout.class);
    // The fourth clickable icon, bound in the same way.
    view = Utils.findRequiredView(source, R.id.iv_position_info, "field 'ivPositionInfo' and method 'onViewClicked'");
    target.ivPositionInfo = Utils.castView(view, R.id.iv_position_info, "field 'ivPositionInfo'", ImageView.class);
    ivPositionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude, "field 'tvLongitude'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tvLatitude'", TextView.class);
    target.tvSatelliteNum = Utils.findRequiredViewAsType(source, R.id.tv_satellite_num, "field 'tvSatelliteNum'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.llPositionInfo = Utils.findRequiredViewAsType(source, R.id.ll_position_info, "field 'llPositionInfo'", LinearLayout.class);
    // These two fields are bound after the position block but are cleared in the same order in
    // unbind. The order of lookups does not matter because each lookup is independent.
    target.tvLteCqi = Utils.findRequiredViewAsType(source, R.id.tv_lte_cqi, "field 'tvLteCqi'", TextView.class);
    target.tvPositionMsg = Utils.findRequiredViewAsType(source, R.id.tv_position_msg, "field 'tvPositionMsg'", TextView.class);
    // The back icon also routes to onViewClicked. Any navigation it triggers is up to the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view. If this lookup throws, the listeners already attached above stay in
    // place, because no binding object is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor. The activity's view fields go back to null and every listener this
   * object attached is removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local variable and nulled before any other work. That way a
    // second call to unbind hits the exception on the next line instead of clearing things twice.
    SystemInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this step the activity holds no references to these views, so any code in the activity
    // that reads them later will see null.
    target.ivNetInfo = null;
    target.tvMobileNetworkType = null;
    target.tvCountryCode = null;
    target.tvNetworkCode = null;
    target.tvMobileNetworkName = null;
    target.tvLteRssi = null;
    target.tvLteRsrp = null;
    target.tvLteRsrq = null;
    target.tvLteCi = null;
    target.tvLtePci = null;
    target.tvLteTac = null;
    target.tvLteSnr = null;
    target.llNetworkInfo = null;
    target.ivDeviceInfo = null;
    target.tvKernelVersion = null;
    target.tvDeviceNum = null;
    target.tvDeviceTypeNum = null;
    target.tvImsi = null;
    target.tvSystemType = null;
    target.tvManufacturer = null;
    target.tvDeviceIp = null;
    target.llDeviceInfo = null;
    target.ivWlanInfo = null;
    target.tvSsid = null;
    target.tvMac = null;
    target.tvBssid = null;
    target.tvRssi = null;
    target.tvSignalQuality = null;
    target.tvFrequency = null;
    target.tvChannel = null;
    target.tvMaxSpeed = null;
    target.llWlanInfo = null;
    target.ivPositionInfo = null;
    target.tvLongitude = null;
    target.tvLatitude = null;
    target.tvSatelliteNum = null;
    target.tvSpeed = null;
    target.tvDirection = null;
    target.tvHeight = null;
    target.tvAccuracy = null;
    target.tvSource = null;
    target.llPositionInfo = null;
    target.tvLteCqi = null;
    target.tvPositionMsg = null;
    target.ivBack = null;
    target.ivMap = null;

    // Each listener is an anonymous class that captures target. Removing it ensures a view that
    // lives longer than this binding does not keep the activity reachable. These fields are
    // non-null here because a constructor that completes sets all six.
    ivNetInfoView.setOnClickListener(null);
    ivNetInfoView = null;
    ivDeviceInfoView.setOnClickListener(null);
    ivDeviceInfoView = null;
    ivWlanInfoView.setOnClickListener(null);
    ivWlanInfoView = null;
    ivPositionInfoView.setOnClickListener(null);
    ivPositionInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
  }
}
