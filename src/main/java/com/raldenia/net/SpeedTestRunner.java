/*
 * Runs one test task taken from a package and then uploads the results it stored. run wraps the
 * task at taskIndex in a TaskInfo subtype, files it under its type string in taskGroups, shows a
 * loading dialog and calls dispatchNext, which hands the first unfinished item to a tester created
 * on first use. Testers report through EventBus to resultEvent on the main thread, which saves a
 * finished result with an app log entry under signCode, posts a TaskActivity.TaskEvent and calls
 * dispatchNext again. When nothing is left to start, the runner unregisters, closes the dialog and
 * steps its handler through five upload stages that read back the records stored under signCode.
 * stop cancels every tester that exists and blocks any further dispatch.
 */
package com.raldenia.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.DownloadInfo;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.speedtest.bean.TaskInfo;
import com.lannoto.speedtest.bean.VideoTaskInfo;
import com.lannoto.speedtest.bean.WebTestResult;
import com.lannoto.download.FileDownloader;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.SiteSpeedRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.dao.helper.BroadbandAccessHelper;
import com.lannoto.dao.helper.PingResultHelper;
import com.lannoto.dao.helper.WebBrowseHelper;
import com.lannoto.dao.helper.WebDownLoadHelper;
import com.lannoto.dao.helper.WebVideoHelper;
import com.lannoto.log.Logger;
import com.lannoto.speedtest.media.VideoPlayConfig;
import com.lannoto.media.VideoPlayTask;
import com.lannoto.net.http.api.ApiClient;
import com.lannoto.net.http.entity.CheckAndDownTestPackageRspBean;
import com.lannoto.net.http.entity.UploadBroadbandAccessReqBean;
import com.lannoto.net.http.entity.UploadBroadbandAccessRspBean;
import com.lannoto.net.http.entity.UploadPingReqBean;
import com.lannoto.net.http.entity.UploadPingRspBean;
import com.lannoto.net.http.entity.UploadWebBrowseReqBean;
import com.lannoto.net.http.entity.UploadWebBrowseRspBean;
import com.lannoto.net.http.entity.UploadWebDownLoadReqBean;
import com.lannoto.net.http.entity.UploadWebDownLoadRspBean;
import com.lannoto.net.http.entity.UploadWebVideoReqBean;
import com.lannoto.net.http.entity.UploadWebVideoRspBean;
import com.lannoto.socket.SocketTester;
import com.lannoto.speed.DownloadSpeedTester;
import com.lannoto.speed.UploadSpeedTester;
import com.lannoto.webtest.WebPageTester;
import com.google.gson.internal.LinkedTreeMap;
import com.raldenia.R;
import com.raldenia.activity.TaskActivity;
import com.raldenia.util.LoadingDialogs;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The handler field is built with the no-argument Handler constructor during construction, so a
 * runner must be created on a thread that has a Looper, such as the main thread; the upload stages
 * then run on that thread. Calls go constructor, then run once, with stop usable at any time
 * after.
 */
public class SpeedTestRunner {
    private Context mContext;
    /**
     * Supplies the task list read by run and the pack id stamped on every stored record.
     */
    private CheckAndDownTestPackageRspBean.Pack pack;
    /**
     * Filled by run with one list per type string; dispatchNext and resultEvent switch on the same
     * keys, so a key spelled differently from the type set on the bean would never be dispatched.
     */
    private Map<String, List<TaskInfo>> taskGroups;

    /**
     * Index into pack.getTasks() of the single task this runner executes.
     */
    private int taskIndex;

    /**
     * Created by run for task types 1 to 5 only; dismissed once dispatchNext finds nothing more to
     * start, and left null for any other type.
     */
    private Dialog progressDialog;
    private CheckAndDownTestPackageRspBean.Task currentTask;
    private boolean dispatching = false;
    /**
     * Set only by stop and never reset, so once stopped, dispatchNext starts nothing for the rest
     * of this runner's life.
     */
    private boolean destroyed = false;
    /**
     * Millisecond time of the latest msg_type 2 result event. Every record saved in resultEvent
     * carries it, and the submit stages query the stores with it, so they read records under the
     * value set by the last such event.
     */
    private long signCode = 0L;

    /**
     * Each tester is created on first need in dispatchNext and reused for later items of its
     * group; a tester that was never needed stays null, which is why stop checks each one.
     */
    private DownloadSpeedTester downloadTester;
    private UploadSpeedTester uploadTester;
    private WebPageTester webLoadTester;
    private VideoPlayTask mediaTester;
    private SocketTester pingTester;
    private FileDownloader fileDownTester;

    public SpeedTestRunner(Context context, CheckAndDownTestPackageRspBean.Pack pack, int taskIndex) {
        mContext = context;
        this.pack = pack;
        this.taskIndex = taskIndex;
        // Registering lets resultEvent receive tester results on the main thread. Registration is
        // removed in resultEvent, once nothing is left to dispatch, or in run when nothing starts.
        EventBus.getDefault().register(this);
    }

