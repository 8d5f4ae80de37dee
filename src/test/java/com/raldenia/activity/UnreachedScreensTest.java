/*
 * Starts HistoryActivity and VideoTestResultActivity directly with Robolectric and checks what
 * each screen shows. Each test gives the screen the extras it reads. The history test saves one
 * ping record and a matching app log, follows the tapped row to the PingLogsActivity intent it
 * opens, and then runs the clear dialog. The video test passes a VideoTaskInfo inside a nested
 * Bundle and compares the formatted text fields.
 */
package com.raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.speedtest.bean.VideoTaskInfo;
import com.raldenia.R;
import com.raldenia.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J36: HistoryActivity and VideoTestResultActivity, which nothing opens, work when started. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Test
    public void historyListsItsInfoOpensARecordAndClears() throws PackageManager.NameNotFoundException {
        declared(HistoryActivity.class);
        SitePingRecord record = new SitePingRecord();
        // signCode and test_time get the same millisecond string, and the log below reuses it, so
        // the record and the log carry one shared sign code.
        record.setSignCode("1715500000000");
        record.setTest_time("1715500000000");
        record.setS_url("127.0.0.1:80");
        record.setCode(200);
        PingResultHelper.save(record);
        AppLog log = new AppLog();
        log.setSignCode("1715500000000");
        // Type 5 is the value the row must show as Tcping in tv_type.
        log.setType(5);
        log.setName("本地测速服务");
        log.setTaskId("1005");
        AppLogHelper.save(log);
        ArrayList<AppLog> info = new ArrayList<>();
        info.add(log);

        // The screen gets its list from the serializable INFO extra, an ArrayList holding the one
        // AppLog.
        Activity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("INFO", info)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_list);
        // Row 0 is built straight from the adapter with no convert view, so the test does not
        // depend on the ListView having laid out any children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("本地测速服务", text(row, R.id.tv_name));
        assertEquals("Tcping", text(row, R.id.tv_type));
        assertEquals(TimeUtil.formatTime("1715500000000"), text(row, R.id.tv_time));
        assertEquals("是", text(row, R.id.tv_ctrl));

        // Clicking row 0 must start PingLogsActivity with an INFO extra that is a one-item list.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(PingLogsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) open.getSerializableExtra("INFO")).size());

        // The clean button must open an AlertDialog. Its positive button is pressed and the main
        // looper is idled so queued work ends before the adapter and the AppLog table are checked
        // empty.
        history.findViewById(R.id.btn_clean).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AppLogHelper.loadAll().isEmpty());
    }

    @Test
    public void videoResultShowsItsBundle() throws PackageManager.NameNotFoundException {
        declared(VideoTestResultActivity.class);
        VideoTaskInfo result = new VideoTaskInfo();
        result.s_name = "高清短片";
        result.s_ip = "127.0.0.1";
        result.setDns_time(12);
        // 2 * 1024 * 1024 = 2097152 must read 2.00mb/s, which is two divisions by 1024 kept to two
        // decimals.
        result.setSvg_down_rate(2 * 1024 * 1024);
        result.setPause_frequency(3);
        result.setBuffer_ratio(25);
        Bundle bundle = new Bundle();
        // The bean goes under the key MediaplayStateBean in a Bundle, and that Bundle is itself
        // the videoResult extra.
        bundle.putSerializable("MediaplayStateBean", result);
        Activity screen = Robolectric.buildActivity(VideoTestResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoTestResultActivity.class).putExtra("videoResult", bundle)).setup().get();
        assertEquals("高清短片", text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("127.0.0.1", text(screen.getWindow().getDecorView(), R.id.tv_server_ip));
        assertEquals("12ms", text(screen.getWindow().getDecorView(), R.id.tv_release_dns_time));
        assertEquals("2.00mb/s", text(screen.getWindow().getDecorView(), R.id.tv_svg_down_rate));
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_pause_frequen));
        assertEquals("25%", text(screen.getWindow().getDecorView(), R.id.tv_buffer_ratio));
    }

    /**
     * getActivityInfo throws NameNotFoundException when the class has no manifest entry, so the
     * test fails before the screen is built.
     */
    private static void declared(Class<? extends Activity> cls) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
    }

    /**
     * The id must name a TextView inside view. Any other view type throws ClassCastException, and
     * a missing id throws NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
