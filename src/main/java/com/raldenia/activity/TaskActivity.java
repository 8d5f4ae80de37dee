/*
 * Shows the server's test packages as an expandable list, with one group per package and, under
 * each group, a header row followed by one row per task. loadTasks sends the device's region and
 * operator, counts each task's stored result records on a background thread, and then replaces the
 * shared datas list on the UI thread. A TaskEvent received on the main thread recounts the records
 * of the matching task. Each task row has a run button that starts SpeedTestRunner and a report
 * button that loads that task's records and opens the result screen for its type. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy, so events reach it only while it
 * exists.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.HttpCallback;

import com.lannoto.AppContext;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.dao.helper.WebBrowseHelper;
import com.lannoto.dao.helper.WebDownLoadHelper;
import com.lannoto.dao.helper.WebVideoHelper;
import com.lannoto.log.Logger;
import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.CheckAndDownTestPackageRspBean;
import com.lannoto.net.http.entity.CheckTestPackageReqBean;
import com.raldenia.R;
import com.raldenia.net.SpeedTestRunner;
import com.raldenia.util.ActivityHelper;
import com.xingyi.elonggradletaskdemo.widget.SExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the task list state in datas, which the adapter reads directly by position, so every
 * change to datas must be followed by notifyDataSetChanged before the list redraws.
 */
public class TaskActivity extends Activity {


