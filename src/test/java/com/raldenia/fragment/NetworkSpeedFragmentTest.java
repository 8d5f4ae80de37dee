/*
 * Tests the speed tab and the server setting screen. openMainScreen first fetches the client's IP
 * info, then builds the main activity, so the auto-pick has an operator and location to match.
 * Tests prove that a list request or upload happened by reading how many the shared BackendServer
 * has received before and after an action. They also post BroadbandAccessHolder events on EventBus
 * to hand the tab a server list directly. The tests read and write the static AppContext.ipInfo,
 * the SharedPreferences under AppConstants.SP_NAME and MyApplication.testRunning.
 * AppStart.newProcess runs before each test, and testRunning is cleared after each one. Reflection
 * helpers read private fields of the gauge and charts.
 */
package com.raldenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannoto.AppContext;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.lannoto.net.http.entity.IpInfoRspBean;
import com.lannoto.util.NetworkUtil;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.activity.FragmentActivity;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.ServerSettingActivity;
import com.raldenia.holder.BroadbandAccessHolder;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.AppConstants;
import com.raldenia.util.AppInitializer;
import com.raldenia.util.SpeedUtils;
import com.raldenia.view.ColorArcProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The speed tab: J7 the server list and its auto-pick, J8 the server setting screen, J9 the speed
 * test, J10 its result saved and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This server instance is shared by every test, so its request counts are always compared with
     * a value read earlier in the same test, never with an absolute number.
     */
    private final BackendServer server = BackendServer.shared();

    @Before
    public void screensOfEarlierTestsAreGone() {
        AppStart.newProcess();
    }

    @After
    public void noTestRunning() {
        // Clears the static flag so a test that ends while a run is in progress does not leave the
        // next test seeing a test as running.
        MyApplication.testRunning = false;
    }

    @Test
    public void theListLoadsAndAutoSelectPicksTheClientsServerAndWithoutAListTheTabSaysSo() {
        // This is the request count before the screen exists. Opening the tab must raise it by
        // exactly one.
        int asked = server.received("test/broadbandAccessResource.action").size();
        ActivityController<FragmentActivity> main = openMainScreen();
        AppStart.idle(500);
        assertEquals(asked + 1, server.received("test/broadbandAccessResource.action").size());
        TextView name = main.get().findViewById(R.id.tv_servername);
        // operator 1, 广东, 深圳, 南山区, as the stand-in's IP info says
        assertEquals("深圳电信测速点", name.getText().toString());

        // the backend answers a list without servers (the stand-in always lists some)
        BroadbandAccessHolder empty = new BroadbandAccessHolder();
        empty.setEnabled(true);
        // Gson's fromJson reads leniently, so the single-quoted JSON parses. The empty "datas"
        // array gives the tab a list with no servers.
        empty.setResponse(new Gson().fromJson("{'ret_code':'0','ret':{'datas':[]}}", BroadbandAccessRspBean.class));
        EventBus.getDefault().post(empty);
        // The name is checked right after the post, with no idle, so the tab applies this event at
        // once.
        assertEquals("暂无服务器", name.getText().toString());
        // With no server, a press ends at once: a failure toast shows, the button keeps "开始测试",
        // and a new list request is sent.
        main.get().findViewById(R.id.bt_test).performClick();
        assertEquals(app.getString(R.string.test_fail_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("开始测试", ((Button) main.get().findViewById(R.id.bt_test)).getText().toString());
        // the button asks for the list again
        AppStart.idle(500);
        // One more request than after opening shows that the failed press asked for the list
        // again, and the new answer restores the auto-picked server.
        assertEquals(asked + 2, server.received("test/broadbandAccessResource.action").size());
        assertEquals("深圳电信测速点", name.getText().toString());

        // the view is made again while the fragment stays: the new view gets the lists
        FragmentManager fragments = main.get().getFragmentManager();
        Fragment tab = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and then attaching the fragment discards and recreates its view while the
        // fragment object stays. commitNow applies each step immediately.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        EventBus.getDefault().post(empty);
        // The name view is looked up again because the TextView held in name belonged to the
        // discarded view. Only the new view must receive the posted list.
        assertEquals("暂无服务器", ((TextView) main.get().findViewById(R.id.tv_servername)).getText().toString());
        // The lifecycle is ended so this activity does not linger into later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void autoPickNarrowsByOperatorThenProvinceCityCounty() {
        // There are two province groups holding servers "a" to "e". Only operator and location
        // differ between them, because server() gives each the same id and address. The TypeToken
        // carries the generic list type to Gson.
        List<BroadbandAccessRspBean.Provice> provinces = new Gson().fromJson("["
                + "{'province':'北京','resources':[" + server("a", "2", "北京", "北京", "海淀区") + "]},"
                + "{'province':'各地','resources':[" + server("b", "1", "湖南", "长沙", "岳麓区") + "," + server("c", "1", "广东", "广州", "天河区")
                + "," + server("d", "1", "广东", "深圳", "福田区") + "," + server("e", "1", "广东", "深圳", "南山区") + "]}]",
                new TypeToken<List<BroadbandAccessRspBean.Provice>>() { }.getType());
        // Each case gives the client's operator, province, city and county, then the expected
        // server. With operator 1, server "a" (operator 2) drops out. 广东 then leaves c, d and e,
        // 深圳 leaves d and e, and 南山区 picks e. If the county matches none, the first Shenzhen
        // server d is chosen. An unmatched city falls back to c, and an unmatched province to b.
        // Operator 3 matches nothing and gets "a".
        String[][] cases = {
                {"1", "广东", "深圳", "南山区", "e"},
                {"1", "广东", "深圳", "罗湖区", "d"},
                {"1", "广东", "珠海", "香洲区", "c"},
                {"1", "海南", "海口", "美兰区", "b"},
                {"3", "广东", "深圳", "南山区", "a"}};
        // Both objects are created with new and never attached to a lifecycle. Their pick methods
        // are called directly on the list and on AppContext.ipInfo.
        NetworkSpeedFragment tab = new NetworkSpeedFragment();
        ServerSettingActivity setting = new ServerSettingActivity();
        for (String[] c : cases) {
            AppContext.ipInfo = ipInfo(Integer.parseInt(c[0]), c[1], c[2], c[3]);
            assertEquals(c[4], tab.findResource(provinces).getS_name());
            // The tab and the setting screen must pick the same server for every case.
            assertEquals(c[4], setting.findDefaultResource(provinces).getS_name());
        }
        // A null or empty list yields null rather than an exception.
        assertNull(tab.findResource(null));
        assertNull(setting.findDefaultResource(new ArrayList<BroadbandAccessRspBean.Provice>()));
    }

    @Test
    public void aSavedServerNoLongerListedFallsBackToTheRule() {
        // The saved server is stored under a key chosen by network type: type 1 uses
        // KEY_SERVER_NETWORK_1 and all others use KEY_SERVER_NETWORK_OTHER. The key is computed
        // the same way here so the test writes the key the tab will read.
        String key = NetworkUtil.getNetworkType(app) == 1 ? AppConstants.KEY_SERVER_NETWORK_1 : AppConstants.KEY_SERVER_NETWORK_OTHER;
        // Auto-select is off, so the tab looks for a saved server instead of applying the rule.
        AppInitializer.put(app, AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false);
        // "旧测速点" is not in the list the backend returns, so the saved choice can no longer be
        // matched.
        AppInitializer.put(app, AppConstants.SP_NAME, key,
                new Gson().fromJson(server("旧测速点", "1", "广东", "深圳", "南山区"), BroadbandAccessRspBean.Resource.class));
        ActivityController<FragmentActivity> main = openMainScreen();
        AppStart.idle(500);
        assertEquals("深圳电信测速点", ((TextView) main.get().findViewById(R.id.tv_servername)).getText().toString());
        // Besides falling back to the rule pick, the tab deletes the stale saved entry.
        assertFalse(prefs().contains(key));
        main.pause().stop().destroy();
    }

    @Test
    public void aServerPickedByHandIsTestedAndTheResultSavedAndUploaded() throws Exception {
        ActivityController<FragmentActivity> main = openMainScreen();
        AppStart.idle(500);
        TextView name = main.get().findViewById(R.id.tv_servername);

        // J8: the tab's server name opens the server setting screen
        name.performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped before the setting screen is built, as when one
        // activity covers another. The later restart and resume then run the tab's return path.
        main.pause().stop();
        ActivityController<ServerSettingActivity> setting = Robolectric.buildActivity(ServerSettingActivity.class, opened).setup();
        AppStart.idle(500);
        ServerSettingActivity screen = setting.get();
        TextView chosen = screen.findViewById(R.id.tv_select_server);
        CheckBox auto = screen.findViewById(R.id.cb_select);
        // No preference has been written in this test, so auto-select starts checked.
        assertTrue(auto.isChecked());
        assertEquals("深圳电信测速点", chosen.getText().toString());
        auto.performClick();
        // Each click writes the preference at once. The getBoolean default is the opposite of the
        // expected value, so a missing key fails the check.
        assertEquals(false, prefs().getBoolean(AppConstants.KEY_AUTO_SELECT, true));
        auto.performClick();
        assertEquals(true, prefs().getBoolean(AppConstants.KEY_AUTO_SELECT, false));

        // a server picked by hand: 北京's first server
        ListView provinces = screen.findViewById(R.id.lv_list);
        // Each province row holds its own server list. Clicking item 0 of the first row picks that
        // province's first server.
        ListView servers = provinces.getChildAt(0).findViewById(R.id.lv_city_list);
        servers.performItemClick(servers.getChildAt(0), 0, 0);
        assertEquals("北京联通测速点", chosen.getText().toString());
        assertFalse(auto.isChecked());
        // A manual pick unchecks auto-select and also stores false.
        assertEquals(false, prefs().getBoolean(AppConstants.KEY_AUTO_SELECT, true));

        // refresh keeps the hand-picked server, which is still listed
        int asked = server.received("test/broadbandAccessResource.action").size();
        screen.findViewById(R.id.iv_refresh).performClick();
        // The refresh shows a dialog that stays open until the list answer arrives.
        Dialog refreshing = ShadowDialog.getLatestDialog();
        assertTrue(refreshing.isShowing());
        AppStart.idle(500);
        assertFalse(refreshing.isShowing());
        assertEquals(asked + 1, server.received("test/broadbandAccessResource.action").size());
        assertEquals("北京联通测速点", chosen.getText().toString());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
        setting.pause().stop().destroy();
        // Restarting and resuming lets the tab reread the saved choice when the main screen
        // returns.
        main.restart().resume();
        AppStart.idle(200);
        assertEquals("北京联通测速点", name.getText().toString());

        // J9: the test runs against that server
        int uploads = server.received("test/uploadBroadbandAccessResource.action").size();
        Button button = main.get().findViewById(R.id.bt_test);
        TextView state = main.get().findViewById(R.id.tv_state);
        ColorArcProgressBar gauge = main.get().findViewById(R.id.cv_index);
        button.performClick();
        assertEquals("停止测试", button.getText().toString());
        assertTrue(MyApplication.testRunning);
        // LinkedHashSet keeps each distinct stage text once, in the order it was first seen.
        Set<String> states = new LinkedHashSet<>();
        states.add(state.getText().toString());
        float gaugeMax = 0;
        // The loop polls every 200 ms, up to 300 times (60 s), while the button still reads
        // "停止测试".
        for (int i = 0; i < 300 && button.getText().toString().equals("停止测试"); i++) {
            AppStart.idle(200);
            // Countdown digits are replaced so each stage counts once. For example, "正在准备下载 (2)"
            // and "正在准备下载 (1)" both become "正在准备下载 (n)".
            states.add(state.getText().toString().replaceAll("\\(\\d\\)", "(n)"));
            // This keeps the largest value the gauge reached, read through reflection, to show
            // that the gauge moved during the run.
            gaugeMax = Math.max(gaugeMax, (Float) field(gauge, "currentValues"));
        }
        // the TCP ping to the stand-in is over within one look; its figures are checked below
        states.remove(app.getString(R.string.in_tcping));
        assertEquals("[正在解析域名..., 正在准备下载 (n), 正在测试下载速率..., 正在准备上传 (n), 正在测试上传速率...]",
                states.toString());
        assertEquals("开始测试", button.getText().toString());
        assertFalse(MyApplication.testRunning);
        assertTrue(gaugeMax > 0);
        String delay = ((TextView) main.get().findViewById(R.id.tv_ping_delay)).getText().toString();
        // The delay must show at least one decimal, while the jitter must show exactly two.
        assertTrue(delay, delay.matches("\\d+\\.\\d+ms"));
        assertEquals("0%", ((TextView) main.get().findViewById(R.id.tv_ping_loss)).getText().toString());
        String jitter = ((TextView) main.get().findViewById(R.id.tv_jitter_rate)).getText().toString();
        assertTrue(jitter, jitter.matches("\\d+\\.\\d\\dms"));
        // At least nine points on each chart show that the samples were plotted.
        assertTrue(points(main.get().findViewById(R.id.lc_line_download)) >= 9);
        assertTrue(points(main.get().findViewById(R.id.lc_line_upload)) >= 9);

        // J10: saved, logged and uploaded
        List<AppLog> logs = AppLogHelper.loadAll();
        assertEquals(1, logs.size());
        assertEquals(1, logs.get(0).getType());
        assertEquals("北京联通测速点", logs.get(0).getName());
        // The log's sign code is the key that links it to its SiteSpeedRecord rows.
        List<SiteSpeedRecord> records = BroadbandAccessHelper.loadByKey(logs.get(0).getSignCode());
        assertEquals(1, records.size());
        SiteSpeedRecord record = records.get(0);
        assertEquals("北京联通测速点", record.getS_name());
        assertEquals(200, record.getCode());
        // c_city holds the client's city from the IP info, not the picked Beijing server's.
        assertEquals("深圳", record.getC_city());
        assertTrue(record.getMax_down_rate() > 0 && record.getMax_up_rate() > 0);
        // The speed labels are checked only after a further idle.
        AppStart.idle(1200);
        // Each label shows the stored rate times 8, computed as a long. For example, a stored rate
        // of 1000 shows formatSpeed(8000).
        assertEquals(SpeedUtils.formatSpeed(record.getMax_down_rate() * 8L),
                ((TextView) main.get().findViewById(R.id.tv_download_speed)).getText().toString());
        assertEquals(SpeedUtils.formatSpeed(record.getMax_up_rate() * 8L),
                ((TextView) main.get().findViewById(R.id.tv_upload_speed)).getText().toString());
        List<JsonObject> sent = server.received("test/uploadBroadbandAccessResource.action");
        assertEquals(uploads + 1, sent.size());
        // This reads the first entry of the "datas" array in the newest upload.
        JsonObject data = sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("北京联通测速点", data.get("s_name").getAsString());
        // The upload carries 101, the id the backend's own list gives this server.
        assertEquals(101, data.get("s_id").getAsLong());
        assertEquals(record.getMax_down_rate(), data.get("max_down_rate").getAsInt());
        assertEquals(record.getTest_time(), data.get("test_time").getAsString());

        // J8 from Settings: its server row opens the same screen
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        AppStart.idle(200);
        main.get().findViewById(R.id.rl_server_setting).performClick();
        // Only the target class is checked. Building that screen was already covered above.
        assertEquals(ServerSettingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
    }

    @Test
    public void aSecondPressStopsTheTest() {
        ActivityController<FragmentActivity> main = openMainScreen();
        AppStart.idle(500);
        int uploads = server.received("test/uploadBroadbandAccessResource.action").size();
        Button button = main.get().findViewById(R.id.bt_test);
        TextView state = main.get().findViewById(R.id.tv_state);
        button.performClick();
        // The test waits up to 10 s for the download-preparing stage, so the second press lands in
        // the middle of a run.
        for (int i = 0; i < 100 && !state.getText().toString().startsWith("正在准备下载"); i++) {
            AppStart.idle(100);
        }
        assertTrue(state.getText().toString().startsWith("正在准备下载"));

        // The second press is checked synchronously: the button resets, the flag clears, the state
        // hides, the delay shows "-ms" and no icon keeps an animation.
        button.performClick();
        assertEquals("开始测试", button.getText().toString());
        assertFalse(MyApplication.testRunning);
        assertEquals(View.INVISIBLE, state.getVisibility());
        assertEquals("-ms", ((TextView) main.get().findViewById(R.id.tv_ping_delay)).getText().toString());
        for (int icon : new int[] {R.id.iv_updown, R.id.iv_down, R.id.iv_up}) {
            assertNull(main.get().findViewById(icon).getAnimation());
        }
        // nothing goes on: no download stage, nothing saved or uploaded
        AppStart.idle(3000);
        assertEquals(View.INVISIBLE, state.getVisibility());
        assertEquals("开始测试", button.getText().toString());
        assertTrue(AppLogHelper.loadAll().isEmpty());
        assertEquals(uploads, server.received("test/uploadBroadbandAccessResource.action").size());
        main.pause().stop().destroy();
    }

    @Test
    public void aServerWhoseNameDoesNotResolveEndsTheTest() {
        ActivityController<FragmentActivity> main = openMainScreen();
        AppStart.idle(500);
        BroadbandAccessHolder list = new BroadbandAccessHolder();
        list.setEnabled(true);
        // The host is swapped for one under the reserved ".example" top-level name, which does not
        // resolve. The test then ends at name lookup.
        list.setResponse(new Gson().fromJson("{'ret_code':'0','ret':{'datas':[{'province':'广东','resources':["
                + server("无名测速点", "1", "广东", "深圳", "南山区").replace("127.0.0.1:1", "nohost.example:1") + "]}]}}",
                BroadbandAccessRspBean.class));
        EventBus.getDefault().post(list);
        Button button = main.get().findViewById(R.id.bt_test);
        button.performClick();
        // The loop waits up to 5 s for the run to end by itself.
        for (int i = 0; i < 50 && button.getText().toString().equals("停止测试"); i++) {
            AppStart.idle(100);
        }
        assertEquals("开始测试", button.getText().toString());
        assertEquals("服务器暂无响应", ShadowToast.getTextOfLatestToast());
        main.pause().stop().destroy();
    }

    /** The splash asks for the client's IP info, then opens the main screen. */
    private ActivityController<FragmentActivity> openMainScreen() {
        // Clearing ipInfo makes the loop below wait for a fresh answer, not one left by an earlier
        // test.
        AppContext.ipInfo = null;
        SpeedReportSync.fetchIpInfo(null);
        // The loop polls every 50 ms, up to 50 times, until fetchIpInfo has stored the client's IP
        // info.
        for (int i = 0; i < 50 && AppContext.ipInfo == null; i++) {
            AppStart.idle(50);
        }
        // setup() takes the main activity through create, start and resume.
        return Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(AppConstants.SP_NAME, 0);
    }

    private static String server(String name, String operator, String province, String city, String county) {
        return "{'s_id':1,'s_name':'" + name + "','s_url':'http://127.0.0.1:1','s_ip':'127.0.0.1','s_operator':'" + operator
                + "','s_province':'" + province + "','s_city':'" + city + "','s_county':'" + county + "'}";
    }

    private static IpInfoRspBean ipInfo(int operator, String province, String city, String county) {
        // Only operator, province, city and county are set. These are the fields the pick cases
        // vary.
        IpInfoRspBean.Ret ret = new IpInfoRspBean.Ret();
        ret.setC_operator(operator);
        ret.setC_provice(province);
        ret.setC_city(city);
        ret.setC_county(county);
        IpInfoRspBean bean = new IpInfoRspBean();
        bean.setRet(ret);
        return bean;
    }

    /** The points of the chart's first line. */
    private static int points(LineChart chart) throws Exception {
        // This reads the chart's private data through reflection and counts the entries in its
        // first data set.
        return ((LineData) field(chart, "mData")).getDataSets().get(0).getValues().size();
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        // setAccessible lets the test read a private field by its name.
        field.setAccessible(true);
        return field.get(target);
    }
}