    /**
     * Cancels whichever testers exist, then marks the runner destroyed. Nothing is unregistered
     * here: if a result event still arrives afterwards, dispatchNext returns false and resultEvent
     * unregisters, dismisses the dialog and starts the upload chain.
     */
    public void stop() {
        if(webLoadTester != null) {
            webLoadTester.cancel();
        }

        if(downloadTester != null) {
            downloadTester.cancel();
        }

        if(uploadTester != null) {
            uploadTester.cancel();
        }

        if(mediaTester != null) {
            mediaTester.cancel();
        }

        if(pingTester != null) {
            pingTester.cancel();
        }

        if(fileDownTester != null) {
            fileDownTester.cancel();
        }

        // Set after the cancels; dispatchNext checks this flag before anything else, so from here
        // on no new item is started.
        destroyed = true;
    }

    /**
     * Builds the work list for the one selected task and starts it. The work list holds at most
     * one item, so a run consists of that item's test (two passes for a broadband item), one save,
     * and the upload chain.
     */
    public void run() {
        List<CheckAndDownTestPackageRspBean.Task> tasks = pack.getTasks();
        // A fresh map on every call, so items from a previous run are dropped. Gson's
        // LinkedTreeMap keeps insertion order, which fixes the order dispatchNext walks the
        // groups.
        taskGroups = new LinkedTreeMap<String, List<TaskInfo>>();

        // taskIndex must be a valid index into pack.getTasks(). A type outside 1 to 5 adds no
        // group and creates no dialog, so dispatchNext starts nothing and the runner unregisters.
        currentTask = tasks.get(taskIndex);
        // Each case makes a loading dialog, finds or creates the group list for its type string,
        // copies the server URL, IP, logo, category, name, task id and server id from the task
        // into a new bean, and tags the bean with the same type string used as the map key.
        switch (currentTask.getType()) {
            case 1: {
                 progressDialog = LoadingDialogs.createLoadingDialog(mContext, "正在执行...");
                 // The map was just created, so this lookup is always null here and the list is
                 // always created.
                 List<TaskInfo> beans = taskGroups.get("WRIELESS");
                 if(beans == null) {
                     beans = new ArrayList<TaskInfo>();
                     taskGroups.put("WRIELESS", beans);
                 }

                SpeedInfo speedInfo = new SpeedInfo();
                speedInfo.s_url = currentTask.getS_url();
                speedInfo.s_ip = currentTask.getS_ip();
                speedInfo.s_logo = currentTask.getS_logo();
                speedInfo.s_category = currentTask.getS_category();
                speedInfo.s_name = currentTask.getS_name();
                speedInfo.task_id = currentTask.getTask_id();
                speedInfo.s_id = currentTask.getS_id();
                // This type string is what resultEvent switches on; it must match the map key and
                // the case labels exactly as spelled.
                speedInfo.type = "WRIELESS";

                 beans.add(speedInfo);
            }
                break;

            case 2: {
                progressDialog = LoadingDialogs.createLoadingDialog(mContext, "正在执行...");
                List<TaskInfo> beans = taskGroups.get("WEBVIEW_LOAD");
                if(beans == null) {
                    beans = new ArrayList<TaskInfo>();
                    taskGroups.put("WEBVIEW_LOAD", beans);
                }

                WebTestResult webInfo = new WebTestResult();
                webInfo.s_url = currentTask.getS_url();
                webInfo.s_ip = currentTask.getS_ip();
                webInfo.s_logo = currentTask.getS_logo();
                webInfo.s_category = currentTask.getS_category();
                webInfo.s_name = currentTask.getS_name();
                webInfo.task_id = currentTask.getTask_id();
                webInfo.s_id = currentTask.getS_id();
                webInfo.type = "WEBVIEW_LOAD";

                beans.add(webInfo);
            }
            break;

            case 3: {
                // Only the media task gets a dialog that the user can break; breaking it calls
                // stop, which cancels the running video test.
                progressDialog = LoadingDialogs.createBreakableLoadingDialog(mContext, "正在执行...", new LoadingDialogs.BreakListener() {
                    @Override
                    public void onBreak() {
                        stop();
                    }
                });

                List<TaskInfo> beans = taskGroups.get("MEDIA_LOAD");
                if(beans == null) {
                    beans = new ArrayList<TaskInfo>();
                    taskGroups.put("MEDIA_LOAD", beans);
                }

                VideoTaskInfo videoInfo= new VideoTaskInfo();
                videoInfo.s_url = currentTask.getS_url();
                videoInfo.s_ip = currentTask.getS_ip();
                videoInfo.s_logo = currentTask.getS_logo();
                videoInfo.s_category = currentTask.getS_category();
                videoInfo.s_name = currentTask.getS_name();
                videoInfo.task_id = currentTask.getTask_id();
                videoInfo.s_id = currentTask.getS_id();
                videoInfo.type = "MEDIA_LOAD";

                beans.add(videoInfo);
            }
            break;

            case 4: {
                progressDialog = LoadingDialogs.createLoadingDialog(mContext, "正在执行...");
                List<TaskInfo> beans = taskGroups.get("FILE_DOWN");
                if(beans == null) {
                    beans = new ArrayList<TaskInfo>();
                    taskGroups.put("FILE_DOWN", beans);
                }

                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.s_url = currentTask.getS_url();
                downloadInfo.s_ip = currentTask.getS_ip();
                downloadInfo.s_logo = currentTask.getS_logo();
                downloadInfo.s_category = currentTask.getS_category();
                downloadInfo.s_name = currentTask.getS_name();
                downloadInfo.task_id = currentTask.getTask_id();
                downloadInfo.s_id = currentTask.getS_id();

                downloadInfo.type = "FILE_DOWN";

                beans.add(downloadInfo);
            }

            break;

            case 5: {
                progressDialog = LoadingDialogs.createLoadingDialog(mContext, "正在执行...");
                List<TaskInfo> beans = taskGroups.get("PING");
                if(beans == null) {
                    beans = new ArrayList<TaskInfo>();
                    taskGroups.put("PING", beans);
                }

                NetSocketResult pingInfo = new NetSocketResult();
                pingInfo.s_url = currentTask.getS_url();
                pingInfo.s_ip  = currentTask.getS_ip();
                pingInfo.s_logo = currentTask.getS_logo();
                pingInfo.s_category = currentTask.getS_category();
                pingInfo.s_name = currentTask.getS_name();
                pingInfo.task_id = currentTask.getTask_id();
                pingInfo.s_id = currentTask.getS_id();
                pingInfo.type = "PING";

                beans.add(pingInfo);
            }
            break;
        }

        // With nothing to start, no result event will come to unregister the runner.
        if(dispatchNext() == false) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Starts the first unfinished item it finds and returns true, or returns false when the runner
     * is destroyed or every item is finished. Each case stamps msg_type 2 on the item before
     * starting it, which is what lets resultEvent accept the tester's later event for it. Called
     * once from run and again after every accepted result event.
     */
    private boolean dispatchNext() {
        if(destroyed) {
            return false;
        }

        dispatching = true;
        boolean hasTask = false;
        // Groups are scanned in map order; within a group the inner break stops at the first
        // started item, and the check after the switch stops the outer loop, so at most one test
        // is started per call.
        for (Map.Entry<String, List<TaskInfo>> entry : taskGroups.entrySet()) {
            switch (entry.getKey()) {
                case "WRIELESS": {
                    List<TaskInfo> beans = entry.getValue();
                    for (TaskInfo b : beans) {
                        // Items marked finished by their tester are skipped, so a second call
                        // after the only item finishes falls through and returns false.
                        if(b.isFinish) {
                            continue;
                        } else {
                            SpeedInfo speedInfo = (SpeedInfo) b;
                            // A broadband item runs in two passes: while getDownState is 0 the
                            // download tester runs it; once the download pass has changed that
                            // state and the item is still unfinished, the next call sends it to
                            // the upload tester.
                            if(speedInfo.getDownState() == 0) {
                                if(downloadTester == null) {
                                    downloadTester = new DownloadSpeedTester();
                                }

                                // The start time is stamped only before the download pass, so the
                                // stored test time of a broadband record is when its download pass
                                // began.
                                speedInfo.startTestTime = "" + System.currentTimeMillis();
                                speedInfo.msg_type = 2;
                                downloadTester.start(speedInfo);

                            } else {
                                if(uploadTester == null) {
                                    uploadTester = new UploadSpeedTester();
                                }
                                speedInfo.msg_type = 2;

                                uploadTester.start(speedInfo);
                            }

                            hasTask = true;
                            break;
                        }
                    }
                }
                break;

                case "WEBVIEW_LOAD": {
                    List<TaskInfo> beans = entry.getValue();
                    // An index loop is used so the item can tell whether it is the last in the
                    // list. With the single item run creates, size is 1 and i is 0, so
                    // setEnd(true) is always chosen.
                    for (int i = 0; i < beans.size(); i++) {
                        WebTestResult result = (WebTestResult) beans.get(i);
                        if(result.isFinish) {
                            continue;
                        } else {
                            if (i == beans.size() - 1) {
                                result.setEnd(true);
                            } else {
                                result.setEnd(false);
                            }

                            if(webLoadTester == null) {
                                // The WebView and the tester are built with the application
                                // context from AppContext and kept for reuse, so later web items
                                // load in the same WebView.
                                webLoadTester = new WebPageTester(new WebView(AppContext.getContext()), AppContext.getContext());
                            }

                            result.startTestTime = "" + System.currentTimeMillis();
                            result.msg_type = 2;
                            webLoadTester.runTest(result);

                            hasTask = true;
                            break;
                        }
                    }
                }
                break;

                case "MEDIA_LOAD": {
                    List<TaskInfo> beans = entry.getValue();
                    for (TaskInfo b : beans) {
                        if(b.isFinish) {
                            continue;
                        } else {
                            VideoTaskInfo info = (VideoTaskInfo) b;
                            if(mediaTester == null) {
                                // Built once with a default VideoPlayConfig; later media items
                                // reuse the same player task.
                                mediaTester = new VideoPlayTask(AppContext.getContext(), new VideoPlayConfig());
                            }

                            info.startTestTime = "" + System.currentTimeMillis();
                            info.msg_type = 2;
                            mediaTester.startTest(info);
                            hasTask = true;
                            break;
                        }
                    }
                }
                break;

                case "PING": {
                    List<TaskInfo> beans = entry.getValue();
                    for (TaskInfo b : beans) {
                        if(b.isFinish) {
                            continue;
                        } else {
                            NetSocketResult result = (NetSocketResult) b;
                            if(pingTester == null) {
                                pingTester = new SocketTester();
                            }
                            result.startTestTime = "" + System.currentTimeMillis();
                            result.msg_type = 2;
                            pingTester.start(result);
                            hasTask = true;
                            break;
                        }
                    }
                }
                break;

                case "FILE_DOWN": {
                    List<TaskInfo> beans = entry.getValue();
                    for (TaskInfo b : beans) {
                        if(b.isFinish) {
                            continue;
                        } else {
                            DownloadInfo downloadInfo = (DownloadInfo) b;
                            if(fileDownTester == null) {
                                // Created with the application context rather than mContext, so
                                // the downloader does not hold the caller's context.
                                fileDownTester = new FileDownloader(AppContext.getContext());
                            }
                            downloadInfo.startTestTime = "" + System.currentTimeMillis();
                            downloadInfo.msg_type = 2;
                            fileDownTester.startTest(downloadInfo);
                            hasTask = true;
                            break;
                        }
                    }
                }
                break;
            }

            // Ends the group loop as soon as one item has been started; without it a second group
            // could start a test in parallel.
            if(hasTask) {
                break;
            }
        }

        return hasTask;
    }


    /**
     * Runs on the main thread for every TaskInfo posted on the default EventBus while this runner
     * is registered. A finished item with a code other than -2 is saved to its local store, logged
     * as an AppLog with the same signCode and a type number matching the task type (1 broadband, 2
     * web, 3 video, 4 download, 5 ping), and announced with a TaskEvent; unfinished items store
     * nothing. Every accepted event then calls dispatchNext.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resultEvent(TaskInfo info) {
        Logger.debug("resultEvent msg_type=" + info.msg_type);

        // Only events whose msg_type is 2, the value dispatchNext stamps on items it starts, are
        // handled; any other TaskInfo is ignored before signCode changes.
        if(info.msg_type != 2) {
            return;
        }
        Logger.debug("resultEvent");
        // Reset on every accepted event, including progress events for unfinished items; the
        // submit stages use whatever value is left after the last one.
        signCode = System.currentTimeMillis();
        switch (info.type) {
            case "WRIELESS": {
                final SpeedInfo speedInfo = (SpeedInfo) info;
                if(speedInfo.isFinish) {
                    SiteSpeedRecord record = new SiteSpeedRecord();
                    // The record code is the smaller of the two pass states. For example, down 0
                    // and up -2 give -2, so nothing is stored; down 3 and up 1 give 1; equal
                    // states give that state.
                    if(speedInfo.getDownState() == speedInfo.getUpState()) {
                        record.setCode(speedInfo.getDownState());
                    } else if(speedInfo.getDownState() < speedInfo.getUpState()) {
                        record.setCode(speedInfo.getDownState());
                    } else {
                        record.setCode(speedInfo.getUpState());
                    }

                    // A code of -2 skips storing, logging and the TaskEvent, but dispatchNext
                    // still runs below.
                    if(record.getCode() != -2) {
                        // The client city, county, IP, operator and province come from
                        // AppContext.ipInfo, which must already hold a result; the operator is
                        // turned into a string by concatenation with an empty string.
                        record.setC_city(AppContext.ipInfo.getRet().getC_city());
                        record.setC_county(AppContext.ipInfo.getRet().getC_county());
                        record.setC_ip(AppContext.ipInfo.getRet().getC_ip());
                        record.setC_operators("" + AppContext.ipInfo.getRet().getC_operator());
                        record.setC_provice(AppContext.ipInfo.getRet().getC_provice());
                        record.setS_ip(speedInfo.s_ip);
                        record.setS_logo(speedInfo.s_logo);
                        record.setS_urll(speedInfo.s_url);
                        record.setS_name(speedInfo.s_name);
                        record.setS_id(speedInfo.s_id);
                        record.setPack_id(pack.getId());
                        record.setTask_id(speedInfo.task_id);
                        record.setTest_time(speedInfo.startTestTime);
                        record.setDns_time(speedInfo.getDns_time());
                        // The (int) casts drop any fractional part of the rates, so a rate of 12.9
                        // is stored as 12.
                        record.setMax_down_rate((int) speedInfo.getMax_down_rate());
                        record.setSvg_down_rate((int) speedInfo.getSvg_down_rate());
                        record.setSvg_up_rate((int) speedInfo.getSvg_up_rate());
                        record.setMax_up_rate((int) speedInfo.getMax_up_rate());
                        record.setPing_max_time(speedInfo.getPing_max_time());
                        record.setPing_min_time(speedInfo.getPing_min_time());
                        record.setPing_svg_time(speedInfo.getPing_svg_time());
                        record.setPing_loss(speedInfo.getPing_loss());
                        record.setSignCode("" + signCode);

                        // The record is saved before the AppLog so both carry the same signCode,
                        // which is the key the later submit stage loads records by.
                        BroadbandAccessHelper.save(record);
                        AppLog appLog = new AppLog();
                        appLog.setSignCode(record.getSignCode());
                        appLog.setType(1);
                        appLog.setTaskId(speedInfo.task_id);
                        appLog.setName(speedInfo.s_name);
                        AppLogHelper.save(appLog);

                        // Lets TaskActivity learn that this task id produced a stored broadband
                        // result.
                        TaskActivity.TaskEvent event = new TaskActivity.TaskEvent();
                        event.type = 1;
                        event.taskId = speedInfo.task_id;

                        EventBus.getDefault().post(event);
                    }
                }
            }
            break;

            case "WEBVIEW_LOAD": {
                final WebTestResult webInfo = (WebTestResult) info;
                if(webInfo.isFinish) {
                    SitePageRecord record = new SitePageRecord();
                    record.setC_city(AppContext.ipInfo.getRet().getC_city());
                    record.setC_county(AppContext.ipInfo.getRet().getC_county());
                    record.setC_ip(AppContext.ipInfo.getRet().getC_ip());
                    record.setC_operators("" + AppContext.ipInfo.getRet().getC_operator());
                    record.setC_provice(AppContext.ipInfo.getRet().getC_provice());
                    record.setS_id(webInfo.s_id);
                    record.setS_ip(webInfo.s_ip);
                    record.setS_logo(webInfo.s_logo);
                    record.setS_name(webInfo.s_name);
                    // The code is copied into the record first because the -2 check below reads it
                    // from the record.
                    record.setCode(webInfo.getCode());
                    record.setSignCode("" + signCode);
                    record.setDns_time(webInfo.getDns_time());
                    record.setScreen_rsp_time((int) webInfo.getScreen_rsp_time());
                    record.setPage_rsp_time((int) webInfo.getPage_rsp_time());
                    record.setPage_down_rate((int) webInfo.getPage_down_rate());
                    record.setTest_time(webInfo.startTestTime);
                    record.setTask_id(webInfo.task_id);
                    record.setPack_id(pack.getId());

                    if(record.getCode() != -2) {
                        WebBrowseHelper.save(record);
                        AppLog appLog = new AppLog();
                        appLog.setSignCode(record.getSignCode());
                        appLog.setName(webInfo.s_name);
                        appLog.setTaskId(webInfo.task_id);
                        appLog.setType(2);
                        AppLogHelper.save(appLog);

                        TaskActivity.TaskEvent event = new TaskActivity.TaskEvent();
                        event.type = 2;
                        event.taskId = webInfo.task_id;

                        EventBus.getDefault().post(event);
                    }
                }
            }
            break;

            case "MEDIA_LOAD": {
                final VideoTaskInfo mediaBean = (VideoTaskInfo) info;
                if(mediaBean.isFinish) {
                    WebVideoResult result = new WebVideoResult();
                    result.setC_city(AppContext.ipInfo.getRet().getC_city());
                    result.setC_county(AppContext.ipInfo.getRet().getC_county());
                    result.setC_ip(AppContext.ipInfo.getRet().getC_ip());
                    result.setC_operators("" + AppContext.ipInfo.getRet().getC_operator());
                    result.setC_provice(AppContext.ipInfo.getRet().getC_provice());
                    result.setPack_id(pack.getId());
                    result.setTask_id(mediaBean.task_id);
                    result.setS_id(mediaBean.s_id);
                    // The later setTest_time with startTestTime replaces this value, so the stored
                    // test time is when dispatchNext started the item.
                    result.setTest_time(mediaBean.test_time);
                    result.setS_url(mediaBean.s_url);
                    result.setS_ip(mediaBean.s_ip);
                    result.setS_logo(mediaBean.s_logo);
                    result.setS_name(mediaBean.s_name);
                    result.setCode(mediaBean.getCode());
                    result.setSignCode("" + signCode);
                    result.setSvg_down_rate((int) mediaBean.getSvg_down_rate());
                    result.setPause_frequen(mediaBean.getPause_frequency());
                    // VideoPlayTask gives the ratio as a whole percentage; it is stored as it is.
                    result.setBuffer_ratio((int) mediaBean.getBuffer_ratio());
                    result.setTest_time(mediaBean.startTestTime);

                    if(result.getCode() != -2) {
                        // For code -3 a long toast is shown and break leaves the switch, so
                        // nothing is stored, logged or announced; dispatchNext below still runs.
                        if(result.getCode() == -3) {
                            Toast.makeText(AppContext.getContext(), R.string.play_fail2, Toast.LENGTH_LONG).show();
                            break;
                        }
                        Logger.debug("Svg_down_rate=" + result.getSvg_down_rate() + "mediaBean.getSvg_down_rate=" + mediaBean.getSvg_down_rate());
                        WebVideoHelper.save(result);
                        AppLog appLog = new AppLog();
                        appLog.setSignCode(result.getSignCode());
                        appLog.setType(3);
                        appLog.setName(mediaBean.s_name);
                        appLog.setTaskId(mediaBean.task_id);
                        AppLogHelper.save(appLog);

                        TaskActivity.TaskEvent event = new TaskActivity.TaskEvent();
                        event.type = 3;
                        event.taskId = mediaBean.task_id;

                        EventBus.getDefault().post(event);
                    }
                }
            }
            break;

            case "PING": {
                NetSocketResult pingInfo = (NetSocketResult) info;
                if(pingInfo.isFinish) {
                    SitePingRecord record = new SitePingRecord();
                    record.setC_city(AppContext.ipInfo.getRet().getC_city());
                    record.setC_county(AppContext.ipInfo.getRet().getC_county());
                    record.setC_ip(AppContext.ipInfo.getRet().getC_ip());
                    record.setC_operators("" + AppContext.ipInfo.getRet().getC_operator());
                    record.setC_provice(AppContext.ipInfo.getRet().getC_provice());
                    record.setS_ip(pingInfo.s_ip);
                    record.setS_logo(pingInfo.s_logo);
                    record.setS_name(pingInfo.s_name);
                    record.setS_url(pingInfo.s_url);
                    record.setPack_id(pack.getId());
                    record.setTask_id(pingInfo.task_id);
                    record.setS_id(pingInfo.s_id);
                    record.setCode(pingInfo.getCode());
                    record.setSignCode("" + signCode);
                    record.setMax_time(pingInfo.getMax_time());
                    record.setMin_time(pingInfo.getMin_time());
                    record.setSvg_time(pingInfo.getSvg_time());
                    // The record's loss field is filled from the tester's error rate.
                    record.setLoss(pingInfo.getError_rate());
                    record.setTest_time(pingInfo.startTestTime);

                    if(record.getCode() != -2) {
                        PingResultHelper.save(record);
                        AppLog appLog = new AppLog();
                        appLog.setSignCode(record.getSignCode());
                        appLog.setType(5);
                        appLog.setTaskId(pingInfo.task_id);
                        appLog.setName(pingInfo.s_name);

                        AppLogHelper.save(appLog);

                        TaskActivity.TaskEvent event = new TaskActivity.TaskEvent();
                        event.type = 5;
                        event.taskId = pingInfo.task_id;
                        EventBus.getDefault().post(event);
                    }
                }
            }
            break;

            case "FILE_DOWN": {
                DownloadInfo downloadInfo = (DownloadInfo) info;
                if(downloadInfo.isFinish) {
                    SiteDownloadRecord downloadRecord = new SiteDownloadRecord();
                    downloadRecord.setC_city(AppContext.ipInfo.getRet().getC_city());
                    downloadRecord.setC_county(AppContext.ipInfo.getRet().getC_county());
                    downloadRecord.setC_ip(AppContext.ipInfo.getRet().getC_ip());
                    downloadRecord.setC_operators("" + AppContext.ipInfo.getRet().getC_operator());
                    downloadRecord.setC_provice(AppContext.ipInfo.getRet().getC_provice());
                    // The tester's code is stored as is; -2 is filtered out below before anything
                    // is saved.
                    downloadRecord.setCode(downloadInfo.getCode());
                    downloadRecord.setS_ip(downloadInfo.s_ip);
                    downloadRecord.setS_logo(downloadInfo.s_logo);
                    downloadRecord.setS_name(downloadInfo.s_name);
                    downloadRecord.setS_url(downloadInfo.s_url);
                    downloadRecord.setS_id(downloadInfo.s_id);
                    downloadRecord.setPack_id(pack.getId());
                    downloadRecord.setTask_id(downloadInfo.task_id);

                    downloadRecord.setSignCode("" + signCode);
                    downloadRecord.setDns_time(downloadInfo.getDns_time());
                    downloadRecord.setMax_down_rate((int) downloadInfo.getMax_down_rate());
                    downloadRecord.setUseful_down_rate((int) downloadInfo.getUseful_down_rate());
                    downloadRecord.setTest_time(downloadInfo.startTestTime);

                    // Same rule as the other types: only a code other than -2 leads to the store,
                    // the AppLog entry and the TaskEvent.
                    if(downloadRecord.getCode() != -2) {
                        WebDownLoadHelper.save(downloadRecord);
                        AppLog appLog = new AppLog();
                        appLog.setSignCode(downloadRecord.getSignCode());
                        appLog.setName(downloadInfo.s_name);

                        appLog.setType(4);
                        appLog.setTaskId(downloadInfo.task_id);
                        AppLogHelper.save(appLog);

                        TaskActivity.TaskEvent event = new TaskActivity.TaskEvent();
                        event.type = 4;
                        event.taskId = downloadInfo.task_id;
                        EventBus.getDefault().post(event);
                    }
                }
            }
            break;
        }


        // When nothing is left to start (or the runner was stopped), registration is removed so no
        // further events reach this runner, and the upload chain begins.
        if(dispatchNext() == false) {
            EventBus.getDefault().unregister(this);
            Logger.debug("全部完成,开启提交数据");

            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            // Stage 1 of the handler chain; each stage starts the next one itself, so this single
            // message drives all five uploads.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Stage 1: loads broadband records stored under signCode, maps each into a request item and
     * uploads them in one request; the result of the request does not change the flow.
     */
    private void submitBroadbandAccess() {
        // Each submit stage posts the next stage number from onCompleted or onError, or directly
        // when nothing is stored under signCode.
        Subscriber<UploadBroadbandAccessRspBean> uploadWorker = new Subscriber<UploadBroadbandAccessRspBean>() {
            @Override
            public void onNext(UploadBroadbandAccessRspBean t) {
                handleResponse(t);
            }

            public void handleResponse(UploadBroadbandAccessRspBean rsp) {

            }

            // A Subscriber receives either onError or onCompleted, so each stage posts its next
            // stage exactly once, and a failed upload does not stop the chain.
            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(2);
            }
        };

        // The key is signCode as a decimal string, for example signCode 12345 gives "12345",
        // matching the string set on each record in resultEvent.
        List<SiteSpeedRecord> speedRecords = BroadbandAccessHelper.loadByKey(""+signCode);
        if(speedRecords != null && speedRecords.size() > 0) {
            List<UploadBroadbandAccessReqBean.Data> datas = new ArrayList<UploadBroadbandAccessReqBean.Data>();
            for(SiteSpeedRecord record : speedRecords) {
                UploadBroadbandAccessReqBean.Data item = new UploadBroadbandAccessReqBean.Data();
                item.setC_city(record.getC_city());
                item.setC_county(record.getC_county());
                item.setC_ip(record.getC_ip());
                item.setC_operators(record.getC_operators());
                item.setC_provice(record.getC_provice());
                item.setCode(record.getCode());
                item.setDns_time(record.getDns_time());
                item.setMax_down_rate(record.getMax_down_rate());
                item.setMax_up_rate(record.getMax_up_rate());
                item.setPack_id(record.getPack_id());
                item.setTask_id(record.getTask_id());
                item.setS_ip(record.getS_ip());
                item.setS_logo(record.getS_logo());
                item.setS_name(record.getS_name());
                item.setS_id(record.getS_id());
                item.setS_urll(record.getS_urll());
                item.setSign_down_rate(record.getSign_down_rate());
                item.setSvg_down_rate(record.getSvg_down_rate());
                item.setSvg_up_rate(record.getSvg_up_rate());
                item.setTest_time(record.getTest_time());
                item.setPing_loss(record.getPing_loss());
                item.setPing_max_time(record.getPing_max_time());
                item.setPing_min_time(record.getPing_min_time());
                item.setPing_svg_time(record.getPing_svg_time());

                datas.add(item);
            }

            UploadBroadbandAccessReqBean bean = new UploadBroadbandAccessReqBean();
            bean.setData(datas);
            // The request finishes asynchronously; the chain continues from the subscriber's
            // callbacks, not from this method.
            ApiClient.getInstance().uploadBroadbandAccessResource(uploadWorker, bean);
        } else {
            // No stored records means no request; the chain moves straight to stage 2 so the later
            // categories are still uploaded.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Stage 2: uploads web browse records stored under signCode, then posts stage 3 whether the
     * upload succeeded, failed or was skipped for lack of records.
     */
    private void submitWebBrowse() {
        Subscriber<UploadWebBrowseRspBean> uploadWorker = new Subscriber<UploadWebBrowseRspBean>() {
            @Override
            public void onNext(UploadWebBrowseRspBean t) {
                handleResponse(t);
            }

            public void handleResponse(UploadWebBrowseRspBean rsp) {

            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(3);
            }
        };

        // For a run whose task was not a web load, this list is empty and the else branch advances
        // the chain.
        List<SitePageRecord> pageRecords = WebBrowseHelper.loadByKey(""+signCode);
        if(pageRecords != null && pageRecords.size() > 0) {
            List<UploadWebBrowseReqBean.Info> datas = new ArrayList<UploadWebBrowseReqBean.Info>();
            for(SitePageRecord record : pageRecords) {
                UploadWebBrowseReqBean.Info item = new UploadWebBrowseReqBean.Info();
                item.setC_city(record.getC_city());
                item.setC_county(record.getC_county());
                item.setC_ip(record.getC_ip());
                item.setC_operator(record.getC_operators());
                item.setC_provice(record.getC_provice());
                item.setCode(record.getCode());
                item.setDns_time(record.getDns_time());
                item.setPack_id(record.getPack_id());
                item.setTask_id(record.getTask_id());
                item.setS_ip(record.getS_ip());
                item.setS_logo(record.getS_logo());
                item.setS_name(record.getS_name());
                item.setS_id(record.getS_id());
                item.setTest_time(record.getTest_time());
                item.setScreen_rsp_time(record.getScreen_rsp_time());
                item.setPage_rsp_time(record.getPage_rsp_time());
                item.setPage_down_rate(record.getPage_down_rate());

                datas.add(item);
            }

            UploadWebBrowseReqBean bean = new UploadWebBrowseReqBean();
            bean.setData(datas);
            ApiClient.getInstance().uploadWebBrowseResource(uploadWorker, bean);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Stage 3: uploads video results stored under signCode, then posts stage 4 after the request
     * ends or at once when there is nothing to send.
     */
    private void submitWebVideo() {
        Subscriber<UploadWebVideoRspBean> uploadWorker = new Subscriber<UploadWebVideoRspBean>() {
            @Override
            public void onNext(UploadWebVideoRspBean t) {
                handleResponse(t);
            }

            public void handleResponse(UploadWebVideoRspBean rsp) {

            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(4);
            }
        };

        List<WebVideoResult> webVideoResults =  WebVideoHelper.loadByKey(""+signCode);
        if(webVideoResults != null && webVideoResults.size() > 0) {
            List<UploadWebVideoReqBean.Info> datas = new ArrayList<UploadWebVideoReqBean.Info>();
            for(WebVideoResult record : webVideoResults) {
                UploadWebVideoReqBean.Info item = new UploadWebVideoReqBean.Info();
                item.setC_city(record.getC_city());
                item.setC_county(record.getC_county());
                item.setC_ip(record.getC_ip());
                item.setC_operators(record.getC_operators());
                item.setC_provice(record.getC_provice());
                item.setCode(record.getCode());
                item.setDns_time(record.getDns_time());
                item.setPack_id(record.getPack_id());
                item.setTask_id(record.getTask_id());
                item.setS_ip(record.getS_ip());
                item.setS_logo(record.getS_logo());
                item.setS_name(record.getS_name());
                item.setS_id(record.getS_id());
                item.setTest_time(record.getTest_time());
                item.setDns_time(record.getDns_time());
                item.setSvg_down_rate(record.getSvg_down_rate());
                item.setPause_frequen(record.getPause_frequen());
                item.setBuffer_ratio(record.getBuffer_ratio());

                datas.add(item);
            }

            UploadWebVideoReqBean bean = new UploadWebVideoReqBean();
            bean.setDatas(datas);
            ApiClient.getInstance().uploadWebVideoResource(uploadWorker, bean);
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Stage 4: uploads ping records stored under signCode, then posts stage 5 after the request
     * ends or at once when there is nothing to send.
     */
    private void submitPing() {
        Subscriber<UploadPingRspBean> uploadWorker = new Subscriber<UploadPingRspBean>() {
            @Override
            public void onNext(UploadPingRspBean t) {
                handleResponse(t);
            }

            public void handleResponse(UploadPingRspBean rsp) {

            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(5);
            }
        };

        List<SitePingRecord> pingRecords = PingResultHelper.loadByKey(""+signCode);
        if(pingRecords != null && pingRecords.size() > 0) {
            List<UploadPingReqBean.Info> datas = new ArrayList<UploadPingReqBean.Info>();
            for(SitePingRecord record : pingRecords) {
                UploadPingReqBean.Info item = new UploadPingReqBean.Info();
                item.setC_city(record.getC_city());
                item.setC_county(record.getC_county());
                item.setC_ip(record.getC_ip());
                item.setC_operator(record.getC_operators());
                item.setC_provice(record.getC_provice());
                item.setCode(record.getCode());
                item.setPack_id(record.getPack_id());
                item.setTask_id(record.getTask_id());
                item.setS_ip(record.getS_ip());
                item.setS_logo(record.getS_logo());
                item.setS_name(record.getS_name());
                item.setS_id(record.getS_id());
                item.setTest_time(record.getTest_time());
                item.setMax_time(record.getMax_time());
                item.setMin_time(record.getMin_time());
                item.setSvg_time(record.getSvg_time());
                item.setMdev_time(record.getMdev_time());
                item.setLoss(record.getLoss());

                datas.add(item);
            }

            UploadPingReqBean bean = new UploadPingReqBean();
            bean.setDatas(datas);
            ApiClient.getInstance().uploadPingResource(uploadWorker, bean);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Stage 5: uploads file download records stored under signCode, then posts 6, which only logs
     * that the chain is done.
     */
    private void submitWebDownload() {
        Subscriber<UploadWebDownLoadRspBean> uploadWorker = new Subscriber<UploadWebDownLoadRspBean>() {
            @Override
            public void onNext(UploadWebDownLoadRspBean t) {
                handleResponse(t);
            }

            public void handleResponse(UploadWebDownLoadRspBean rsp) {

            }

            @Override
            public void onError(Throwable e) {
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onCompleted() {
                handler.sendEmptyMessage(6);
            }
        };

        List<SiteDownloadRecord> webDownLoadRecords = WebDownLoadHelper.loadByKey(""+signCode);
        if(webDownLoadRecords != null && webDownLoadRecords.size() > 0) {
            List<UploadWebDownLoadReqBean.Info> datas = new ArrayList<UploadWebDownLoadReqBean.Info>();
            for(SiteDownloadRecord record : webDownLoadRecords) {
                UploadWebDownLoadReqBean.Info item = new UploadWebDownLoadReqBean.Info();
                item.setC_city(record.getC_city());
                item.setC_county(record.getC_county());
                item.setC_ip(record.getC_ip());
                item.setC_operator(record.getC_operators());
                item.setC_provice(record.getC_provice());
                item.setCode(record.getCode());
                item.setDns_time(record.getDns_time());
                item.setPack_id(record.getPack_id());
                item.setTask_id(record.getTask_id());
                item.setS_ip(record.getS_ip());
                item.setS_logo(record.getS_logo());
                item.setS_name(record.getS_name());
                item.setS_id(record.getS_id());
                item.setTest_time(record.getTest_time());
                item.setDns_time(record.getDns_time());
                item.setMax_down_rate(record.getMax_down_rate());
                item.setUseful_down_rate(record.getUseful_down_rate());

                datas.add(item);
            }

            UploadWebDownLoadReqBean bean = new UploadWebDownLoadReqBean();
            bean.setDatas(datas);
            ApiClient.getInstance().uploadWebDownLoadResource(uploadWorker, bean);
        } else {
            handler.sendEmptyMessage(6);
        }

    }

    // Uploads the stored results one category after another: 1 broadband, 2 web browse,
    // 3 web video, 4 ping, 5 file download, 6 finished.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The stage number in msg.what selects the upload; every stage ends by sending the
            // next number, so the stages always run in the order 1 to 6, one at a time.
            switch (msg.what) {
                case 1:
                    Logger.debug("SUBMIT_BROAD_ACCESS");
                    //提交宽带
                    submitBroadbandAccess();
                    break;

                case 2:
                    Logger.debug("SUBMIT_WEB_BROWSE");

                    submitWebBrowse();
                    break;

                case 3:
                    Logger.debug("SUBMIT_WEB_VIDEO");

                    submitWebVideo();
                    break;

                case 4:
                    Logger.debug("SUBMIT_PING");

                    submitPing();
                    break;

                case 5:
                    Logger.debug("SUBMIT_DOWNLOAD_FILE");
                    submitWebDownload();
                    break;

                // Last stage: nothing follows it, and the runner keeps no further work once this
                // message is handled.
                case 6:
                    Logger.debug("SUBMIT_FINISH");
                    break;
            }
        }
    };

}