    /**
     * Pull-to-refresh expandable list. Its refresh callback calls loadTasks, and each load ends
     * with refreshComplete so the spinner stops.
     */
    private SExpandableListView taskListView;
    /**
     * Created in onCreate before the first load, so onPostExecute normally takes its notify
     * branch.
     */
    private TaskExpandableAdapter taskAdapter;
    private ImageView backImage;
    /**
     * One entry per package. Only onPostExecute and the failed-status branch replace its contents,
     * and resultEvent and the report button only change the checkNum of tasks inside it.
     */
    private List<CheckAndDownTestPackageRspBean.Data> datas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityHelper next to the EventBus subscription below.
        ActivityHelper.addActivity(this);
        setContentView(R.layout.activity_task);
        // Registering here and unregistering in onDestroy keeps resultEvent from being called on a
        // finished activity.
        EventBus.getDefault().register(this);
        taskListView = findViewById(R.id.lv_task);
        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // datas must exist before the adapter is attached, because getGroupCount reads its size as
        // soon as the list asks for groups.
        datas = new ArrayList<>();
        taskAdapter = new TaskExpandableAdapter();
        taskListView.setAdapter(taskAdapter);
        // Loading more is off because one request returns all packages. Pull refresh is on and
        // runs loadTasks again.
        taskListView.setLoadingMoreEnabled(false);
        taskListView.setPullRefreshEnabled(true);
        taskListView.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Returning false leaves the click to ExpandableListView, which then expands or collapses
        // the group as usual.
        taskListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        // First load. Later loads come only from pull-to-refresh.
        loadTasks();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, EventBus would keep a reference to
        // this destroyed activity and keep delivering TaskEvents to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for the test packages that fit the device's location and operator. On
     * success the task counts are filled in off the UI thread before the list changes. On error
     * the refresh stops and a toast is shown, and the list keeps its old data.
     */
    private void loadTasks() {
        CheckTestPackageReqBean reqBean = new CheckTestPackageReqBean();
        // The request sends an empty p_ids list and the user's region and operator fields.
        // AppContext.ipInfo and its ret must be set before this activity loads tasks.
        reqBean.setP_ids(new ArrayList<>());
        reqBean.setC_city(AppContext.ipInfo.getRet().getC_city());
        reqBean.setC_county(AppContext.ipInfo.getRet().getC_county());
        reqBean.setC_operator(AppContext.ipInfo.getRet().getC_operator());
        reqBean.setC_province(AppContext.ipInfo.getRet().getC_provice());
        // The callback's onSuccess casts the result to CheckAndDownTestPackageRspBean, so the API
        // call must deliver that type.
        ApiClient.getInstance().checkAndDownTestPackage(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((CheckAndDownTestPackageRspBean) result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Stops the pull-to-refresh spinner and marks the list as having no more pages,
                // the same as the success paths do.
                taskListView.refreshComplete();
                taskListView.setNoMore(true);
                // Shows a network-error message through the application context, which does not
                // depend on this activity still being shown.
                Toast.makeText(AppContext.getContext(), "网络异常", Toast.LENGTH_LONG).show();
            }

            // Status 0 means the request succeeded: the task counts are computed and the list is
            // replaced. Any other status empties the list.
            public void handleResponse(final CheckAndDownTestPackageRspBean response) {
                if (response.getRet().getStatus() == 0) {
                    // Counting reads the result databases, so it runs in doInBackground. datas is
                    // changed only in onPostExecute on the UI thread, so the adapter never reads a
                    // list that is half replaced.
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            // Goes through the packages in the response itself. datas still holds
                            // the previous result while the counts are computed.
                            Iterator<CheckAndDownTestPackageRspBean.Data> dataIterator = response.getRet().getTasks_data().iterator();
                            while (dataIterator.hasNext()) {
                                CheckAndDownTestPackageRspBean.Data data = dataIterator.next();
                                List<CheckAndDownTestPackageRspBean.Task> taskList = data.getPack().getTasks();
                                for (CheckAndDownTestPackageRspBean.Task task : taskList) {
                                    // Type codes 1 to 5 choose the record helper whose loadByGroup
                                    // returns the stored results for this task_id. The count of
                                    // those results becomes checkNum, which the report button
                                    // label shows. For example, three saved ping records for a
                                    // type 5 task give a checkNum of 3.
                                    switch (task.getType()) {
                                        case 1:
                                            List<SiteSpeedRecord> records = BroadbandAccessHelper.loadByGroup(task.getTask_id());
                                            // A null list from the helper counts as no records, so
                                            // the report button shows 0 and a click only shows a
                                            // toast.
                                            if (records == null) {
                                                task.setCheckNum(0);
                                            } else {
                                                task.setCheckNum(records.size());
                                            }
                                            break;
                                        case 2:
                                            List<SitePageRecord> pageRecords = WebBrowseHelper.loadByGroup(task.getTask_id());
                                            if (pageRecords == null) {
                                                task.setCheckNum(0);
                                            } else {
                                                task.setCheckNum(pageRecords.size());
                                            }
                                            break;
                                        case 3:
                                            List<WebVideoResult> videoRecords = WebVideoHelper.loadByGroup(task.getTask_id());
                                            if (videoRecords == null) {
                                                task.setCheckNum(0);
                                            } else {
                                                task.setCheckNum(videoRecords.size());
                                            }
                                            break;
                                        case 4:
                                            List<SiteDownloadRecord> downloadRecords = WebDownLoadHelper.loadByGroup(task.getTask_id());
                                            if (downloadRecords == null) {
                                                task.setCheckNum(0);
                                            } else {
                                                task.setCheckNum(downloadRecords.size());
                                            }
                                            break;
                                        case 5:
                                            List<SitePingRecord> pingRecords = PingResultHelper.loadByGroup(task.getTask_id());
                                            if (pingRecords == null) {
                                                task.setCheckNum(0);
                                            } else {
                                                task.setCheckNum(pingRecords.size());
                                            }
                                            break;
                                        // An unknown type leaves checkNum as the server sent it.
                                        default:
                                            break;
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Clears and refills the same list object, because the adapter keeps
                            // reading datas by reference.
                            datas.clear();
                            datas.addAll(response.getRet().getTasks_data());
                            // Makes a new adapter only if none exists. Otherwise notifying the
                            // current adapter is enough, because it reads the refilled datas.
                            if (taskAdapter == null) {
                                taskAdapter = new TaskExpandableAdapter();
                                taskListView.setAdapter(taskAdapter);
                            } else {
                                taskAdapter.notifyDataSetChanged();
                            }
                            taskListView.refreshComplete();
                            // All packages come in one response, so there is never a next page to
                            // load.
                            taskListView.setNoMore(true);
                        }
                    }.execute();
                } else {
                    // A status other than 0 stops the refresh and clears every package, so the
                    // screen shows an empty list instead of old tasks.
                    taskListView.refreshComplete();
                    taskListView.setNoMore(true);
                    datas.clear();
                    taskAdapter.notifyDataSetChanged();
                }

            }

        }, reqBean);
    }


