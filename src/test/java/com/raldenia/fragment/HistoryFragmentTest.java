/*
 * Checks the history tab against records saved through the app's own result path.
 * saveOneOfEachType stores five results through SpeedReportSync, and the tab is opened by its
 * label. The list is then compared row by row with the AppLog records from AppLogHelper.loadAll.
 * The first test clicks each row and builds the started activity from the captured Intent, using
 * activityClass to load its class. It then checks that opening details adds no log and grows no
 * upload count. The second test saves one ping, confirms the clean dialog, and checks that only
 * the history empties while the ping result table keeps its row.
 */
package com.raldenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import backend.BackendServer;

import com.lannoto.AppContext;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.speedtest.bean.DownloadInfo;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.speedtest.bean.WebTestResult;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The history tab (J22, J23). */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Test
    public void historyListsNewestFirstAndOpensEachRecord() throws Exception {
        Activity main = AppStart.launch();
        // Saving before the tab is opened means the list shows all five records on its first load.
        saveOneOfEachType();
        AppStart.clickText(main.getWindow().getDecorView(), "测试记录");
        AppStart.idle(500);
        ListView list = (ListView) main.findViewById(R.id.lv_list);
        // The times are read from loadAll by index and paired with rows that run newest first. The
        // text matches only if loadAll and the on-screen list agree on that order.
        List<AppLog> logs = AppLogHelper.loadAll();
        StringBuilder expected = new StringBuilder();
        String[][] rows = {{"本地测速服务", "Tcping"}, {"1MB测试文件", "文件下载"}, {"高清短片", "网络视频"},
                {"新闻门户", "网页浏览"}, {"深圳电信测速点", "宽带接入"}};
        for (int i = 0; i < rows.length; i++) {
            // AppStart.visibleText flattens each row into its name, type, formatted sign-code time
            // and "否", each followed by " | ". For example, the first row reads "本地测速服务 | Tcping |
            // <time> | 否 | ".
            expected.append(rows[i][0]).append(" | ").append(rows[i][1]).append(" | ")
                    .append(TimeUtil.formatTime(logs.get(i).getSignCode())).append(" | 否 | ");
        }
        assertEquals(expected.toString(), AppStart.visibleText(list));

        // each row opens its type's detail screen with the stored record, and saves or sends nothing
        BackendServer server = BackendServer.shared();
        // The upload counts are read before any row is clicked, so equal counts at the end show
        // that opening a detail screen sends nothing.
        int webSent = server.received("test/uploadWebBrowseResource.action").size();
        int videoSent = server.received("test/uploadWebVideoResource.action").size();
        String[][] details = {
                {"PingLogsActivity", "Tcping测试结果 | 错误码 | 200 | 最大时延 | 3ms | "},
                {"DowloadFileLogsActivity", "文件下载测试结果 | 1MB测试文件 | 错误码 | 200 | "},
                {"VideoTestResultActivity2", "网络视频测试结果 | 高清短片 | 错误码 | 200 | "},
                {"WebTestResultActivity", "网页浏览测试结果 | 新闻门户 | 错误码 | 200 | "},
                {"BroadbandAccessLogsActivity", "宽带接入测试结果 | 深圳电信测速点 | 错误码 | 200 | "}};
        for (int i = 0; i < details.length; i++) {
            // Position and id are both i, and getChildAt(i) needs all five rows laid out in the
            // list.
            list.performItemClick(list.getChildAt(i), i, i);
            // Robolectric only records the start. The Intent is taken here and built by hand, and
            // setup() takes the activity through create, start and resume so its views are filled.
            Intent started = shadowOf(main).getNextStartedActivity();
            Activity detail = Robolectric.buildActivity(activityClass(started), started).setup().get();
            String shown = AppStart.visibleText(detail.getWindow().getDecorView());
            assertEquals(details[i][0], detail.getClass().getSimpleName());
            // The check uses startsWith because more fields follow the checked prefix. The shown
            // text is passed as the message so a mismatch prints what the screen held.
            assertTrue(shown, shown.startsWith(details[i][1]));
        }
        // The looper is idled first so that any posted save or upload would have happened before
        // the counts are compared.
        AppStart.idle(300);
        // Still five after opening every record, so the detail screens neither add nor remove a
        // log.
        assertEquals(5, AppLogHelper.loadAll().size());
        assertEquals(webSent, server.received("test/uploadWebBrowseResource.action").size());
        assertEquals(videoSent, server.received("test/uploadWebVideoResource.action").size());
    }

    @Test
    public void cleanConfirmedEmptiesHistoryAndKeepsResults() {
        Activity main = AppStart.launch();
        NetSocketResult ping = new NetSocketResult();
        ping.s_name = "本地测速服务";
        SpeedReportSync.uploadPing(ping);
        AppStart.clickText(main.getWindow().getDecorView(), "测试记录");
        AppStart.idle(500);
        ListView list = (ListView) main.findViewById(R.id.lv_list);
        // One saved ping gives exactly one history row.
        assertEquals(1, list.getAdapter().getCount());

        AppStart.clickText(main.getWindow().getDecorView(), "清空");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation text is checked before the positive button is pressed.
        assertEquals("清空列表数据？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(200);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AppLogHelper.loadAll().isEmpty());
        // The ping table still holds its one row, so the clean removes only the AppLog history.
        assertEquals(1, AppContext.getInstance().getDaoSession().getPingResultDao().count());
    }

    /** One record of each type, saved by the app's own result path, oldest (broadband) first. */
    private static void saveOneOfEachType() throws InterruptedException {
        // This record is saved first, so it is the oldest and appears last in the list.
        SpeedInfo speed = new SpeedInfo();
        speed.s_name = "深圳电信测速点";
        speed.setDownState(200);
        SpeedReportSync.uploadBroadbandAccess(speed);
        // The 5 ms pause between saves keeps each record's sign code, shown as its time, strictly
        // later than the previous one. That makes the newest-first order fixed.
        Thread.sleep(5);
        WebTestResult page = new WebTestResult();
        page.s_name = "新闻门户";
        page.setCode(200);
        page.setPage_rsp_time(900);
        SpeedReportSync.uploadWebBrowse(Collections.singletonList(page));
        Thread.sleep(5);
        WebVideoResult video = new WebVideoResult();
        video.setS_name("高清短片");
        video.setCode(200);
        video.setBuffer_ratio(2);
        SpeedReportSync.uploadWebVideo(Arrays.asList(video));
        Thread.sleep(5);
        DownloadInfo file = new DownloadInfo();
        file.s_name = "1MB测试文件";
        file.setCode(200);
        SpeedReportSync.uploadWebDownLoad(file);
        Thread.sleep(5);
        NetSocketResult ping = new NetSocketResult();
        ping.s_name = "本地测速服务";
        ping.setCode(200);
        // The max time of 3 is what the ping detail screen shows as "最大时延 | 3ms".
        ping.setMax_time(3);
        SpeedReportSync.uploadPing(ping);
        // Any work these calls post to the main looper runs before the test opens the tab.
        AppStart.idle(300);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The Intent's component holds the detail screen's class name. Class.forName loads it so
        // Robolectric.buildActivity can create it. The cast is unchecked, hence the suppression
        // above.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
