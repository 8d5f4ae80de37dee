/*
 * Shows live Wi-Fi link data, mobile cell and operator data, position fixes and device/OS details
 * in four collapsible panels, each with an arrow icon that flips between up and down. Every resume
 * calls updateNetworkView, which fetches the telephony and Wi-Fi managers, opens the panel that
 * matches the active connection, fills the device panel and starts a fresh Baidu location client.
 * Pause stops that client and the signal-strength listener. A connectivity receiver, registered
 * for the life of the view, reopens the matching panel when a connection comes up. Signal
 * callbacks refresh the OperatorInfo and CellSignalInfo holders that startPhoneListening creates,
 * and write LTE values to the screen.
 */
package com.raldenia.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lannoto.AppContext;
import com.lannoto.device.DeviceInfo;
import com.lannoto.util.NetworkUtil;
import com.raldenia.R;
import com.raldenia.activity.MapActivity;
import com.raldenia.util.LogUtils;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.SystemInfoUtils;

import java.util.List;

public class SystemInfoFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback{

    //定位
    private LocationClient locationClient = null;
    /**
     * Most recent fix from the location callback, kept even when its type is an error code; null
     * until the first callback, and while null a tap on the map icon does nothing.
     */
    private BDLocation lastLocation;
    /**
     * One listener instance for the fragment's lifetime, so stopLocation can unregister the same
     * object that startLocation registered on each new client.
     */
    private BDLocationListener locationListener = new LocationReceiver();
    private boolean locationEnabled = true;
    // layout
    @BindView(R.id.tv_bssid)
    TextView tvBssid;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_max_speed)
    TextView tvMaxSpeed;
    @BindView(R.id.tv_rssi)
    TextView tvRssi;
    @BindView(R.id.tv_kernel_version)
    TextView tvKernelVersion;
    @BindView(R.id.tv_system_type)
    TextView tvSystemType;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @BindView(R.id.tv_device_ip)
    TextView tvDeviceIp;
    @BindView(R.id.tv_device_type_num)
    TextView tvDeviceTypeNum;
    @BindView(R.id.tv_satellite_num)
    TextView tvSatelliteNum;
    // lte info
    @BindView(R.id.tv_lte_ci)
    TextView tvLteCi;
    @BindView(R.id.tv_lte_rsrq)
    TextView tvLteRsrq;
    @BindView(R.id.tv_lte_rsrp)
    TextView tvLteRsrp;
    @BindView(R.id.tv_lte_snr)
    TextView tvLteSnr;
    @BindView(R.id.tv_lte_rssi)
    TextView tvLteRssi;
    @BindView(R.id.tv_lte_pci)
    TextView tvLtePci;
    @BindView(R.id.tv_lte_tac)
    TextView tvLteTac;
    @BindView(R.id.tv_lte_cqi)
    TextView tvLteCqi;

    @BindView(R.id.iv_net_info)
    ImageView ivNetInfo;
    @BindView(R.id.iv_wlan_info)
    ImageView ivWlanInfo;
    @BindView(R.id.iv_position_info)
    ImageView ivPositionInfo;
    @BindView(R.id.iv_device_info)
    ImageView ivDeviceInfo;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R.id.ll_network_info)
    LinearLayout llNetworkInfo;
    @BindView(R.id.ll_position_info)
    LinearLayout llPositionInfo;
    @BindView(R.id.ll_wlan_info)
    LinearLayout llWlanInfo;

    @BindView(R.id.tv_imsi)
    TextView tvImsi;
    @BindView(R.id.tv_ssid)
    TextView tvSsid;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_signal_quality)
    TextView tvSignalQuality;
    @BindView(R.id.tv_longitude)
    TextView tvLongitude;
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_position_msg)
    TextView tvPositionMsg;
    @BindView(R.id.tv_mobile_network_type)
    TextView tvMobileNetworkType;
    @BindView(R.id.tv_mobile_network_name)
    TextView tvMobileNetworkName;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_network_code)
    TextView tvNetworkCode;
    @BindView(R.id.tv_source)
    TextView tvSource;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields must
     * not be used.
     */
    Unbinder unbinder;

    /**
     * Both managers are fetched anew in updateNetworkView, which onResume calls, so showWlanInfo,
     * showDeviceInfo, startPhoneListening and the signal callbacks depend on a resume having run
     * first.
     */
    private WifiManager wifiManager;
    private TelephonyManager telephonyManager;
    private ConnectivityReceiver connectivityReceiver;
    private Context mContext;
    private PhoneSignalListener phoneSignalListener;
    private Boolean phoneListening = false;
    private boolean phoneStateAsked = false;
    /**
     * Replaced with fresh instances on every startPhoneListening call and filled only by
     * PhoneSignalListener callbacks.
     */
    public OperatorInfo operatorInfo;
    public CellSignalInfo cellSignalInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container (the framework adds the view itself), then
        // binds the annotated fields so every later method can use them.
        View view = inflater.inflate(R.layout.fragment_systeminfo, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Registered here and unregistered in onDestroyView, so exactly one receiver is live per
        // created view.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);
        return view;
    }

    public void updateNetworkView() {
        // Must come before the branches below: showWlanInfo, startPhoneListening and
        // showDeviceInfo all read these two fields.
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The WIFI branch refreshes Wi-Fi values before expanding that panel and collapses the
        // mobile one. The MOBILE branch starts signal updates and swaps the two panels. With no
        // connection, both panels are collapsed.
        if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
            showWlanInfo();
            ivNetInfo.setImageResource(R.drawable.down);
            llNetworkInfo.setVisibility(View.GONE);
            ivWlanInfo.setImageResource(R.drawable.up);
            llWlanInfo.setVisibility(View.VISIBLE);
        } else if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_MOBILE) {
            //启动信号监听
            startPhoneListening();
            ivWlanInfo.setImageResource(R.drawable.down);
            llWlanInfo.setVisibility(View.GONE);
            ivNetInfo.setImageResource(R.drawable.up);
            llNetworkInfo.setVisibility(View.VISIBLE);
        } else {
            ivNetInfo.setImageResource(R.drawable.down);
            llNetworkInfo.setVisibility(View.GONE);
            ivWlanInfo.setImageResource(R.drawable.down);
            llWlanInfo.setVisibility(View.GONE);
        }
        // Device info and location run whatever the connection type, so the position and device
        // panels fill even when offline.
        showDeviceInfo();
        startLocation();
    }

   @Override
    public void onResume() {
       Log.i("test", "onResume ........in");
       // Runs before super.onResume and after any onPause, which has already stopped the location
       // client and the signal listener, so each resume starts them again.
       updateNetworkView();
       super.onResume();

    }

    @Override
    public void onPause() {
        Log.i("test", "onPause ........in");
        // Stops location and signal updates while the fragment is not in the foreground; the next
        // resume on a mobile network, or a tap that opens the mobile panel, listens again.
        stopLocation();
        // Unregisters only the latest listener object; resetting the flag lets a tap on the
        // network header start listening again.
        if (phoneSignalListener != null) {
            telephonyManager.listen(phoneSignalListener, PhoneStateListener.LISTEN_NONE);
            phoneListening = false;
        }
        super.onPause();
    }

    public void stopLocation() {
        // Unregistering before stop means no further callbacks reach LocationReceiver; setting the
        // field to null lets the next startLocation build a new client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    public void startLocation() {
        // A new client is built on every call, so stopLocation must have run since the previous
        // one; onPause does that before the next resume.
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        configureLocationOption();
        locationClient.start();
        // Sets the map icon's listener again on each start; it opens the map only when a fix has
        // been stored, passing it under the key "location".
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastLocation != null) {
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("location", lastLocation);
                    startActivity(intent);
                }
            }
        });
    }

    public void showDeviceInfo() {
        // These values come straight from Build and from helpers, so they need no permission and
        // are refreshed on every resume.
        tvKernelVersion.setText(SystemInfoUtils.getKernelVersion());
        tvSystemType.setText(Build.VERSION.RELEASE);
        tvManufacturer.setText(Build.MANUFACTURER);
        tvDeviceIp.setText(NetworkUtils.getIpAddress(getActivity()));
        tvDeviceTypeNum.setText(Build.MODEL);
        // Request code 1 is the one handled in onRequestPermissionsResult. Until permission is
        // granted, the device number and IMSI fields are not set. Asked once: a denial resumes the
        // fragment, which must not ask again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!phoneStateAsked) {
                phoneStateAsked = true;
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            // Reached only with the phone-state permission granted; without it the permission
            // branch above runs and onRequestPermissionsResult fills these two fields later.
            tvDeviceNum.setText(telephonyManager.getDeviceId());
            Log.i("SystemInfoFragment", "tvImsi = " + telephonyManager.getSubscriberId());
            tvImsi.setText(telephonyManager.getSubscriberId());
        }
    }

    public void showWlanInfo() {
        // Each getter calls getConnectionInfo again, so the values shown are read at slightly
        // different moments of the same connection.
        tvSsid.setText(wifiManager.getConnectionInfo().getSSID());
        tvMac.setText(DeviceInfo.getMacAddress(getActivity()));
        tvBssid.setText(wifiManager.getConnectionInfo().getBSSID());
        // The platform reports frequency in MHz, link speed in Mbps and RSSI in dBm; they are
        // shown as bare integers with no unit.
        tvFrequency.setText(Integer.toString(wifiManager.getConnectionInfo().getFrequency()));
        tvChannel.setText(Integer.toString(NetworkUtils.getWifiChannel(getActivity())));
        tvMaxSpeed.setText(Integer.toString(wifiManager.getConnectionInfo().getLinkSpeed()));
        tvRssi.setText(Integer.toString(wifiManager.getConnectionInfo().getRssi()));
        tvSignalQuality.setText(Integer.toString(NetworkUtils.calculateSignalLevel(wifiManager, wifiManager.getConnectionInfo().getRssi(), 5)));
    }


    // 信号强度监听
    public void startPhoneListening() {
        // Once set, the flag stays true until onPause. It only guards the call in onViewClicked,
        // while updateNetworkView calls this method every time.
        if (!phoneListening) {
            phoneListening = true;
        }
        // Fresh holders mean each listening session starts from the defaults, with networkType
        // UNKNOWN and every cell field 0, until the first callback fills them.
        cellSignalInfo = new CellSignalInfo();
        operatorInfo = new OperatorInfo();
        phoneSignalListener = new PhoneSignalListener();
        // Only signal-strength changes are requested; each one triggers a full refresh of operator
        // and cell data in PhoneSignalListener.
        telephonyManager.listen(phoneSignalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored before the type is checked, so the map can open even with an error fix.
            lastLocation = location;
            location.getTime();
            location.getLocationID();
            location.getLocType();    //获取定位类型、定位错误返回码
            location.getLatitude();
            location.getLongitude();
            location.getRadius();
            location.getAddrStr();    //获取详细地址信息
            location.getCountry();    //获取国家
            location.getCountryCode();    //获取国家代码
            location.getCity();    //获取城市
            location.getCityCode();    //获取城市代码
            location.getDistrict();    //获取区县
            location.getStreet();    //获取街道信息
            location.getStreetNumber();    //获取街道码
            location.getLocationDescribe();    //获取当前位置描述信息
            location.getPoiList();    //获取当前位置周边POI信息
            location.getBuildingID();// 室内精准定位下，获取楼宇ID
            location.getBuildingName();// 室内精准定位下，获取楼宇名称
            location.getFloor();    //室内精准定位下，获取当前位置所处的楼层信息

            Double latitude = location.getLatitude();    //获取纬度信息
            Double longitude = location.getLongitude();    //获取经度信息

            // GPS fixes fill height, speed, satellite count and source "GPS". Network fixes fill
            // height, set satellites and speed to "N.A" and set source "LBS". Offline,
            // server-error, network-error and criteria-error types only log, keeping the earlier
            // text in those fields.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                if (location.hasAltitude()) {
                    Log.i("SystemInfoFragment", "\n海拔：" + location.getAltitude() + "m");
                    tvHeight.setText(Double.toString(location.getAltitude()));
                } else tvHeight.setText("N.A");
                if (location.hasSpeed()) {
                    // The reported speed is multiplied by 3.6, and results below 5.0 show as
                    // "0.0km/h". For example, a speed of 1.0 gives 3.6 and shows "0.0km/h", while
                    // 2.5 gives 9.0 and shows "9.0km/h".
                    if ((location.getSpeed()) * 3.6 < 5.0) {
                        Log.i("SystemInfoFragment", "\n速度：" + "0.0km/h");
                        tvSpeed.setText("0.0km/h");
                    } else {
                        Log.i("SystemInfoFragment", "\n速度：" + (location.getSpeed()) * 3.6 + "km/h");
                        tvSpeed.setText((location.getSpeed()) * 3.6 + "km/h");
                    }
                } else tvSpeed.setText("N.A");
                tvSatelliteNum.setText(Integer.toString(location.getSatelliteNumber()));
                tvSource.setText("GPS");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                if (location.hasAltitude()) {
                    Log.i("SystemInfoFragment", "\n海拔：" + location.getAltitude() + "m");
                    tvHeight.setText(Double.toString(location.getAltitude()));
                } else tvHeight.setText("N.A");
                tvSatelliteNum.setText("N.A");
                tvSpeed.setText("N.A");
                tvSource.setText("LBS");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                LogUtils.log("SystemInfoFragment", "离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                LogUtils.log("SystemInfoFragment", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                LogUtils.log("SystemInfoFragment", "网络不通导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                LogUtils.log("SystemInfoFragment", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            // These five fields are written after every branch, including the error types that
            // only logged above, so they always show what the latest callback carried.
            tvLongitude.setText(Double.toString(longitude));
            tvLatitude.setText(Double.toString(latitude));
            tvAccuracy.setText(Float.toString(location.getRadius()));
            tvDirection.setText(Float.toString(location.getDirection()));
            tvPositionMsg.setText(location.getAddrStr());
        }
    }

    // 定位参数配置
    private void configureLocationOption() {
        // Must run after startLocation assigns locationClient and before start, because the option
        // is applied to that instance at the end.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.setOpenGps(true);//设置是否开启Gps定位
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes after super and before the receiver is removed; both run on the main
        // thread, where the receiver's callbacks also run, so no broadcast can reach the unbound
        // fields in between.
        unbinder.unbind();
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request code 1 comes from showDeviceInfo. The platform returns empty result
                // arrays when the request is interrupted, which the length check turns into a
                // no-op.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Uses the telephonyManager that updateNetworkView stored; any failure
                        // while reading is caught, so both fields keep their previous text.
                        tvDeviceNum.setText(telephonyManager.getDeviceId());
                        tvImsi.setText(telephonyManager.getSubscriberId());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
        }
    }

    @OnClick({R.id.iv_net_info, R.id.iv_wlan_info, R.id.iv_position_info, R.id.iv_device_info, R.id.iv_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_net_info:
                // Each header toggles its panel: a visible panel always collapses, while opening
                // may depend on the connection type as below.
                if(llNetworkInfo.getVisibility() == View.VISIBLE) {
                    llNetworkInfo.setVisibility(View.GONE);
                    ivNetInfo.setImageResource(R.drawable.down);
                    break;
                }
                // The mobile panel opens only on a mobile connection, starting signal updates if
                // none run since the last pause; on other connections the tap does nothing.
                if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_MOBILE) {
                    if (!phoneListening) {
                        startPhoneListening();
                    }
                    llNetworkInfo.setVisibility(View.VISIBLE);
                    ivNetInfo.setImageResource(R.drawable.up);
                }
                break;
            case R.id.iv_wlan_info:
                if(llWlanInfo.getVisibility() == View.VISIBLE){
                    llWlanInfo.setVisibility(View.GONE);
                    ivWlanInfo.setImageResource(R.drawable.down);
                    break;
                }
                // The Wi-Fi panel opens only on Wi-Fi, and its values are read again just before
                // it is shown.
                if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                    showWlanInfo();
                    llWlanInfo.setVisibility(View.VISIBLE);
                    ivWlanInfo.setImageResource(R.drawable.up);
                }
                break;
            case R.id.iv_position_info:
                if (llPositionInfo.getVisibility() == View.VISIBLE){
                    llPositionInfo.setVisibility(View.GONE);
                    ivPositionInfo.setImageResource(R.drawable.down);
                    break;
                }
                // The position and device panels open without any check, since their content does
                // not depend on the connection.
                llPositionInfo.setVisibility(View.VISIBLE);
                ivPositionInfo.setImageResource(R.drawable.up);
                break;
            case R.id.iv_device_info:
                if(llDeviceInfo.getVisibility() == View.VISIBLE){
                    llDeviceInfo.setVisibility(View.GONE);
                    ivDeviceInfo.setImageResource(R.drawable.down);
                    break;
                }
                llDeviceInfo.setVisibility(View.VISIBLE);
                ivDeviceInfo.setImageResource(R.drawable.up);
                break;
            case R.id.iv_map:
                // Toggles the same position panel as its own header but flips only the map icon's
                // arrow, so the two arrows can disagree.
                if (llPositionInfo.getVisibility() == View.VISIBLE){
                    llPositionInfo.setVisibility(View.GONE);
                    ivMap.setImageResource(R.drawable.down);
                    break;
                }
                llPositionInfo.setVisibility(View.VISIBLE);
                ivMap.setImageResource(R.drawable.up);
                break;
        }
    }

    // 网络信息改变接收器
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on a connected, available network; a loss of connection leaves the panels
            // as they are.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // Both branches produce the same end state whatever the panel showed before.
                if (netInfo != null && netInfo.isAvailable() &&
                        NetworkInfo.State.CONNECTED == netInfo.getState()) {
                    switch (netInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // The simulated tap runs onViewClicked. If the panel was closed, it
                            // opens it and starts listening when needed. If it was open, the tap
                            // closes it and the next lines reopen it without starting the
                            // listener.
                            ivNetInfo.performClick();
                            llNetworkInfo.setVisibility(View.VISIBLE);
                            ivNetInfo.setImageResource(R.drawable.up);
                            llWlanInfo.setVisibility(View.GONE);
                            ivWlanInfo.setImageResource(R.drawable.down);
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            // As with mobile, the tap refreshes Wi-Fi values only when the panel
                            // was closed; an open panel is closed by the tap, reopened below and
                            // keeps its old values.
                            ivWlanInfo.performClick();
                            llWlanInfo.setVisibility(View.VISIBLE);
                            ivWlanInfo.setImageResource(R.drawable.up);
                            llNetworkInfo.setVisibility(View.GONE);
                            ivNetInfo.setImageResource(R.drawable.down);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Each signal-strength callback reads operator data first, then cell identity, then the signal
     * values for the radio type just read, so the branches below see this callback's networkType.
     */
    class PhoneSignalListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Order matters: the branch below tests operatorInfo.networkType, which this call
            // sets, and the LTE text uses cell ids that updateCellInfo sets.
            updateOperatorInfo();
            updateCellInfo();

            if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                tvMobileNetworkType.setText("LTE");
                try {
                    // These SignalStrength getters are called by reflection. If any one is missing
                    // or fails, the catch skips every later line, so none of the LTE fields are
                    // updated for that callback.
                    cellSignalInfo.signalLevel = (Integer) signalStrength.getClass().getMethod("getLteSignalStrength",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.signalDbm = (Integer) signalStrength.getClass().getMethod("getLteRsrp",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.rsrq = (Integer) signalStrength.getClass().getMethod("getLteRsrq",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.snr = (Integer) signalStrength.getClass().getMethod("getLteRssnr",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.cqi = (Integer) signalStrength.getClass().getMethod("getLteCqi",new Class[0]).invoke(signalStrength,new Object[0]);
                    tvLteRssi.setText(Integer.toString(cellSignalInfo.signalLevel));
                    tvLteRsrp.setText(Integer.toString(cellSignalInfo.signalDbm));
                    tvLteRsrq.setText(Integer.toString(cellSignalInfo.rsrq));
                    // Cell id, PCI and TAC come from updateCellInfo, not from the signal object,
                    // and stay 0 when the first cell was not LTE.
                    tvLteCi.setText(Integer.toString(cellSignalInfo.cellId));
                    tvLteSnr.setText(Integer.toString(cellSignalInfo.snr));
                    tvLtePci.setText(Integer.toString(cellSignalInfo.pci));
                    tvLteCqi.setText(Integer.toString(cellSignalInfo.cqi));
                    tvLteTac.setText(Integer.toString(cellSignalInfo.tac));
                } catch (Exception e){
                    e.printStackTrace();
                }

            } else if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_GSM) {
                tvMobileNetworkType.setText("GSM");
                try {
                    cellSignalInfo.signalLevel = signalStrength.getGsmSignalStrength();
                    cellSignalInfo.signalDbm = (Integer) signalStrength.getClass().getMethod("getGsmDbm",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.asuLevel = (Integer) signalStrength.getClass().getMethod("getAsuLevel",new Class[0]).invoke(signalStrength,new Object[0]);

                } catch (Exception e){
                    e.printStackTrace();
                }

            } else if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                tvMobileNetworkType.setText("SCDMA");
                try {
                    cellSignalInfo.signalLevel = (Integer) signalStrength.getClass().getMethod("getTdScdmaLevel",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.signalDbm = (Integer) signalStrength.getClass().getMethod("getTdScdmaDbm",new Class[0]).invoke(signalStrength,new Object[0]);
                    cellSignalInfo.asuLevel = (Integer) signalStrength.getClass().getMethod("getAsuLevel",new Class[0]).invoke(signalStrength,new Object[0]);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

            /**
             * Refreshes the shared OperatorInfo from the telephony manager and Build, then writes
             * the country code, network code and operator name fields.
             */
            public void updateOperatorInfo () {
                operatorInfo.operatorName = telephonyManager.getNetworkOperatorName();
                operatorInfo.operatorCode = telephonyManager.getNetworkOperator();
                // MCC 为前三位，MNC 为其余部分
                // For example, "12345" gives mcc 123 and mnc 45. Until the modem registers the code
                // is empty, and both keep their values.
                if (operatorInfo.operatorCode.length() > 3) {
                    operatorInfo.mcc = Integer.parseInt(operatorInfo.operatorCode.substring(0, 3));
                    operatorInfo.mnc = Integer.parseInt(operatorInfo.operatorCode.substring(3));
                }
                // A failed subscriber-id read keeps the old value, which is null in a fresh
                // holder, so the code fields below are then skipped.
                operatorInfo.dataState = telephonyManager.getDataState();
                try {
                    operatorInfo.subscriberId = telephonyManager.getSubscriberId();
                } catch (Exception e){
                    e.printStackTrace();
                }
                operatorInfo.osVersion = Build.VERSION.RELEASE;
                operatorInfo.model = Build.MODEL;
                try {
                    // Needs the phone-state permission; without it the type is not read.
                    operatorInfo.networkType = telephonyManager.getNetworkType();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                operatorInfo.sdkVersion = Build.VERSION.SDK_INT;
                // Splits the subscriber id as three digits of country code and two of network
                // code; for example, "12345..." shows "123" and "45". An id shorter than five
                // characters throws, is caught, and both fields stay as they were.
                if (operatorInfo.subscriberId != null) {
                    try {
                        tvCountryCode.setText(operatorInfo.subscriberId.substring(0, 3));
                        tvNetworkCode.setText(operatorInfo.subscriberId.substring(3, 5));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The name is read again here, not taken from operatorInfo, and is shown only when
                // non-null.
                if (telephonyManager.getNetworkOperatorName() != null) {
                    tvMobileNetworkName.setText(telephonyManager.getNetworkOperatorName());
                }
            }

            /**
             * Takes identity and signal data from the first entry of the cell list only. A null
             * list, an empty list (get(0) throws) or a read error all fall back to the legacy cell
             * location.
             */
            public void updateCellInfo () {
                try {
                    List<CellInfo> cellsInfo = telephonyManager.getAllCellInfo();
                    if (cellsInfo != null) {
                        // Only the first reported cell is used. A cell type other than GSM, WCDMA
                        // or LTE still marks the data as cell-list sourced but changes no field.
                        CellInfo firstCell = cellsInfo.get(0);
                        cellSignalInfo.fromCellInfo = 1;
                        // Each branch records radioType from the matched class rather than from
                        // operatorInfo.networkType, so the two can differ.
                        if (firstCell instanceof CellInfoGsm) {
                            CellInfoGsm cell = (CellInfoGsm) firstCell;
                            cellSignalInfo.cellId = cell.getCellIdentity().getCid();
                            cellSignalInfo.signalDbm = cell.getCellSignalStrength().getDbm();
                            cellSignalInfo.asuLevel = cell.getCellSignalStrength().getAsuLevel();
                            cellSignalInfo.lac = cell.getCellIdentity().getLac();
                            cellSignalInfo.radioType = TelephonyManager.NETWORK_TYPE_GSM;
                        } else if (firstCell instanceof CellInfoWcdma) {
                            CellInfoWcdma cell = (CellInfoWcdma) firstCell;
                            cellSignalInfo.cellId = cell.getCellIdentity().getCid();
                            cellSignalInfo.psc = cell.getCellIdentity().getPsc();
                            cellSignalInfo.lac = cell.getCellIdentity().getLac();
                            cellSignalInfo.signalDbm = cell.getCellSignalStrength().getDbm();
                            cellSignalInfo.asuLevel = cell.getCellSignalStrength().getAsuLevel();
                            cellSignalInfo.radioType = TelephonyManager.NETWORK_TYPE_UMTS;
                        } else if (firstCell instanceof CellInfoLte) {
                            CellInfoLte cell = (CellInfoLte) firstCell;
                            cellSignalInfo.cellId = cell.getCellIdentity().getCi();
                            cellSignalInfo.pci = cell.getCellIdentity().getPci();
                            cellSignalInfo.tac = cell.getCellIdentity().getTac();
                            cellSignalInfo.signalDbm = cell.getCellSignalStrength().getDbm();
                            cellSignalInfo.asuLevel = cell.getCellSignalStrength().getAsuLevel();
                            cellSignalInfo.radioType = TelephonyManager.NETWORK_TYPE_LTE;
                        }
                    } else {
                        fallbackCellLocation();
                    }
                } catch (Exception e) {
                    fallbackCellLocation();
                }
            }

            /**
             * Fills ids from the legacy cell location and marks the data as not from the cell
             * list. A null location or one that is not GSM throws inside the try, leaving the ids
             * unchanged, but the two lines after the catch always run.
             */
            void fallbackCellLocation () {
                try {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    cellSignalInfo.cellId = gsmCellLocation.getCid();
                    // The legacy location has no TAC, so its LAC is stored in the tac field, which
                    // the LTE row later shows.
                    cellSignalInfo.tac = gsmCellLocation.getLac();
                    cellSignalInfo.psc = gsmCellLocation.getPsc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cellSignalInfo.fromCellInfo = 0;
                // Copies the type that updateOperatorInfo just read, because that call always runs
                // before this one in the callback.
                cellSignalInfo.type = operatorInfo.networkType;
            }
        }

        /**
         * Plain holder written by updateOperatorInfo; mcc and mnc stay 0 until an operator code
         * longer than three characters arrives.
         */
        class OperatorInfo {
            public String operatorName;
            public String operatorCode;
            public String osVersion;
            public String subscriberId;
            public int dataState;
            public String model;
            /**
             * Defaults to UNKNOWN so that, before the first successful read, no branch of
             * onSignalStrengthsChanged matches.
             */
            public int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
            public int sdkVersion;
            public int mnc;
            public int mcc;
        }

        /**
         * Shared cell and signal values. updateCellInfo and fallbackCellLocation fill the ids, and
         * the onSignalStrengthsChanged branches may overwrite signalDbm and asuLevel.
         */
        class CellSignalInfo implements Cloneable {
            public int cellId;
            public int lac;
            public int tac;
            public int psc;
            public int pci;
            public int signalDbm;
            public int rsrq;
            public int snr;
            public int signalLevel;
            public int cqi;
            public int asuLevel;
            /**
             * 1 when the ids came from the cell list, 0 when they came from the legacy cell
             * location.
             */
            public int fromCellInfo;
            public int type;
            /**
             * Set only on the cell-list path, while type is set only on the fallback path, so each
             * reflects its own source.
             */
            public int radioType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

            @Override
            public Object clone() {
                CellSignalInfo o = null;
                try {
                    o = (CellSignalInfo) super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return o;
            }
        }

}