    /**
     * Delivered on the main thread, so it can read datas and notify the adapter directly. The
     * counting here runs synchronously on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultEvent(TaskEvent event) {
        Iterator<CheckAndDownTestPackageRspBean.Data> dataIterator = datas.iterator();
        while (dataIterator.hasNext()) {
            CheckAndDownTestPackageRspBean.Data data = dataIterator.next();
            List<CheckAndDownTestPackageRspBean.Task> taskList = data.getPack().getTasks();
            for (CheckAndDownTestPackageRspBean.Task task : taskList) {
                // Every task whose id equals event.taskId is recounted, across all packages,
                // because the loop does not stop at the first match. A null task id would throw
                // here.
                if (task.getTask_id().equals(event.taskId)) {
                    // Uses the same type-to-helper mapping as loadTasks, so the report label after
                    // a run matches what a fresh load would show.
                    switch (task.getType()) {
                        case 1:
                            List<SiteSpeedRecord> records = BroadbandAccessHelper.loadByGroup(task.getTask_id());
                            if (records == null) {
                                task.setCheckNum(0);
                            } else {
                                task.setCheckNum(records.size());
                            }
                            break;
                        case 2:
                            List<SitePageRecord> pageRecords = WebBrowseHelper.loadByGroup(task.getTask_id());
                            if (pageRecords == null) {
                                task.setCheckNum(0);
                            } else {
                                task.setCheckNum(pageRecords.size());
                            }
                            break;
                        case 3:
                            List<WebVideoResult> videoRecords = WebVideoHelper.loadByGroup(task.getTask_id());
                            if (videoRecords == null) {
                                task.setCheckNum(0);
                            } else {
                                task.setCheckNum(videoRecords.size());
                            }
                            break;
                        case 4:
                            List<SiteDownloadRecord> downloadRecords = WebDownLoadHelper.loadByGroup(task.getTask_id());
                            if (downloadRecords == null) {
                                task.setCheckNum(0);
                            } else {
                                task.setCheckNum(downloadRecords.size());
                            }
                            break;
                        case 5:
                            List<SitePingRecord> pingRecords = PingResultHelper.loadByGroup(task.getTask_id());
                            if (pingRecords == null) {
                                task.setCheckNum(0);
                            } else {
                                task.setCheckNum(pingRecords.size());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Redraws every row, so the report button text picks up the new checkNum.
        taskAdapter.notifyDataSetChanged();
    }


    /**
     * Reads datas directly by position, with no copy. Group positions are indexes into datas, and
     * child position n (n ≥ 1) is task n − 1 of that package.
     */
    private class TaskExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // An empty datas gives an empty list, as after a failed status or before the first
            // load ends.
            return datas.size();
        }

        // One extra child per group for the header row.
        @Override
        public int getChildrenCount(int groupPosition) {
            // For example, a package with 3 tasks gives 4 children: position 0 is the header and
            // positions 1 to 3 are tasks 0 to 2.
            return datas.get(groupPosition).getPack().getTasks().size() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Not used by the views in this adapter, which read datas directly, so null is
            // returned.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group id is just the position. Ids are declared unstable below, so positions
            // changing after a reload are fine.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            Logger.debug("getChildId");
            // Multiplies by the group count, not the child count. With 3 groups, group 1 child 2
            // gives 3 × 1 + 2 = 5.
            return datas.size() * groupPosition + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Tells the list that ids may change between data sets, as they do when datas is
            // refilled.
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view. A recycled view has every text field
            // set again below, so no old package shows through.
            if (convertView == null) {
                convertView = LayoutInflater.from(TaskActivity.this).inflate(R.layout.item_task, parent, false);
            }
            TextView nameText = convertView.findViewById(R.id.tv_name);
            TextView desText = convertView.findViewById(R.id.tv_des);
            TextView startTimeText = convertView.findViewById(R.id.tv_start_time);
            TextView endTimeText = convertView.findViewById(R.id.tv_end_time);
            // Name, description and start and end times come straight from the package.
            nameText.setText(datas.get(groupPosition).getPack().getName());
            desText.setText(datas.get(groupPosition).getPack().getDes());
            startTimeText.setText(datas.get(groupPosition).getPack().getStart_time());
            endTimeText.setText(datas.get(groupPosition).getPack().getEnd_time());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Header rows and task rows share the item_report layout. Each bind switches which
                // half is visible, so a recycled view never shows the wrong part.
                convertView = LayoutInflater.from(TaskActivity.this).inflate(R.layout.item_report, parent, false);
            }
            LinearLayout header = convertView.findViewById(R.id.ll_header);
            LinearLayout contentL = convertView.findViewById(R.id.ll_task);

            // Position 0 is the header row. Only the task block below it is filled in and gets
            // listeners.
            if (childPosition == 0) {
                header.setVisibility(View.VISIBLE);
                contentL.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.GONE);
                contentL.setVisibility(View.VISIBLE);
                TextView nameText = convertView.findViewById(R.id.tv_name);
                TextView typeText = convertView.findViewById(R.id.tv_type);
                TextView groupText = convertView.findViewById(R.id.tv_category);
                Button runBtn = convertView.findViewById(R.id.btn_run);
                Button reportBtn = convertView.findViewById(R.id.btn_report);
                // Subtracts one to step past the header row. The same index is used for the type,
                // the category, the run target and the report lookup.
                nameText.setText(datas.get(groupPosition).getPack().getTasks().get(childPosition - 1).getS_name());
                String typeS = "";
                // Maps type codes 1 to 5 to their display labels. Any other code leaves the type
                // text empty.
                switch (datas.get(groupPosition).getPack().getTasks().get(childPosition - 1).getType()) {
                    case 1:
                        typeS = "宽带接入";
                        break;
                    case 2:
                        typeS = "网页浏览";
                        break;
                    case 3:
                        typeS = "网络视频";
                        break;
                    case 4:
                        typeS = "文件下载";
                        break;
                    case 5:
                        typeS = "Tcping";
                        break;
                    default:
                        break;
                }
                typeText.setText(typeS);
                groupText.setText(datas.get(groupPosition).getPack().getTasks().get(childPosition - 1).getS_category());
                // The listener is set again on every bind. A recycled button therefore runs the
                // task at its current positions, which the final parameters capture.
                runBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole package and the task's index in it to SpeedTestRunner,
                        // which runs on this activity.
                        SpeedTestRunner runner = new SpeedTestRunner(TaskActivity.this, datas.get(groupPosition).getPack(), childPosition - 1);
                        runner.run();
                    }
                });
                reportBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkNum holds the last count set by loadTasks or resultEvent. A zero
                        // shows the toast and skips the database lookup entirely. The task is read
                        // here, when the click happens, so a refresh of datas cannot change it.
                        final CheckAndDownTestPackageRspBean.Task clickedTask = datas.get(groupPosition).getPack().getTasks().get(childPosition - 1);
                        if (clickedTask.getCheckNum() == 0) {
                            Toast.makeText(AppContext.getContext(), "暂无报告记录", Toast.LENGTH_LONG).show();
                        } else {
                            // The report records are loaded in doInBackground. Each type converts
                            // them into the list type its result screen expects and starts that
                            // screen.
                            new AsyncTask() {
                                @Override
                                protected Object doInBackground(Object[] objects) {
                                    CheckAndDownTestPackageRspBean.Task task = clickedTask;
                                    // Uses the same type codes as the counting code. Only codes 1
                                    // to 5 open a screen, and any other code does nothing.
                                    switch (task.getType()) {
                                        case 1:
                                            List<SiteSpeedRecord> records = BroadbandAccessHelper.loadByGroup(task.getTask_id());
                                            // This local datas hides the activity's datas field
                                            // for the rest of case 1. The task was already read
                                            // on the click.
                                            ArrayList<SiteSpeedRecord> datas = new ArrayList<>();
                                            // A null result still opens the log screen, with an
                                            // empty list.
                                            if (records != null) {
                                                datas.addAll(records);
                                            }
                                            Intent intent = new Intent(AppContext.getContext(), BroadbandAccessLogsActivity.class);
                                            // The records go in the intent as an ArrayList extra
                                            // under "INFO", so the record type must be one an
                                            // Intent can hold.
                                            intent.putExtra("INFO", datas);
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            List<SitePageRecord> pageRecords = WebBrowseHelper.loadByGroup(task.getTask_id());
                                            // Copies each SitePageRecord into a WebTestResult, the
                                            // type the web result screen reads from the "RESULT"
                                            // extra.
                                            Intent pageIntent = new Intent(AppContext.getContext(), WebTestResultActivity.class);
                                            ArrayList<WebTestResult> pageResults = new ArrayList<>();
                                            if (pageRecords != null) {
                                                for (SitePageRecord record : pageRecords) {
                                                    WebTestResult result = new WebTestResult();
                                                    result.setCode(record.getCode());
                                                    result.setScreen_rsp_time(record.getScreen_rsp_time());
                                                    result.setPage_rsp_time(record.getPage_rsp_time());
                                                    result.setPage_down_rate(record.getPage_down_rate());
                                                    result.setDns_time(record.getDns_time());
                                                    result.s_ip = record.getS_ip();
                                                    result.s_url = record.getS_url();
                                                    result.s_name = record.getS_name();
                                                    result.s_logo = record.getS_logo();
                                                    // The record's test time becomes startTestTime on
                                                    // the result.
                                                    result.startTestTime = record.getTest_time();
                                                    pageResults.add(result);
                                                }
                                            }
                                            pageIntent.putExtra("title", "网页浏览测试结果");
                                            pageIntent.putExtra("RESULT", pageResults);
                                            startActivity(pageIntent);
                                            break;
                                        case 3:
                                            ArrayList<WebVideoResult> results = new ArrayList<>();
                                            List<WebVideoResult> videoRecords = WebVideoHelper.loadByGroup(task.getTask_id());
                                            // Unlike types 1, 2 and 4, a null video list opens no
                                            // screen at all.
                                            if (videoRecords != null) {
                                                results.addAll(videoRecords);
                                                Intent videoIntent = new Intent(AppContext.getContext(), VideoTestResultActivity2.class);
                                                videoIntent.putExtra("title", "网络视频测试结果");
                                                videoIntent.putExtra("RESULT", results);
                                                startActivity(videoIntent);
                                            }
                                            break;
                                        case 4:
                                            List<SiteDownloadRecord> downloadRecords = WebDownLoadHelper.loadByGroup(task.getTask_id());
                                            ArrayList<SiteDownloadRecord> downloadList = new ArrayList<>();
                                            if (downloadRecords != null) {
                                                downloadList.addAll(downloadRecords);
                                            }
                                            Intent downloadIntent = new Intent(AppContext.getContext(), DowloadFileLogsActivity.class);
                                            downloadIntent.putExtra("title", "文件下载测试结果");
                                            downloadIntent.putExtra("INFO", downloadList);
                                            startActivity(downloadIntent);
                                            break;
                                        case 5:
                                            ArrayList<SitePingRecord> pingList = new ArrayList<>();
                                            List<SitePingRecord> pingRecords = PingResultHelper.loadByGroup(task.getTask_id());
                                            if (pingRecords != null) {
                                                pingList.addAll(pingRecords);
                                                // Assigns the intent variable declared under case 1,
                                                // which is in scope here because every case shares
                                                // the switch block. This branch gives it a new
                                                // Intent first. It also opens no screen when the
                                                // list is null.
                                                intent = new Intent(TaskActivity.this, PingLogsActivity.class);
                                                intent.putExtra("INFO", pingList);
                                                startActivity(intent);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    return null;
                                }
                            }.execute();

                        }
                    }
                });
                // Shows the stored checkNum in the button text, set by loadTasks or resultEvent,
                // for example "报告（3）" for three records.
                reportBtn.setText("报告（" + datas.get(groupPosition).getPack().getTasks().get(childPosition - 1).getCheckNum() + "）");
            }
            // Logs the group and child positions of every child view that is bound.
            Logger.debug("getChildView groupid=" + groupPosition + "  child=" + childPosition);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows do not take selection clicks. The run and report buttons handle their own
            // clicks.
            return false;
        }
    }

    /**
     * EventBus message handled by resultEvent. Only taskId is read there, and it is matched with
     * equals against each task's id.
     */
    public static class TaskEvent {
        public String taskId;
        /**
         * Not read by resultEvent, which takes the type from the matching task instead.
         */
        public int type;
    }
}
