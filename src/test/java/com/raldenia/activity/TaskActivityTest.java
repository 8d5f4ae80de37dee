/*
 * Exercises the task screen opened from Settings: the test packages loaded from the shared
 * backend, running ping and broadband tasks, and opening their reports. openTasks waits until the
 * list adapter has a group and expands the first. taskRow lays the list out at a fixed size and
 * finds a visible task row by name, and field reads a TextView's text. Runs are followed through
 * the backend's received requests and the rows the DAO helpers stored. Each count is taken as a
 * baseline before the action, because the shared server keeps requests from other tests.
 */
package com.raldenia.activity;

import static com.raldenia.activity.AccountTest.openFrom;
import static com.raldenia.activity.AccountTest.settingsTab;
import static com.raldenia.activity.AccountTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.raldenia.AppStart;
import com.raldenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J31 test packages, J32 running a task, J33 its reports; from Settings rl_tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * The package-list endpoint; how many requests it has received shows when a load or reload
     * happened.
     */
    private static final String PACKAGES = "test/checkAndDownTestPackage.action";

    /** J31: the region's packages load, each task with its type and stored report count; pull reloads. */
    @Test
    public void packagesForTheRegionLoadAndRefresh() {
        // A ping record for task 1005 is stored before the screen opens, so that task's report
        // button is expected to count one.
        SitePingRecord stored = new SitePingRecord();
        stored.setTask_id("1005");
        stored.setTest_time("1715500000000");
        stored.setSignCode("1715500000000");
        PingResultHelper.save(stored);
        Activity tasks = openTasks();
        // Counted after opening; the last received request is the one this screen sent.
        int asked = BackendServer.shared().received(PACKAGES).size();
        JsonObject sent = BackendServer.shared().received(PACKAGES).get(asked - 1);
        // The request carries province, city, county and operator code as strings.
        assertEquals("广东", sent.get("c_province").getAsString());
        assertEquals("深圳", sent.get("c_city").getAsString());
        assertEquals("南山区", sent.get("c_county").getAsString());
        assertEquals("1", sent.get("c_operator").getAsString());

        ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.lv_task);
        // Child 0 of the list is the expanded group's header, which shows the package name.
        assertEquals("日常质量测试包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("宽带接入", field(taskRow(list, "深圳电信测速点"), R.id.tv_type));
        assertEquals("网页浏览", field(taskRow(list, "新闻门户"), R.id.tv_type));
        assertEquals("网络视频", field(taskRow(list, "高清短片"), R.id.tv_type));
        assertEquals("文件下载", field(taskRow(list, "1MB测试文件"), R.id.tv_type));
        View ping = taskRow(list, "本地测速服务");
        assertEquals("Tcping", field(ping, R.id.tv_type));
        assertEquals("本地", field(ping, R.id.tv_category));
        // The count comes from stored records: one for the seeded ping task, zero for the download
        // task.
        assertEquals("报告（1）", field(ping, R.id.btn_report));
        assertEquals("报告（0）", field(taskRow(list, "1MB测试文件"), R.id.btn_report));

        // Pulling from the top triggers a reload. The test waits for exactly one more request,
        // idles 500 ms, and then confirms that no second request followed.
        pull(list);
        until(() -> BackendServer.shared().received(PACKAGES).size() == asked + 1);
        AppStart.idle(500);
        assertEquals(asked + 1, BackendServer.shared().received(PACKAGES).size());
        // After the reload the stored record is counted again, so the button still shows one.
        assertEquals("报告（1）", field(taskRow(list, "本地测速服务"), R.id.btn_report));
    }

    /** J32 (the ping task through SpeedTestRunner) and J33 (its reports, none at first). */
    @Test
    public void pingTaskRunsSavesUploadsAndReports() {
        Activity tasks = openTasks();
        ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.lv_task);
        View ping = taskRow(list, "本地测速服务");
        // No record is stored first in this test, so the ping task is expected to show zero
        // reports.
        assertEquals("报告（0）", field(ping, R.id.btn_report));
        ping.findViewById(R.id.btn_report).performClick();
        // With no reports, the button only raises a toast and starts nothing.
        assertEquals("暂无报告记录", ShadowToast.getTextOfLatestToast());

        int uploads = BackendServer.shared().received("test/uploadPingResource.action").size();
        ping.findViewById(R.id.btn_run).performClick();
        // The latest dialog is the running dialog the run button showed.
        Dialog running = ShadowDialog.getLatestDialog();
        assertTrue(running.isShowing());
        // The upload comes after the run, so once it arrives the running dialog is expected to be
        // hidden.
        until(() -> BackendServer.shared().received("test/uploadPingResource.action").size() > uploads);
        assertFalse(running.isShowing());
        List<SitePingRecord> saved = PingResultHelper.loadByGroup("1005");
        assertEquals(1, saved.size());
        assertEquals(200, saved.get(0).getCode());
        assertEquals("1", saved.get(0).getPack_id());
        // The first app log entry is type 5 for task 1005 and shares the saved record's signCode,
        // which ties the log to the result.
        AppLog log = AppLogHelper.loadAll().get(0);
        assertEquals(5, log.getType());
        assertEquals("1005", log.getTaskId());
        assertEquals(saved.get(0).getSignCode(), log.getSignCode());
        List<JsonObject> sent = BackendServer.shared().received("test/uploadPingResource.action");
        assertEquals(uploads + 1, sent.size());
        // Index uploads is the first request after the baseline; the first element of its datas
        // array is the saved row.
        JsonObject data = sent.get(uploads).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("1005", data.get("task_id").getAsString());
        assertEquals("1", data.get("pack_id").getAsString());
        assertEquals(200, data.get("code").getAsInt());

        ping = taskRow(list, "本地测速服务");
        assertEquals("报告（1）", field(ping, R.id.btn_report));
        ping.findViewById(R.id.btn_report).performClick();
        // The report screen is started asynchronously, so the test peeks until an intent is queued
        // before taking it.
        until(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent report = shadowOf(tasks).getNextStartedActivity();
        assertNotNull(report);
        Activity logs = Robolectric.buildActivity(PingLogsActivity.class, report).setup().get();
        assertEquals(BackendServer.shared().origin().substring("http://".length()),
                ((TextView) logs.findViewById(R.id.lv_list).findViewById(R.id.tv_name)).getText().toString());
    }

    /** J32: each task's upload carries its saved row: a closed port's loss, a broadband run's ping figures, a failed run. */
    @Test
    public void closedPortAndBroadbandTasksUploadTheirRows() {
        Activity tasks = openTasks();
        ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.lv_task);
        int pings = BackendServer.shared().received("test/uploadPingResource.action").size();
        taskRow(list, "未开放端口").findViewById(R.id.btn_run).performClick();
        until(() -> BackendServer.shared().received("test/uploadPingResource.action").size() > pings);
        // Task 1006 targets a closed port, so its saved row has code -1 and 100 loss.
        SitePingRecord closed = PingResultHelper.loadByGroup("1006").get(0);
        assertEquals(-1, closed.getCode());
        assertEquals(100, closed.getLoss());
        JsonObject ping = BackendServer.shared().received("test/uploadPingResource.action").get(pings)
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(-1, ping.get("code").getAsInt());
        assertEquals(100, ping.get("loss").getAsInt());

        int uploads = BackendServer.shared().received("test/uploadBroadbandAccessResource.action").size();
        taskRow(list, "深圳电信测速点").findViewById(R.id.btn_run).performClick();
        // Up to eight waits of until's own length, because a broadband run can outlast one wait;
        // the loop stops once an upload arrives.
        for (int i = 0; i < 8 && BackendServer.shared().received("test/uploadBroadbandAccessResource.action").size() == uploads; i++) {
            until(() -> BackendServer.shared().received("test/uploadBroadbandAccessResource.action").size() > uploads);
        }
        SiteSpeedRecord saved = BroadbandAccessHelper.loadByGroup("1001").get(0);
        assertEquals(200, saved.getCode());
        List<JsonObject> sent = BackendServer.shared().received("test/uploadBroadbandAccessResource.action");
        assertEquals(uploads + 1, sent.size());
        JsonObject data = sent.get(uploads).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("1001", data.get("task_id").getAsString());
        // The ping loss and the max, min and average times sent must equal those of the saved row.
        assertEquals(saved.getPing_loss(), data.get("ping_loss").getAsInt());
        assertEquals(saved.getPing_max_time(), data.get("ping_max_time").getAsLong());
        assertEquals(saved.getPing_min_time(), data.get("ping_min_time").getAsLong());
        assertEquals(saved.getPing_svg_time(), data.get("ping_svg_time").getAsLong());

        // a server that answers the ping but not the download: the run ends failed, saved and uploaded
        int failed = BackendServer.shared().received("test/uploadBroadbandAccessResource.action").size();
        // This task's server answers the ping but not the download, so the run is expected to fail
        // yet still save and upload a row.
        taskRow(list, "无下载测速点").findViewById(R.id.btn_run).performClick();
        until(() -> BackendServer.shared().received("test/uploadBroadbandAccessResource.action").size() > failed);
        // Both the saved row for task 1007 and its upload carry code -1.
        assertEquals(-1, BroadbandAccessHelper.loadByGroup("1007").get(0).getCode());
        assertEquals(-1, BackendServer.shared().received("test/uploadBroadbandAccessResource.action").get(failed)
                .getAsJsonArray("datas").get(0).getAsJsonObject().get("code").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    private static Activity openTasks() {
        Activity tasks = openFrom(settingsTab(), R.id.rl_tasks, TaskActivity.class);
        ExpandableListView list = (ExpandableListView) tasks.findViewById(R.id.lv_task);
        // Waits until the loaded packages give the adapter a group; expanding group 0 makes its
        // task rows children of the list.
        until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        AppStart.idle(100);
        return tasks;
    }

    /** The shown row of the task with that name (laid out by the list). */
    private static View taskRow(ExpandableListView list, String name) {
        // The list is measured and laid out at 480 by 4000 so it creates child views for the
        // expanded rows; the height is meant to fit them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View task = row.findViewById(R.id.ll_task);
            // Rows without a visible ll_task, such as the group header, are skipped; the first
            // visible row whose name matches is returned.
            if (task != null && task.getVisibility() == View.VISIBLE && name.equals(field(row, R.id.tv_name))) {
                return row;
            }
        }
        // Fails the test when no laid-out row has that name.
        throw new AssertionError("no row " + name);
    }

    private static String field(View row, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down from its top. */
    private static void pull(View list) {
        // One gesture sharing one down time: down at y 10, moves to 200 and 400, and up at 400,
        // over 150 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
