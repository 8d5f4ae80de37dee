/*
 * Drives a single screen that shows device, location, Wi-Fi and cellular details, each in a panel
 * that an arrow icon opens and closes. Each resume calls refreshNetworkState, which picks the
 * network panel from the current connection type, fills the device fields and starts a location
 * client; each pause stops that client and the signal listener. Signal-strength callbacks reread
 * the operator and the serving cell into the shared operatorInfo and cellData holders, then write
 * them to the mobile panel. A connectivity receiver, registered in onCreate and removed in
 * onDestroy, switches the open panel whenever a Wi-Fi or mobile connection comes up.
 */
package com.raldenia.activity;

import android.Manifest;
import android.app.Activity;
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
import android.view.View;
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
import com.lannoto.device.DeviceInfo;
import com.lannoto.util.NetworkUtil;
import com.raldenia.R;
import com.raldenia.util.LogUtils;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.SystemInfoUtils;

import java.util.List;

/**
 * 设备信息界面
 */
public class SystemInfoActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the bound views are only
     * usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_device_info)
    ImageView ivDeviceInfo;
    @BindView(R.id.iv_wlan_info)
    ImageView ivWlanInfo;
    @BindView(R.id.iv_net_info)
    ImageView ivNetInfo;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R.id.ll_position_info)
    LinearLayout llPositionInfo;
    @BindView(R.id.iv_position_info)
    ImageView ivPositionInfo;
    @BindView(R.id.ll_network_info)
    LinearLayout llNetworkInfo;
    @BindView(R.id.ll_wlan_info)
    LinearLayout llWlanInfo;
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_longitude)
    TextView tvLongitude;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_satellite_num)
    TextView tvSatelliteNum;
    @BindView(R.id.tv_position_msg)
    TextView tvPositionMsg;
    @BindView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @BindView(R.id.tv_system_type)
    TextView tvSystemType;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_kernel_version)
    TextView tvKernelVersion;
    @BindView(R.id.tv_device_ip)
    TextView tvDeviceIp;
    @BindView(R.id.tv_device_type_num)
    TextView tvDeviceTypeNum;
    @BindView(R.id.tv_ssid)
    TextView tvSsid;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_bssid)
    TextView tvBssid;
    @BindView(R.id.tv_mobile_network_name)
    TextView tvMobileNetworkName;
    @BindView(R.id.tv_mobile_network_type)
    TextView tvMobileNetworkType;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_rssi)
    TextView tvRssi;
    @BindView(R.id.tv_signal_quality)
    TextView tvSignalQuality;
    @BindView(R.id.tv_max_speed)
    TextView tvMaxSpeed;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_lte_rsrp)
    TextView tvLteRsrp;
    @BindView(R.id.tv_lte_rsrq)
    TextView tvLteRsrq;
    @BindView(R.id.tv_lte_rssi)
    TextView tvLteRssi;
    @BindView(R.id.tv_lte_ci)
    TextView tvLteCi;
    @BindView(R.id.tv_lte_snr)
    TextView tvLteSnr;
    @BindView(R.id.tv_lte_pci)
    TextView tvLtePci;
    @BindView(R.id.tv_lte_cqi)
    TextView tvLteCqi;
    @BindView(R.id.tv_lte_tac)
    TextView tvLteTac;
    @BindView(R.id.tv_imsi)
    TextView tvImsi;
    @BindView(R.id.tv_network_code)
    TextView tvNetworkCode;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    /**
     * Non-null only between startLocation and stopLocation; stopLocation tests for null, so
     * calling it twice does nothing.
     */
    private LocationClient locationClient;
    /**
     * Newest fix from the location callback; it stays null until the first fix arrives, and the
     * map tap does nothing until then.
     */
    private BDLocation lastLocation;
    /**
     * One listener instance is kept for the activity's lifetime, so the unRegisterLocationListener
     * call in stopLocation removes the same object that startLocation registered.
     */
    private BDLocationListener locationListener = new LocationListener();

    /**
     * wifi管理者
     */
    private WifiManager wifiManager;
    private boolean locationEnabled = true;
    /**
     * Limits the phone-state permission prompt to one per activity instance, even though
     * showDeviceInfo runs on every resume.
     */
    private boolean phoneStateAsked = false;
    private Context mContext;
    /**
     * Fetched in refreshNetworkState on every resume, so it is non-null for everything that runs
     * after the first resume.
     */
    private TelephonyManager telephonyManager;
    /**
     * Held in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Binds the views before anything touches them, then registers for connectivity changes; all
     * data loading waits for onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.raldenia.util.ActivityHelper.addActivity(this);
        setContentView(R.layout.fragment_systeminfo);

        unbinder = ButterKnife.bind(this);
        mContext = this;
        // 注册 网络状态监听
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until onDestroy, so it also receives broadcasts while the
        // activity is paused.
        this.registerReceiver(connectivityReceiver, filter);

    }

    /**
     * Rebuilds the screen state for the current connection: exactly one of the Wi-Fi and mobile
     * panels is open, or neither, then device details and location are refreshed.
     */
    public void refreshNetworkState() {
        // Both managers are fetched first because showWlanInfo, showDeviceInfo and
        // startCellListener read them without null checks.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // On Wi-Fi the fields are filled before the panel is made visible, and the mobile panel is
        // closed with its arrow reset to down.
        if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
            showWlanInfo();
            ivNetInfo.setImageResource(R.drawable.down);
            llNetworkInfo.setVisibility(View.GONE);
            ivWlanInfo.setImageResource(R.drawable.up);
            llWlanInfo.setVisibility(View.VISIBLE);
        } else if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_MOBILE) {
            // On mobile the signal listener fills the panel asynchronously, so the panel opens
            // with whatever the text views last held.
            startCellListener();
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
        showDeviceInfo();
        // Runs on every resume; the onPause call to stopLocation keeps this to one live client at
        // a time.
        startLocation();
    }

    /**
     * Refreshes before super.onResume, so the panels and listeners are already in place when the
     * activity becomes active.
     */
    @Override
    public void onResume() {
        Log.i("test", "onResume ........in");
        refreshNetworkState();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i("test", "onPause ........in");
        // Stopping the client here means each resume starts from a fresh client and the next fix
        // replaces lastLocation.
        stopLocation();
        // The signal listener stops too; the next resume on a mobile network, or a tap that opens
        // the mobile panel, starts a new one.
        if (cellStateListener != null) {
            telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_NONE);
            cellListenerStarted = false;
        }
        super.onPause();
    }

    /**
     * Unregisters before stopping, then drops the client so a later startLocation builds a new
     * one.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * The listener is registered and options are applied before start, so the first fix already
     * uses these options and reaches the callback.
     */
    public void startLocation() {

        locationClient = new LocationClient(this);

        // 注册监听
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        configureLocationOptions();

        // 开启定位
        locationClient.start();
        // This replaces the click listener ButterKnife set on the map icon, so after the first
        // resume a tap on it opens the map instead of toggling the position panel.
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first fix are ignored; later taps pass the newest fix to the map
                // screen.
                if (lastLocation != null) {
                    Intent intent = new Intent(mContext, MapActivity.class);
                    intent.putExtra("location", lastLocation);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Build fields and the IP address are filled on every call; the device ID and subscriber ID
     * need the phone-state permission and are filled here or in onRequestPermissionsResult.
     */
    public void showDeviceInfo() {
        tvKernelVersion.setText(SystemInfoUtils.getKernelVersion());
        tvSystemType.setText(Build.VERSION.RELEASE);
        tvManufacturer.setText(Build.MANUFACTURER);
        tvDeviceIp.setText(NetworkUtils.getIpAddress(mContext));
        tvDeviceTypeNum.setText(Build.MODEL);
        // Without the permission the two ID fields keep their previous text until the grant
        // callback fills them.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the case in onRequestPermissionsResult, which fills the
            // same two fields once the permission is granted. Asked once: a denial resumes the
            // screen, which must not ask again.
            if (!phoneStateAsked) {
                phoneStateAsked = true;
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            // Reached only with the permission granted, and relies on telephonyManager having been
            // set in refreshNetworkState.
            tvDeviceNum.setText(telephonyManager.getDeviceId());
            Log.i("SystemInfoFragment", "tvImsi updated");
            tvImsi.setText(telephonyManager.getSubscriberId());
        }

    }

    /**
     * Reads the current Wi-Fi connection into the panel; getConnectionInfo is queried again for
     * each field, so values from different queries can come from different moments.
     */
    public void showWlanInfo() {
        tvSsid.setText(wifiManager.getConnectionInfo().getSSID());
        tvMac.setText(DeviceInfo.getMacAddress(mContext));
        tvBssid.setText(wifiManager.getConnectionInfo().getBSSID());
        tvFrequency.setText(Integer.toString(wifiManager.getConnectionInfo().getFrequency()));
        tvChannel.setText(Integer.toString(NetworkUtils.getWifiChannel(mContext)));
        tvMaxSpeed.setText(Integer.toString(wifiManager.getConnectionInfo().getLinkSpeed()));
        tvRssi.setText(Integer.toString(wifiManager.getConnectionInfo().getRssi()));
        // The signal level comes from the current RSSI, with 5 passed to
        // NetworkUtils.calculateSignalLevel as the last argument.
        tvSignalQuality.setText(Integer.toString(NetworkUtils.calculateSignalLevel(wifiManager, wifiManager.getConnectionInfo().getRssi(), 5)));
    }

    /**
     * Read by the mobile-panel tap so that it does not start a second listener, and reset by
     * onPause after the listener is removed.
     */
    private Boolean cellListenerStarted = false;

    /**
     * Each call creates new data holders and a new listener, so values from an earlier session are
     * discarded, and operatorInfo.networkType stays 0 until the first callback.
     */
    public void startCellListener() {

        if (!cellListenerStarted) {

            // 启动蜂窝网络检测

            cellListenerStarted = true;
        }
        // The holders must exist before listen() because the first callback can arrive right after
        // registration and writes into them.
        cellData = new CellData();
        operatorInfo = new OperatorInfo();
        cellStateListener = new CellStateListener();
        // Only signal-strength changes are requested; each one triggers a full reread of operator
        // and cell data in the callback.
        telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

    }

    /**
     * Unbinds the views and removes the receiver registered in onCreate, keeping the registration
     * paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Each case toggles one panel and keeps its arrow in step: the up image means open and the
     * down image means closed.
     */
    @OnClick({R.id.iv_back, R.id.iv_device_info, R.id.iv_map, R.id.iv_position_info, R.id.iv_wlan_info, R.id.iv_net_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.iv_device_info:
                if (llDeviceInfo.getVisibility() == View.VISIBLE) {
                    llDeviceInfo.setVisibility(View.GONE);
                    ivDeviceInfo.setImageResource(R.drawable.down);
                } else {
                    llDeviceInfo.setVisibility(View.VISIBLE);
                    ivDeviceInfo.setImageResource(R.drawable.up);
                }
                break;

            // Reached only while ButterKnife's listener is still on the map icon; startLocation
            // replaces it on the first resume.
            case R.id.iv_map:
                if (llPositionInfo.getVisibility() == View.VISIBLE) {
                    llPositionInfo.setVisibility(View.GONE);
                    ivMap.setImageResource(R.drawable.down);
                } else {
                    llPositionInfo.setVisibility(View.VISIBLE);
                    ivMap.setImageResource(R.drawable.up);
                }
                break;
            // Shares the position panel with the map icon, but only updates its own arrow, so the
            // two arrows can point different ways.
            case R.id.iv_position_info:
                if (llPositionInfo.getVisibility() == View.VISIBLE) {
                    llPositionInfo.setVisibility(View.GONE);
                    ivPositionInfo.setImageResource(R.drawable.down);
                } else {
                    llPositionInfo.setVisibility(View.VISIBLE);
                    ivPositionInfo.setImageResource(R.drawable.up);
                }
                break;
            case R.id.iv_wlan_info:
                if (llWlanInfo.getVisibility() == View.VISIBLE) {
                    llWlanInfo.setVisibility(View.GONE);
                    ivWlanInfo.setImageResource(R.drawable.down);
                } else {
                    // Opening the Wi-Fi panel refreshes its fields first, and it only opens while
                    // Wi-Fi is the connection type; otherwise the tap does nothing.
                    if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                        showWlanInfo();
                        llWlanInfo.setVisibility(View.VISIBLE);
                        ivWlanInfo.setImageResource(R.drawable.up);
                    }
                }
                break;
            case R.id.iv_net_info:
                if (llNetworkInfo.getVisibility() == View.VISIBLE) {
                    llNetworkInfo.setVisibility(View.GONE);
                    ivNetInfo.setImageResource(R.drawable.down);
                } else {
                    // The mobile panel opens only on a mobile network, and the listener is
                    // registered at most once through this path until the next pause.
                    if (NetworkUtil.getNetworkType(mContext) == ConnectivityManager.TYPE_MOBILE) {
                        if (!cellListenerStarted) {
                            startCellListener();
                        }
                        llNetworkInfo.setVisibility(View.VISIBLE);
                        ivNetInfo.setImageResource(R.drawable.up);
                    }
                }
                break;

        }
    }

    /**
     * Handles the answer to the request made in showDeviceInfo; only code 1 is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, which Android gives when the request is interrupted,
                // counts as not granted and leaves the fields as they were.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        tvDeviceNum.setText(telephonyManager.getDeviceId());
                        tvImsi.setText(telephonyManager.getSubscriberId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs on each connectivity broadcast and only reacts once the active network is available and
     * connected.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Looks up the connectivity service through the application context from
            // com.lannoto.AppContext, not through the activity.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectManager = (ConnectivityManager) com.lannoto.AppContext.getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
                // A null or unavailable active network, such as after a disconnect, leaves the
                // panels as they are.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        switch (networkInfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                //完成UI及数据刷新
                                ivNetInfo.performClick();
                                llNetworkInfo.setVisibility(View.VISIBLE);
                                ivNetInfo.setImageResource(R.drawable.up);
                                llWlanInfo.setVisibility(View.GONE);
                                ivWlanInfo.setImageResource(R.drawable.down);
                                break;
                            case ConnectivityManager.TYPE_WIFI:
                                //完成UI及数据刷新
                                ivWlanInfo.performClick();
                                llWlanInfo.setVisibility(View.VISIBLE);
                                ivWlanInfo.setImageResource(R.drawable.up);
                                llNetworkInfo.setVisibility(View.GONE);
                                ivNetInfo.setImageResource(R.drawable.down);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives each fix from the location client and writes it to the position panel; with a 1000
     * ms scan span this can happen about once a second while the client is started.
     */
    public class LocationListener implements BDLocationListener {

        public LocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stored before any other work so that a map tap made during this callback already
            // uses the new fix.
            lastLocation = location;
            location.getTime();
            location.getLocationID();
            location.getLocType();
            location.getLatitude();
            location.getLongitude();
            location.getRadius();
            location.getAddrStr();
            location.getCountry();
            location.getCountryCode();
            location.getCity();
            location.getCityCode();
            location.getDistrict();
            location.getStreet();
            location.getStreetNumber();
            location.getLocationDescribe();
            location.getPoiList();
            location.getBuildingID();
            location.getBuildingName();
            location.getFloor();


            // Read once into locals and written to the text views at the end of the callback,
            // after the branch on the fix type.
            Double lat = location.getLatitude();
            Double lng = location.getLongitude();
            // A GPS fix fills height, speed and satellite count and labels the source GPS; a
            // network fix has no speed or satellite data, so those show N.A.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    Log.i("SystemInfoFragment", "\n海拔：" + location.getAltitude() + "m");
                    tvHeight.setText(Double.toString(location.getAltitude()));
                } else {
                    tvHeight.setText("N.A");
                }
                // The reading is scaled by 3.6 for the km/h label, and results under 5.0 show as
                // 0.0km/h: a reading of 1.2 gives 4.32 and shows 0.0km/h, while 2.0 gives 7.2 and
                // shows 7.2km/h.
                if (location.hasSpeed()) {
                    // 速度
                    if (location.getSpeed() * 3.6 < 5.0) {
                        Log.i("SystemInfoFragment", "\n速度：0.0km/h");
                        tvSpeed.setText("0.0km/h");
                    } else {
                        Log.i("SystemInfoFragment", "\n速度：" + location.getSpeed() * 3.6 + "km/h");
                        tvSpeed.setText(location.getSpeed() * 3.6 + "km/h");
                    }

                } else {
                    tvSpeed.setText("N.A");
                }
                //卫星数量，如果使用的gps定位
                tvSatelliteNum.setText(Integer.toString(location.getSatelliteNumber()));
                // The source label changes only on GPS or network fixes; the other fix types leave
                // the previous label.
                tvSource.setText("GPS");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    Log.i("SystemInfoFragment", "\n海拔：" + location.getAltitude() + "m");
                    tvHeight.setText(Double.toString(location.getAltitude()));
                } else {
                    tvHeight.setText("N.A");
                }
                // Network fixes always show N.A for speed and satellites, replacing any values
                // left from an earlier GPS fix.
                tvSpeed.setText("N.A");
                tvSatelliteNum.setText("N.A");
                tvSource.setText("LBS");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // The offline and error types only log; height, speed, satellite and source fields
                // keep their earlier values.
                LogUtils.log("SystemInfoFragment", "离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                LogUtils.log("SystemInfoFragment", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() ==BDLocation.TypeNetWorkException) {
                LogUtils.log("SystemInfoFragment", "网络不通导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                LogUtils.log("SystemInfoFragment", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            // Written for every fix type, including the error types that only log, so these fields
            // always show the latest callback's values.
            tvLongitude.setText(Double.toString(lng));
            tvLatitude.setText(Double.toString(lat));
            tvAccuracy.setText(Float.toString(location.getRadius()));
            tvDirection.setText(Float.toString(location.getDirection()));
            tvPositionMsg.setText(location.getAddrStr());

        }

    }


    // cell data class
    class CellData implements Cloneable // 封装基站信息的类
    {
        /**
         * Fields are filled from the cell-info list, the fallback cell location and the reflected
         * signal-strength getters; the LTE panel shows rssi, rsrp, rsrq, ci, snr, pci, cqi and tac
         * from here.
         */
        public int rsrp; // reference signal receive power
        public int rsrq; // reference signal receive quality
        public int signalLevel;
        public int asuLevel;

        public int snr; // signal/noise rate
        public int cellId; // cell info
        public int tac;    //lte tracking area code;
        public int lac; // lac
        public int cqi;    //lte channel quality index;
        public int psc; // psc
        public int pci; // lte physical cell id
        /**
         * 1 when the values came from getAllCellInfo and 0 when they came from the cell-location
         * fallback.
         */
        public int fromCellInfo; // 是否从 get cellinfo得到

        public int type; // networktype

        public int radioType = 0; // NETWORK_TYPE_GSM = 16; NETWORK_TYPE_LTE = 13;

        /**
         * Because CellData implements Cloneable, super.clone succeeds and the catch is not
         * reached; every field is a primitive, so the copy shares nothing with the original.
         */
        @Override
        public Object clone() {
            CellData o = null;
            try {
                o = (CellData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    /**
     * Snapshot of operator, subscriber and build data, rewritten on every signal callback by
     * updateOperatorInfo.
     */
    class OperatorInfo {
        public String operatorName;
        public String operatorCode;
        public int mnc;
        public int mcc;

        public int dataState;
        public String imsi;

        public String osVersion;
        public String model;
        public int sdkInt;

        /**
         * Starts at 0 and only changes when getNetworkType succeeds; it selects the branch in
         * onSignalStrengthsChanged.
         */
        public int networkType = 0; // NETWORK_TYPE_GSM = 16; NETWORK_TYPE_LTE = 13;
    }

    /**
     * Replaced by each startCellListener call and written from the listener callbacks, which run
     * on the main thread.
     */
    public OperatorInfo operatorInfo;
    public CellData cellData;
    private CellStateListener cellStateListener;

    /**
     * Turns each signal-strength callback into a refresh of operator data, serving-cell data and
     * the mobile panel.
     */
    class CellStateListener extends PhoneStateListener {
        public CellStateListener() {
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength sign) {
            super.onSignalStrengthsChanged(sign);
            // The operator update must come first because it sets networkType, which picks the
            // branch below; the cell update fills cellId, pci and tac before the LTE fields are
            // shown.
            this.updateOperatorInfo();
            this.updateCellInfo();
            // Only the LTE branch writes the detail fields; the GSM and TD-SCDMA branches update
            // cellData and the type label only.
            if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                tvMobileNetworkType.setText("LTE");
                try {
                    // These getters are looked up by reflection; if any lookup or call fails, the
                    // catch skips every later assignment and all of the setText calls in this
                    // block, so the panel keeps its earlier values.
                    cellData.signalLevel = (int) sign.getClass().getMethod("getLteSignalStrength").invoke(sign);
                    cellData.rsrp = (int) sign.getClass().getMethod("getLteRsrp").invoke(sign);
                    cellData.rsrq = (int) sign.getClass().getMethod("getLteRsrq").invoke(sign);
                    cellData.snr = (int) sign.getClass().getMethod("getLteRssnr").invoke(sign);
                    cellData.cqi = (int) sign.getClass().getMethod("getLteCqi").invoke(sign);
                    tvLteRssi.setText(Integer.toString(cellData.signalLevel));
                    tvLteRsrp.setText(Integer.toString(cellData.rsrp));
                    tvLteRsrq.setText(Integer.toString(cellData.rsrq));
                    tvLteCi.setText(Integer.toString(cellData.cellId));
                    tvLteSnr.setText(Integer.toString(cellData.snr));
                    tvLtePci.setText(Integer.toString(cellData.pci));
                    tvLteCqi.setText(Integer.toString(cellData.cqi));
                    tvLteTac.setText(Integer.toString(cellData.tac));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_GSM) {
                // The GSM strength comes from the public getter, while the dBm and ASU values come
                // by reflection; a failure there leaves the GSM strength already stored.
                tvMobileNetworkType.setText("GSM");
                try {
                    cellData.signalLevel = sign.getGsmSignalStrength();
                    cellData.rsrp = (int) sign.getClass().getMethod("getGsmDbm").invoke(sign);
                    cellData.asuLevel = (int) sign.getClass().getMethod("getAsuLevel").invoke(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (operatorInfo.networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                // Every TD-SCDMA value comes by reflection; a failure leaves whatever the
                // cell-info update stored.
                tvMobileNetworkType.setText("SCDMA");
                try {
                    cellData.signalLevel = (int) sign.getClass().getMethod("getTdScdmaLevel").invoke(sign);
                    cellData.rsrp = (int) sign.getClass().getMethod("getTdScdmaDbm").invoke(sign);
                    cellData.asuLevel = (int) sign.getClass().getMethod("getAsuLevel").invoke(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Rereads operator name and code, data state, subscriber ID, build info and network type,
         * and writes the name, country code and network code to the panel.
         */
        public void updateOperatorInfo() {
            operatorInfo.operatorName = telephonyManager.getNetworkOperatorName();
            operatorInfo.operatorCode = telephonyManager.getNetworkOperator();
            // MCC is the first three digits and MNC the rest. Until the modem registers the code is
            // empty, and both keep their values.
            if (operatorInfo.operatorCode.length() > 3) {
                operatorInfo.mcc = Integer.parseInt(operatorInfo.operatorCode.substring(0, 3));
                operatorInfo.mnc = Integer.parseInt(operatorInfo.operatorCode.substring(3));
            }

            operatorInfo.dataState = telephonyManager.getDataState(); // DATA_ACTIVITY_IN,OUT..

            try {
                // A failure here, such as a missing permission, leaves the subscriber ID from the
                // previous callback in place.
                operatorInfo.imsi = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // osversion info
            operatorInfo.osVersion = Build.VERSION.RELEASE;
            operatorInfo.model = Build.MODEL;
            try {
                // Needs the phone-state permission; without it the type is not read.
                operatorInfo.networkType = telephonyManager.getNetworkType();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            operatorInfo.sdkInt = Build.VERSION.SDK_INT;
            // The country and network codes shown come from the subscriber ID, not from
            // operatorCode: 123456789 shows 123 and 45, and a shorter ID throws, which is caught
            // and leaves both fields unchanged.
            if (operatorInfo.imsi != null) {
                try {
                    tvCountryCode.setText(operatorInfo.imsi.substring(0,3));
                    tvNetworkCode.setText(operatorInfo.imsi.substring(3,5));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The name is read again here instead of reusing operatorInfo.operatorName; a null
            // name leaves the previous text.
            if (telephonyManager.getNetworkOperatorName() != null) {
                tvMobileNetworkName.setText(telephonyManager.getNetworkOperatorName());
            }
        }

        /**
         * Takes the first entry of getAllCellInfo as the serving cell and copies its identity and
         * strength by radio type; a null list or any exception switches to fallbackCellInfo.
         */
        public void updateCellInfo() {

            // 更新 cellData ,  power level
            try {
                List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
                if (cellInfos != null) {
                    // An empty list throws here, and the catch below sends it to the fallback just
                    // as a null list does.
                    CellInfo cellBase = cellInfos.get(0);
                    // Set before the type checks, so an entry of a type not tested here still
                    // counts as coming from cell info while leaving the other fields unchanged.
                    cellData.fromCellInfo = 1;

                    if (cellBase instanceof CellInfoGsm) {
                        CellInfoGsm gsm = (CellInfoGsm) cellBase;
                        cellData.cellId = gsm.getCellIdentity().getCid();
                        cellData.rsrp = gsm.getCellSignalStrength().getDbm();
                        cellData.asuLevel = gsm.getCellSignalStrength().getAsuLevel();
                        cellData.lac = gsm.getCellIdentity().getLac();
                        // GSM cells carry a LAC and no PCI or TAC, so pci and tac keep their
                        // previous values.
                        cellData.radioType = TelephonyManager.NETWORK_TYPE_GSM;

                    } else if (cellBase instanceof CellInfoWcdma) {
                        CellInfoWcdma wc = (CellInfoWcdma) cellBase;
                        cellData.cellId = wc.getCellIdentity().getCid();
                        cellData.psc = wc.getCellIdentity().getPsc();
                        cellData.lac = wc.getCellIdentity().getLac();
                        cellData.rsrp = wc.getCellSignalStrength().getDbm();
                        cellData.asuLevel = wc.getCellSignalStrength().getAsuLevel();
                        // WCDMA cells record the scrambling code in psc; radioType records UMTS.
                        cellData.radioType = TelephonyManager.NETWORK_TYPE_UMTS;

                    } else if (cellBase instanceof CellInfoLte) {
                        CellInfoLte ltecellInfo = (CellInfoLte) cellBase;
                        // For LTE the cell ID is the CI, and TAC and PCI fill the LTE panel
                        // fields; the rsrp stored here is replaced by the reflected value in the
                        // LTE signal branch.
                        cellData.cellId = ltecellInfo.getCellIdentity().getCi();
                        cellData.pci = ltecellInfo.getCellIdentity().getPci();
                        cellData.tac = ltecellInfo.getCellIdentity().getTac();
                        cellData.rsrp = ltecellInfo.getCellSignalStrength().getDbm();

                        cellData.asuLevel = ltecellInfo.getCellSignalStrength().getAsuLevel();
                        cellData.radioType = TelephonyManager.NETWORK_TYPE_LTE;

                    }

                } else { // 备用方案1
                    this.fallbackCellInfo();

                }

            } catch (Exception e) { //  备用方案1
                // Exceptions here include a missing location permission and the empty list, and
                // they reach the same fallback as a null list.
                this.fallbackCellInfo();
            }

        }

        /**
         * Reads the older cell-location API and records that the data did not come from
         * getAllCellInfo.
         */
        void fallbackCellInfo() {

            try {
                // A location that is not a GsmCellLocation fails the cast, and a null one fails on
                // getCid; both are caught, and the cell fields keep their old values.
                GsmCellLocation loc = (GsmCellLocation) telephonyManager.getCellLocation();
                cellData.cellId = loc.getCid();
                // The LAC is stored in the tac field, which is the value the LTE panel shows as
                // TAC.
                cellData.tac = loc.getLac();
                cellData.psc = loc.getPsc();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when the read above fails, so the flag and type always reflect the
            // fallback path.
            cellData.fromCellInfo = 0;
            cellData.type = operatorInfo.networkType;

        }


    }


    /**
     * Builds the client options; it must run after the client is created in startLocation and
     * before start, because it writes straight to locationClient.
     */
    private void configureLocationOptions() {

        LocationClientOption option = new LocationClientOption();
        // 定位模式 高精度、设备、网络(3g+wifi）
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // 坐标系  bd09、bd09ll
        option.setCoorType("bd09ll");

        // 扫描间隔    定位间隔、单位毫秒
        option.setScanSpan(1000);

        // 是否需要地址信息（include BDLocation.addr
        option.setIsNeedAddress(true);

        // 是否打开GPS
        option.setOpenGps(true);
        option.setLocationNotify(true);

        // 是否需要地址描述
        option.setIsNeedLocationDescribe(true);

        // 是否需要周边Poi
        option.setIsNeedLocationPoiList(true);

        // 是否忽略kill进程引起的开关GPS操作
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true);

        // 设置是否收集crash信息
        option.SetIgnoreCacheException(false);

        // 设置是否打开位置模拟
        option.setEnableSimulateGps(false);
        // Options take effect by being set on the client; changing the option object after this
        // line would not be applied.
        locationClient.setLocOption(option);
    }

}
