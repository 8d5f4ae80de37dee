/*
 * Runs a file download speed test inside an Android compound view. It inflates its layout, binds
 * its widgets with ButterKnife, and fills two spinners from the WebDownLoadrspBean passed to
 * setDate. Picking a category lists that category's files, and picking a file sets
 * selectedResource. The download button switches between start and stop by comparing its own label
 * with the test string. Start builds a DownloadInfo for a new FileDownloader and blocks further
 * starts for three seconds through EnableFlagTask. Progress arrives through setDownLoadMsg, which
 * fills the readings and redraws a chart of recent speeds while running is true;
 * MyApplication.testRunning is shared with the refresh button.
 */
package com.raldenia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannoto.speedtest.bean.DownloadInfo;
import com.lannoto.download.FileDownloader;
import com.lannoto.net.http.entity.WebDownLoadrspBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.SpeedUtils;
import com.raldenia.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FileDownloadView extends LinearLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.spinner_select_file)
    Spinner spinnerSelectFile;
    @BindView(R.id.bt_download)
    Button btDownload;
    @BindView(R.id.rl_file_select)
    RelativeLayout rlFileSelect;
    @BindView(R.id.lc_line)
    LineChart lcLine;
    @BindView(R.id.tv_connect_time)
    TextView tvConnectTime;
    @BindView(R.id.tv_average_speed)
    TextView tvAverageSpeed;
    @BindView(R.id.tv_have_download)
    TextView tvHaveDownload;
    @BindView(R.id.tv_now_speed)
    TextView tvNowSpeed;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_download_time)
    TextView tvDownloadTime;
    @BindView(R.id.ll_download_msg)
    LinearLayout llDownloadMsg;
    @BindView(R.id.spinner_category)
    Spinner spinnerCategory;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    Unbinder unbinder;
    /**
     * Resources of the currently chosen category, in the same order as the names shown in
     * spinnerSelectFile, so a file spinner position indexes this list; rebuilt on every category
     * selection.
     */
    private ArrayList<WebDownLoadrspBean.Resource> resources;
    /**
     * Buffer for chart points, cleared and refilled from speedHistory on each progress message.
     */
    private List<Entry> chartEntries = new ArrayList<>();

    private int entryIndex = 1;
    /**
     * Set false by the stop branch so that setDownLoadMsg ignores any messages that still arrive
     * from the cancelled downloader; set true again on each start.
     */
    private boolean running = true;//是否正在下载
    /**
     * Null until the file spinner reports a selection, and reset to null whenever the category
     * changes; a start click while it is null does nothing at all.
     */
    private WebDownLoadrspBean.Resource selectedResource;
    private String selectedCategory;
    private WebDownLoadrspBean webBean;
    /**
     * Cleared when a test starts and set again by EnableFlagTask 3000 ms later; while false, a
     * start click only shows the retry toast.
     */
    private boolean tryAllowed = true;
    /**
     * The pending reset task and its timer; both are replaced on every start so at most one reset
     * is scheduled.
     */
    private TimerTask resetTask = null;
    private Timer resetTimer = null;
    private FileDownloader downloader;
    private Context mContext;
    /**
     * Speeds in MB/s from the latest progress messages, oldest first, never longer than maxPoints.
     */
    private List<Float> speedHistory = new ArrayList<>();
    /**
     * initChart also uses it as the X axis maximum, matching the x values 1..maxPoints that
     * setDownLoadMsg assigns.
     */
    private int maxPoints = 10; // 最多显示多少个点

    /**
     * Inflates and binds before initChart and the listeners below, because they dereference the
     * bound widget fields.
     */
    public FileDownloadView(final Context contxt) {
        super(contxt);
        mContext = contxt;
        View view = LayoutInflater.from(contxt).inflate(R.layout.view_file_download_test, this);
        unbinder = ButterKnife.bind(this, view);

        initChart();


        resources = new ArrayList<WebDownLoadrspBean.Resource>();

        btDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the mode switch: showing the test string means idle, so this branch
                // starts a run; any other label means a run is active and the else branch stops
                // it.
                if (btDownload.getText().equals(getResources().getString(R.string.test))) {
                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                        ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                    } else {
                        if (selectedResource != null) {
                            if (!tryAllowed) {
                                ToastUtils.makeText(mContext, mContext.getResources().getString(R.string.try_again), 5000).show();
                            } else {
                                // Any earlier timer and task are dropped before a new one is
                                // scheduled, so a quick restart cannot leave two resets pending.
                                if (resetTimer != null) {
                                    resetTimer.cancel();
                                    resetTimer.purge();
                                    resetTimer = null;
                                }
                                if (resetTask != null) {
                                    // cancel the task if exists
                                    resetTask.cancel();
                                    resetTask = null;
                                }
                                resetTask = new EnableFlagTask();
                                resetTimer = new Timer();
                                resetTimer.schedule(resetTask, 3000);
                                // Blocks a second start until the reset task fires, three seconds
                                // from now.
                                tryAllowed = false;
                                MyApplication.testRunning = true;
                                running = true;
                                btDownload.setText(getResources().getString(R.string.stop));
                                // Zeroes the previous run's readings and chart before the new
                                // downloader reports.
                                resetDisplay();
                                DownloadInfo downloadInfo = new DownloadInfo();
                                downloadInfo.msg_type = 3;
                                downloadInfo.s_url = selectedResource.getS_url();
                                downloadInfo.s_logo = selectedResource.getS_logo();
                                downloadInfo.s_name = selectedResource.getS_name();
                                downloadInfo.s_id = selectedResource.getS_id();
                                // Category comes from the category spinner's last selection, not
                                // from the resource itself.
                                downloadInfo.s_category = selectedCategory;
                                Log.i("test", "s_url = " + selectedResource.getS_url());
                                // Empties the history so the new run's chart starts again at x =
                                // 1.
                                speedHistory.clear();
                                // A fresh downloader per run; the field keeps it so the stop
                                // branch can cancel it.
                                downloader = new FileDownloader(mContext);
                                downloader.startTest(downloadInfo);

                                Log.i("test", "download  begin...");
                            }
                        }
                    }
                } else {
                    MyApplication.testRunning = false;
                    ToastUtils.makeText(mContext, getResources().getString(R.string.stop_downloadfile_test), Toast.LENGTH_LONG).show();
                    // Cleared before cancelling so progress messages already in flight are dropped
                    // by setDownLoadMsg.
                    running = false;
                    resetDisplay();
                    btDownload.setText(getResources().getString(R.string.test));
                    // Null only if no run has been started since this view was created.
                    if (downloader != null) {
                        downloader.cancel();
                    }
                    Log.i("test", "download  stop...");
                }
            }
        });


        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    ToastUtils.makeText(mContext, getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                } else {
                    // Refreshing is refused while any test runs, as tracked by the shared
                    // MyApplication.testRunning flag.
                    if (!MyApplication.testRunning) {
                        SpeedReportSync.refreshWebDownLoadResource(mContext);
                    } else {
                        Toast.makeText(mContext, "正在测试，请稍后再刷新", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Puts every reading back to a zero text and replaces the chart data with one point at (0, 0),
     * the same empty state initChart installs.
     */
    public void resetDisplay() {
        tvAverageSpeed.setText("0.00" + " mb/s");
        tvDownloadTime.setText("0" + " s");
        tvNowSpeed.setText("0.00" + " mb/s");
        tvHaveDownload.setText("0" + " mb");
        tvConnectTime.setText("0" + " ms");
        tvFileSize.setText("0" + " mb");

        // 清空图表显示
        List<Entry> emptyEntries = new ArrayList<>();
        emptyEntries.add(new Entry(0, 0));
        LineDataSet dataSet = new LineDataSet(emptyEntries, null);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        lcLine.setData(lineData);
        lcLine.invalidate();
    }

    /**
     * Stores the bean and lists one category per entry of getRet().getDatas(), in order, so a
     * category spinner position maps straight into categories; with no entries, neither spinner
     * gets an adapter and no file can be chosen.
     */
    public void setDate(WebDownLoadrspBean bean) {
        Log.i("test", "WebDownLoadrspBean setDate ...beancode  = " + bean.getRet().getDatas());
        webBean = bean;

        final ArrayList<String> categories = new ArrayList<String>();
        Log.i("test", "WebDownLoadrspBean setDate ...getCategorys = " + webBean.getRet().getDatas());
        for (int i = 0; i < webBean.getRet().getDatas().size(); i++) {
            categories.add(webBean.getRet().getDatas().get(i).getCategory());
        }

        if (categories.size() > 0) {
            ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_select2, categories);
            areaAdapter.setDropDownViewResource(R.layout.spinner_item_select);
            spinnerCategory.setAdapter(areaAdapter);
            spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilds the names and resources for the chosen category and gives the file
                    // spinner a new adapter; selectedResource is cleared so a start does nothing
                    // until the file spinner reports a selection.
                    ArrayList<String> resourcesName = new ArrayList<String>();
                    resources.clear();
                    selectedResource = null;
                    selectedCategory = categories.get(position);
                    // Every data entry whose category equals the chosen name adds its resources,
                    // so entries that share a name are merged in data order. Example: entries A
                    // with two files, B with one, A with one; choosing A lists three files.
                    for (int j = 0; j < webBean.getRet().getDatas().size(); j++) {
                        if (webBean.getRet().getDatas().get(j).getCategory().equals(categories.get(position))) {
                            for (int i = 0; i < webBean.getRet().getDatas().get(j).getResources().size(); i++) {
                                resourcesName.add(webBean.getRet().getDatas().get(j).getResources().get(i).getS_name());
                                resources.add(webBean.getRet().getDatas().get(j).getResources().get(i));
                            }
                        }
                    }

                    ArrayAdapter<String> resourceAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_select2, resourcesName);
                    resourceAdapter.setDropDownViewResource(R.layout.spinner_item_select);
                    // The file listener is reinstalled with each new adapter and reads the shared
                    // resources list, which was refilled just above.
                    spinnerSelectFile.setAdapter(resourceAdapter);
                    spinnerSelectFile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int filePosition, long id) {
                            // filePosition indexes resources because names and resources were added
                            // in the same loop.
                            selectedResource = resources.get(filePosition);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Runs on the Timer thread, not the UI thread; it sets tryAllowed back to true and ends the
     * timer's thread, as the timer holds no other task.
     */
    public class EnableFlagTask extends TimerTask {
        @Override
        public void run() {
            // Read before tryAllowed lets the next start replace the field.
            Timer timer = resetTimer;
            tryAllowed = true;
            timer.cancel();
        }
    }

    /**
     * Sets the chart up once: no touch, drag or scaling, only a left axis starting at 0, an X axis
     * spanning 1 to maxPoints, no legend or description, then the one-point empty data.
     */
    private void initChart() {
        // 基本设置
        lcLine.setDrawBorders(true); // 显示图表的边框
        lcLine.setTouchEnabled(false); // 禁止触摸事件
        lcLine.setDragEnabled(false); // 禁用拖动
        lcLine.setScaleEnabled(false); // 禁用缩放

        // 设置只显示左侧Y轴
        lcLine.getAxisRight().setEnabled(false);
        YAxis leftAxis = lcLine.getAxisLeft();
        leftAxis.setEnabled(true);
        // Forces exactly eight labels spaced evenly over the left axis range.
        leftAxis.setLabelCount(8, true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);

        // 配置X轴
        XAxis xAxis = lcLine.getXAxis();
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaxValue(maxPoints);
        xAxis.setLabelCount(maxPoints, true);
        // The one-argument form sets the same count with forcing turned off, replacing the forced
        // setting made on the line above.
        xAxis.setLabelCount(maxPoints);
        xAxis.setDrawGridLines(false);

        // 隐藏描述
        Description description = new Description();
        description.setEnabled(false);
        lcLine.setDescription(description);

        // 显示图表的边框
        lcLine.setDrawBorders(true);

        // 禁用图例显示
        lcLine.getLegend().setEnabled(false);

        // 禁用缩放
        lcLine.setScaleEnabled(false);

        // 创建空数据
        List<Entry> emptyEntries = new ArrayList<>();
        emptyEntries.add(new Entry(0, 0));

        // 创建数据集并配置样式
        LineDataSet dataSet = new LineDataSet(emptyEntries, null);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);

        // 创建数据线
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        lcLine.setData(lineData);
        lcLine.invalidate();
    }

    // 更新图表数据的方法
    private void setLineChartData(List<Entry> entries) {
        // 创建数据集并配置样式
        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        int fillColor = Color.parseColor("#3A5FCDff");
        dataSet.setFillColor(fillColor);

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);

        // 设置图表数据并刷新
        lcLine.setData(lineData);
        lcLine.invalidate();
    }

    /**
     * Handles one progress message; nothing changes once running is false. Example: with maxPoints
     * 10, the eleventh message makes speedHistory 11 long, the oldest value is dropped, and the
     * chart shows the last ten speeds at x = 1..10.
     */
    public void setDownLoadMsg(DownloadInfo m) {

        if (running) {

            // On the finishing message the button returns to the test label and the average speed
            // and download time are shown before the result is uploaded; the readings below are
            // still updated from this same message.
            if (m.isFinish) {
                MyApplication.testRunning = false;
                btDownload.setText(getResources().getString(R.string.test));
                tvAverageSpeed.setText(Float.toString(SpeedUtils.toMb(m.getUseful_down_rate())) + " mb/s");
                tvDownloadTime.setText(Float.toString(SpeedUtils.toSeconds(m.getDownTime())) + " s");
                ToastUtils.makeText(mContext, getResources().getString(R.string.test_over), Toast.LENGTH_LONG).show();
                SpeedReportSync.uploadWebDownLoad(m);
            }

            tvNowSpeed.setText(Float.toString(SpeedUtils.toMb(m.getNowSpeed())) + " mb/s");
            tvHaveDownload.setText(Float.toString(SpeedUtils.toMb(m.getDownloadSize())) + " mb");
            tvConnectTime.setText(Long.toString(m.getConnectTime()) + " ms");
            tvFileSize.setText(Float.toString(SpeedUtils.toMb(m.getFileSize())) + " mb");

            Log.i("test", " y = " + SpeedUtils.toMb(m.getNowSpeed()));

            // 添加新速度值并维护历史数据
            speedHistory.add(SpeedUtils.toMb(m.getNowSpeed()));
            // Keeps a sliding window of maxPoints values by removing the oldest one at index 0.
            if (speedHistory.size() > maxPoints) {
                speedHistory.remove(0);
            }

            // 更新图表显示
            chartEntries.clear();
            for (int i = 0; i < speedHistory.size(); i++) {
                // x runs from 1, so the newest speed always sits at x = speedHistory.size().
                chartEntries.add(new Entry(i + 1, speedHistory.get(i)));
            }
            setLineChartData(chartEntries);
        }
    }
}
