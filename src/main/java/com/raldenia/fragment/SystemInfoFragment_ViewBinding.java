/*
 * Connects SystemInfoFragment to its inflated layout by looking up every view by resource id in
 * source, casting it to the type of the fragment field and storing it there. The views form four
 * sections: network, device, WLAN and position. Each section has a clickable icon, a set of text
 * views and a LinearLayout container, and a separate clickable map icon comes last. All five
 * clickable icons share the fragment's onViewClicked handler. They are also kept in this object so
 * that unbind, run once after construction, can remove their listeners after clearing the
 * fragment's fields.
 */
package com.raldenia.fragment;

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

public class SystemInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats null as proof that the bindings
   * were already cleared and throws.
   */
  private SystemInfoFragment target;

  /**
   * These five fields exist only for unbind, which has already nulled the fragment's own
   * references before it detaches the listeners, so it needs its own copies of the views.
   */
  private View ivNetInfoView;

  private View ivDeviceInfoView;

  private View ivWlanInfoView;

  private View ivPositionInfoView;

  private View ivMapView;

  /**
   * Any lookup throws if its id is missing from source or the view has the wrong class, and the
   * quoted text names the field so the failing binding is identified. Lookups run in order, so if
   * one throws, every field assigned before it stays set on target and no binding object is
   * produced.
   */
  @UiThread
  public SystemInfoFragment_ViewBinding(final SystemInfoFragment target, View source) {
    this.target = target;

    View view;
    // The icon is found untyped first because the same view object is needed three times: cast
    // into the fragment field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_net_info, "field 'ivNetInfo' and method 'onViewClicked'");
    target.ivNetInfo = Utils.castView(view, R.id.iv_net_info, "field 'ivNetInfo'", ImageView.class);
    ivNetInfoView = view;
    // The listener drops a repeat click that comes before the previous one has been handled, then
    // passes the clicked view on. This lets one onViewClicked method distinguish the five icons by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are bound without listeners, so this class routes no clicks from them.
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
    // The section container is bound after its text views. Each lookup searches source
    // independently, so this order affects nothing except which fields are already set if a later
    // lookup fails.
    target.llNetworkInfo = Utils.findRequiredViewAsType(source, R.id.ll_network_info, "field 'llNetworkInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_device_info, "field 'ivDeviceInfo' and method 'onViewClicked'");
    target.ivDeviceInfo = Utils.castView(view, R.id.iv_device_info, "field 'ivDeviceInfo'", ImageView.class);
    ivDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    view = Utils.findRequiredView(source, R.id.iv_wlan_info, "field 'ivWlanInfo' and method 'onViewClicked'");
    target.ivWlanInfo = Utils.castView(view, R.id.iv_wlan_info, "field 'ivWlanInfo'", ImageView.class);
    ivWlanInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    view = Utils.findRequiredView(source, R.id.iv_position_info, "field 'ivPositionInfo' and method 'onViewClicked'");
    target.ivPositionInfo = Utils.castView(view, R.id.iv_position_info, "field 'ivPositionInfo'", ImageView.class);
    ivPositionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // tvLteCqi is looked up here, after the position section, although it belongs with the LTE
    // fields above. Because lookups are independent, the result is the same as binding it there.
    target.tvLteCqi = Utils.findRequiredViewAsType(source, R.id.tv_lte_cqi, "field 'tvLteCqi'", TextView.class);
    target.tvPositionMsg = Utils.findRequiredViewAsType(source, R.id.tv_position_msg, "field 'tvPositionMsg'", TextView.class);
    // The map icon has no container or text views of its own, unlike the four section icons.
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    ivMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before anything else makes a second call
    // fail fast with IllegalStateException.
    SystemInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field on the fragment drops its hold on the old view tree, so the views
    // can be collected while the fragment lives on.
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
    target.ivMap = null;

    // Each listener captured target when it was created, so it is removed here. Without this, a
    // view that outlives the binding would keep the fragment reachable and still forward clicks to
    // it.
    ivNetInfoView.setOnClickListener(null);
    ivNetInfoView = null;
    ivDeviceInfoView.setOnClickListener(null);
    ivDeviceInfoView = null;
    ivWlanInfoView.setOnClickListener(null);
    ivWlanInfoView = null;
    ivPositionInfoView.setOnClickListener(null);
    ivPositionInfoView = null;
    ivMapView.setOnClickListener(null);
    ivMapView = null;
  }
}
