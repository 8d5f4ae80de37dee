/*
 * Checks the system info screen and its fragment form against Robolectric's shadowed location,
 * telephony, Wi-Fi and connectivity services. openOnWifiWithGpsFix seeds a GPS fix, a subscriber
 * id and a Wi-Fi connection before opening the screen from Settings, so each shown value traces
 * back to a seeded one. setActiveNetwork, the connectivity broadcast and lteSignal then move the
 * device to a mobile network and feed it signal reports. Pause, resume and destroy are driven by
 * hand to check that phone state is requested once, is not requested again after a denial, and
 * that a signal report after destroy does not throw.
 */
package com.raldenia.activity;

import static com.raldenia.activity.AccountTest.click;
import static com.raldenia.activity.AccountTest.controller;
import static com.raldenia.activity.AccountTest.openFrom;
import static com.raldenia.activity.AccountTest.settingsTab;
import static com.raldenia.activity.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.fragment.SystemInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

/** J34 device, network and location info from Settings rl_test_record; J35 its map. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

    /** J34: on Wi-Fi, then on a mobile network; every panel toggles; coming back, phone state denied, closing. */
    @Test
    public void panelsShowDeviceNetworksAndLocation() {
        // Opens on Wi-Fi with the GPS fix already in place, so the device, position and Wi-Fi
        // panels can be read at once.
        Activity info = openOnWifiWithGpsFix();
        assertEquals(Build.MANUFACTURER, text(info, R.id.tv_manufacturer));
        assertEquals(Build.MODEL, text(info, R.id.tv_device_type_num));
        // The subscriber id seeded in openOnWifiWithGpsFix.
        assertEquals("460001234567890", text(info, R.id.tv_imsi));
        // Coordinates and altitude appear as seeded: 22.54, 113.93 and 12.0, with GPS as the
        // source because only that provider has a fix.
        assertEquals("22.54", text(info, R.id.tv_latitude));
        assertEquals("113.93", text(info, R.id.tv_longitude));
        assertEquals("GPS", text(info, R.id.tv_source));
        assertEquals("12.0", text(info, R.id.tv_height));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_wlan_info).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_network_info).getVisibility());
        // Seeded as lab-5g without quotes, but expected with surrounding double quotes, as
        // WifiInfo returns the SSID.
        assertEquals("\"lab-5g\"", text(info, R.id.tv_ssid));
        assertEquals("02:00:00:00:00:01", text(info, R.id.tv_bssid));
        assertEquals("5180", text(info, R.id.tv_frequency));
        assertEquals("-55", text(info, R.id.tv_rssi));
        // Each toggle ends with its panel open again, so the checks that follow still see the
        // panels visible.
        toggles(info, R.id.iv_device_info, R.id.ll_device_info);
        toggles(info, R.id.iv_position_info, R.id.ll_position_info);
        toggles(info, R.id.iv_wlan_info, R.id.ll_wlan_info);

        // the device moves to the mobile network
        Application app = RuntimeEnvironment.getApplication();
        // The shadow of the activity's own telephony manager, so operator, type and signal changes
        // reach what the screen reads.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) info.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setNetworkOperatorName("中国移动");
        phone.setNetworkOperator("46000");
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        // The connectivity broadcast tells the screen the active network changed; the 300 ms idle
        // lets it swap the Wi-Fi panel for the mobile one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(300);
        // the modem reports the signal
        phone.setSignalStrength(lteSignal());
        // The signal report carries one LTE cell with RSRP -95, which tv_lte_rsrp shows below.
        AppStart.idle(100);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_network_info).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_wlan_info).getVisibility());
        assertEquals("中国移动", text(info, R.id.tv_mobile_network_name));
        assertEquals("LTE", text(info, R.id.tv_mobile_network_type));
        // The country code is the first three digits of the operator code: 46000 gives 460.
        assertEquals("460", text(info, R.id.tv_country_code));
        assertEquals("-95", text(info, R.id.tv_lte_rsrp));
        toggles(info, R.id.iv_net_info, R.id.ll_network_info);

        // back on the screen while the modem is not registered (no operator code)
        phone.setNetworkOperator("");
        phone.setNetworkOperatorName("中国联通");
        // Pause then resume runs the screen's resume path again with the changed operator state.
        controller(info).pause().resume();
        phone.setSignalStrength(lteSignal());
        assertEquals("中国联通", text(info, R.id.tv_mobile_network_name));
        // phone state turned off in the system settings: asked once, denied, not asked on return
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the application permission and the telephony shadow's own check are turned off, so
        // both report phone state as denied.
        phone.setReadPhoneStatePermission(false);
        controller(info).pause().resume();
        // The request made by this resume is kept so its identity can be compared after the
        // denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        controller(info).pause();
        // Delivered while paused, as the system dialog's answer would be: code 1, one DENIED
        // result.
        info.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller(info).resume();
        // The same request object after another resume means no new request was made.
        assertSame(asked, shadowOf(info).getLastRequestedPermission());
        phone.setNetworkOperatorName("中国移动");
        phone.setSignalStrength(lteSignal());
        assertEquals("中国移动", text(info, R.id.tv_mobile_network_name));
        // closed: signal changes no longer reach the screen
        controller(info).pause().stop().destroy();
        // The screen is destroyed; this report must not throw.
        phone.setSignalStrength(lteSignal());
    }

    /** J34's panels as a fragment on a mobile network, phone state denied, the modem not registered. */
    @Test
    public void fragmentOnMobileNetwork() {
        // Set before the fragment exists so it starts on the mobile panel.
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        // A plain Activity hosts the fragment, so any permission request comes from the fragment's
        // own code.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) host.get().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setNetworkOperatorName("中国移动");
        phone.setNetworkOperator("");
        phone.setReadPhoneStatePermission(false);
        SystemInfoFragment fragment = new SystemInfoFragment();
        // commitNow runs the fragment's creation at once, so its permission request has been made
        // before the next line reads it.
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // asked once for phone state; the user denies it and the fragment, resumed, does not ask again
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host.get()).getNextStartedActivity().getAction());
        host.pause();
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        host.resume();
        // Null after resume shows the fragment did not start a second request once phone state was
        // denied.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        phone.setSignalStrength(lteSignal());
        assertEquals("中国移动", text(host.get(), R.id.tv_mobile_network_name));
        // closed: signal changes no longer reach the destroyed view
        host.pause().stop().destroy();
        // The fragment's view is gone; this report must not throw.
        phone.setSignalStrength(lteSignal());
    }

    /** J35: iv_map opens the map centred on the fix. */
    @Test
    public void mapIsCentredOnTheFix() {
        Activity info = openOnWifiWithGpsFix();
        // Clicking iv_map starts MapActivity; the intent is then used to build it.
        info.findViewById(R.id.iv_map).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());
        Activity map = Robolectric.buildActivity(MapActivity.class, open).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mv_bmapView)).getMap();
        // A 1e-9 tolerance because the fix's coordinates are expected to pass through unchanged;
        // zoom must be exactly 18.
        assertEquals(22.54, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.93, baiduMap.getMapStatus().target.longitude, 1e-9);
        assertEquals(18f, baiduMap.getMapStatus().zoom, 0f);
        // The location marker sits at the same fix as the map centre.
        assertEquals(22.54, baiduMap.getLocationData().latitude, 1e-9);
    }

    // ---------------------------------------------------------------- helpers

    /** The device is on Wi-Fi with a GPS fix; the user opens the screen from Settings. */
    private static Activity openOnWifiWithGpsFix() {
        // The Settings tab is opened first, and the services are seeded before the info screen
        // opens so it reads them when it starts.
        Activity main = settingsTab();
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setAltitude(12.0);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last known location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("lab-5g");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setFrequency(5180);
        shadowOf(wifi).setRssi(-55);
        // The Wi-Fi manager now reports this SSID, BSSID, 5180 frequency and -55 RSSI, matching
        // the checks in the tests.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Wi-Fi is the active network, so the Wi-Fi panel is expected shown and the mobile panel
        // hidden.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        Activity info = openFrom(main, R.id.rl_test_record, SystemInfoActivity.class);
        // The 300 ms idle lets the screen finish loading its panels before the caller reads them.
        AppStart.idle(300);
        return info;
    }

    private static SignalStrength lteSignal() {
        // Builds a new SignalStrength holding one LTE cell with RSRP -95, so every set call
        // delivers a fresh report.
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.<CellSignalStrength>singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build())).build();
    }

    private static void setActiveNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected, available one of the given type and
        // subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The arrow closes the open panel and opens it again. */
    private static void toggles(Activity info, int arrow, int panel) {
        // Precondition: the panel starts open, and each click on the arrow flips its visibility.
        assertEquals(View.VISIBLE, info.findViewById(panel).getVisibility());
        click(info, arrow);
        assertEquals(View.GONE, info.findViewById(panel).getVisibility());
        click(info, arrow);
        assertEquals(View.VISIBLE, info.findViewById(panel).getVisibility());
    }
}
