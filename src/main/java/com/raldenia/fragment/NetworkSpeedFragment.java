/*
 * Runs a network speed-test screen. A button starts or stops a test against the selected server,
 * and test progress comes back as SpeedInfo events delivered on the main thread through EventBus.
 * The download phase is started from the button with DownloadSpeedTester. When a download-progress
 * event reports that the download has finished, the same SpeedInfo config is flagged for upload
 * and passed to UploadSpeedTester. Each progress event moves a rotating needle and a colour arc,
 * animates the speed text, and appends a point to a line chart. The server list arrives as a
 * BroadbandAccessHolder event; together with saved preferences, it decides selectedResource both
 * in onResume and in that handler.
 */
package com.raldenia.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannoto.AppContext;
import com.lannoto.util.NetworkUtil;
import com.lannoto.net.http.entity.BroadbandAccessRspBean;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.speed.DownloadSpeedTester;
import com.lannoto.speed.UploadSpeedTester;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.raldenia.R;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.ServerSettingActivity;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.holder.BroadbandAccessHolder;
import com.raldenia.util.AppConstants;
import com.raldenia.util.AppInitializer;
import com.raldenia.util.NetworkUtils;
import com.raldenia.util.SpeedUtils;
import com.raldenia.util.ToastUtils;
import com.raldenia.view.ColorArcProgressBar;
import com.raldenia.view.MyDanceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络测速UI界面
 */

public class NetworkSpeedFragment extends Fragment {

    /**
     * Released in onDestroyView; the views bound through it are only valid between onCreateView
     * and that call.
     */
    Unbinder unbinder;

    /**
     * Needle angle left by the previous rotateIndicator call, used as the start of the next
     * rotation so the needle moves on from where it stopped; -54 equals speedToAngle(0), the low
     * end of the dial.
     */
    private long lastAngle = -54;
    private boolean isTesting = false;
    @BindView(R.id.dtv_speed)
    MyDanceTextView dtvSpeed;
    @BindView(R.id.iv_index)
    ImageView ivIndex;
    @BindView(R.id.tv_state)
    TextView tvInTestDown;
    @BindView(R.id.tv_upload_speed)
    MyDanceTextView tvUploadSpeed;
    @BindView(R.id.tv_download_speed)
    MyDanceTextView tvDownloadSpeed;
    @BindView(R.id.bt_test)
    Button btTest;
    @BindView(R.id.cv_index)
    ColorArcProgressBar cvIndex;//颜色过渡圆弧图片
    @BindView(R.id.iv_index_cir)
    ImageView ivIndexCir;//黑色小圆点
    @BindView(R.id.tv_jitter_rate)
    TextView tvJitterRate;

    @BindView(R.id.tv_servername)
    TextView tvServername;

    @BindView(R.id.tv_ping_delay)
    TextView tvPingDelay;

    @BindView(R.id.tv_ping_loss)
    TextView tvPingLoss;

    @BindView(R.id.lc_line_download)
    LineChart lcLineDownload;

    @BindView(R.id.lc_line_upload)
    LineChart lcLineUpload;

    /**
     * Sets the x-axis maximum and the label count of both charts; progress points sit at x = 1, 2,
     * 3 and so on, so the axis spans the first 11 samples.
     */
    private int axisLabelCount = 11;

    @BindView(R.id.iv_updown)
    ImageView ivUpdown;
    @BindView(R.id.tv_doudong)
    TextView tvDouDong;
    @BindView(R.id.tv_title_ping)
    TextView tvTitlePing;
    @BindView(R.id.tv_title_loss)
    TextView tvTitleLoss;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.tv_title_down)
    TextView tvTitleDown;

    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.tv_title_up)
    TextView tvTitleUp;

    /**
     * Built on each start from selectedResource; the same object goes to DownloadSpeedTester and
     * later, with isUpload set, to UploadSpeedTester.
     */
    private SpeedInfo          testConfig;
    /**
     * Kept so the stop branch can cancel whichever tester was started; both are null before the
     * first test.
     */
    private DownloadSpeedTester downloadTask;
    private UploadSpeedTester    uploadTask;

    /**
     * Server list from the latest enabled BroadbandAccessHolder event; it is null until one
     * arrives, and findResource and onResume both handle that case.
     */
    private List<BroadbandAccessRspBean.Provice> provinces;
    /**
     * Server used for the next test; the start branch refuses to run while it is null.
     */
    private BroadbandAccessRspBean.Resource selectedResource;
    private BroadbandAccessRspBean responseBean;

    /**
     * Repeating alpha pulses for the step icons and titles, created in onCreateView; each instance
     * is started on several views.
     */
    private Animation blinkAnimation;
    private Animation titleBlinkAnimation;

    /**
     * One speed sample per progress event, in arrival order; cleared only when a new test starts,
     * so after a stop they still hold the last run until then.
     */
    private List<Float> downloadSpeeds = new ArrayList<>();
    private List<Float> uploadSpeeds = new ArrayList<>();
    /**
     * Rebuilt from the sample lists on every progress event and handed to drawChart; each entry's
     * x value is its 1-based sample index.
     */
    private List<Entry> downloadEntries = new ArrayList<Entry>();
    private List<Entry> uploadEntries = new ArrayList<Entry>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first because the listeners and subscribers set up next all read them.
        View view = inflater.inflate(R.layout.fragment_network_speed, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so SpeedInfo and
        // BroadbandAccessHolder events reach this fragment only while its view exists.
        EventBus.getDefault().register(this);

        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 立即测速按钮
                if (btTest.getText().equals("停止测试")) {
                    // The three step icons are cleared here because resetIndicators does not stop
                    // their animations.
                    ivUpdown.clearAnimation();
                    ivDown.clearAnimation();
                    ivUp.clearAnimation();
                    resetIndicators();
                    // While a test runs, testRunning is true and the server name cannot be tapped,
                    // so the server cannot change mid-test. Every end path (stop, normal finish,
                    // state -1) resets both.
                    MyApplication.testRunning = false;
                    tvServername.setClickable(true);
                    btTest.setText("开始测试");
                    btTest.setTextColor(getActivity().getResources().getColor(R.color.butto_text_color));
                    btTest.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_button));
                    tvInTestDown.setVisibility(View.INVISIBLE);
                    // 取消测速
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }
                    if (uploadTask != null) {
                        uploadTask.cancel();
                    }
                    // Puts the needle back to zero, the speed texts to 0.00, the ping fields to
                    // dashes, and both charts back to their flat placeholder.
                    resetTestUi();
                } else {
                    // With no connection only a toast is shown and the label stays as it was, so
                    // no test state is entered.
                    if (!NetworkUtils.isNetworkConnected(getActivity())) {
                        ToastUtils.makeText(getActivity(), getResources().getString(R.string.connect_net), Toast.LENGTH_LONG).show();
                    } else {
                        // A server must already be chosen; otherwise a failure toast is shown and
                        // the server list is requested again with the same call made when the view
                        // is created.
                        if (selectedResource != null) {
                            MyApplication.testRunning = true;
                            tvServername.setClickable(false);
                            // Clearing the sample lists before resetTestUi makes the new run's
                            // charts start again from x = 1.
                            uploadSpeeds.clear();
                            downloadSpeeds.clear();
                            resetTestUi();
                            btTest.setText("停止测试");
                            btTest.setTextColor(getActivity().getResources().getColor(R.color.butto_text_color2));
                            btTest.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_button2_blue));
                            // Copies the chosen server's fields into a fresh config; isUpload and
                            // isDownloadFinish start false, so the run begins in the download
                            // phase.
                            testConfig = new SpeedInfo();//自己封装的对象封装参数
                            testConfig.s_url = selectedResource.getS_url();
                            testConfig.s_name = selectedResource.getS_name();
                            testConfig.setS_operator(selectedResource.getS_operator());
                            testConfig.s_ip = selectedResource.getS_ip();
                            testConfig.s_id = selectedResource.getS_id();
                            testConfig.setS_province(selectedResource.getS_province());
                            testConfig.setS_city(selectedResource.getS_city());
                            testConfig.setS_county(selectedResource.getS_county());
                            testConfig.setIsUpload(false);
                            testConfig.setIsDownloadFinish(false);
                            testConfig.msg_type = 3;
                            downloadTask = new DownloadSpeedTester();
                            downloadTask.start(testConfig);//服务器信息
                            // The combined icon and the ping, jitter and loss titles pulse until
                            // the first state-3 event clears them through clearAnimation and
                            // resetIndicators.
                            ivUpdown.setAlpha(1f);
                            ivUpdown.startAnimation(blinkAnimation);

                            tvTitlePing.setAlpha(1f);
                            tvTitlePing.startAnimation(titleBlinkAnimation);

                            tvDouDong.setAlpha(1f);
                            tvDouDong.startAnimation(titleBlinkAnimation);

                            tvTitleLoss.setAlpha(1f);
                            tvTitleLoss.startAnimation(titleBlinkAnimation);
                        } else {
                            ToastUtils.makeText(getActivity(), getResources().getString(R.string.test_fail_msg), 3000).show();
                            SpeedReportSync.fetchBroadbandAccessResource();
                        }
                    }
                }
            }
        });

        // Draws the flat placeholder lines before any data arrives.
        setupCharts();

        // lastAngle starts at -54 and speedToAngle(0) is -54, so this first call leaves the needle
        // at the low end of the dial and sets the arc to 0.
        rotateIndicator(0.0);

        // 设置该TextView显示下划线
        tvServername.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens ServerSettingActivity; when the user returns, onResume reads the saved server
        // choice again.
        tvServername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServerSettingActivity.class);
                startActivity(intent);
            }
        });
        // Requests the server list when the view is created; the BroadbandAccessHolder handler
        // below is where a server list is taken in.
        SpeedReportSync.fetchBroadbandAccessResource();

        // Fades alpha from 1.5 to 0.5 over 750 ms and back, repeating until clearAnimation is
        // called on the view; it is ready before any click can run, because clicks are only
        // handled after onCreateView returns.
        blinkAnimation = new AlphaAnimation(1.5f, 0.5f);
        blinkAnimation.setDuration(750);
        blinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        // Same settings as blinkAnimation; used for the text titles, while blinkAnimation drives
        // the icons.
        titleBlinkAnimation = new AlphaAnimation(1.5f, 0.5f);
        titleBlinkAnimation.setDuration(750);
        titleBlinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        titleBlinkAnimation.setRepeatCount(Animation.INFINITE);
        titleBlinkAnimation.setRepeatMode(Animation.REVERSE);
        // The screen starts with every step icon and title dimmed.
        resetIndicators();
        return view;
    }

    /**
     * Dims all step icons and titles to 0.5 alpha and stops the title animations only; callers
     * clear ivUpdown, ivUp and ivDown themselves when those must stop pulsing.
     */
    public void resetIndicators() {

        ivUpdown.setAlpha(0.5f);

        ivUp.setAlpha(0.5f);

        ivDown.setAlpha(0.5f);

        tvTitlePing.setAlpha(0.5f);
        tvTitlePing.clearAnimation();

        tvDouDong.setAlpha(0.5f);
        tvDouDong.clearAnimation();

        tvTitleLoss.setAlpha(0.5f);
        tvTitleLoss.clearAnimation();

        tvTitleDown.setAlpha(0.5f);
        tvTitleDown.clearAnimation();

        tvTitleUp.setAlpha(0.5f);
        tvTitleUp.clearAnimation();

    }

    /**
     * Sets up the download chart as a bare line: no touch, borders, grid, labels, legend or
     * description, the left axis from 0, and the x axis from 1 to axisLabelCount. It then shows a
     * flat placeholder of 12 points at y = 5 for x 0 to 11, which drawChart replaces once real
     * samples arrive.
     */
    public void setupDownloadChart() {
        //下载数据左侧显示
        lcLineDownload.setDrawBorders(false); // 禁止绘制图表边框的线
        lcLineDownload.setTouchEnabled(false);       // 禁止点击图表
        lcLineDownload.setDragEnabled(false);         // 禁止拖拽图表
        lcLineDownload.setScaleEnabled(false);        // 禁止拖动放大图表
        lcLineDownload.getAxisRight().setEnabled(false);
        YAxis axisLeft = lcLineDownload.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(8, true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(false);
        XAxis xAxis = lcLineDownload.getXAxis();
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaxValue(axisLabelCount);
        xAxis.setLabelCount(axisLabelCount, true);
        xAxis.setLabelCount(axisLabelCount);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        Description description = new Description();
        description.setEnabled(false);
        lcLineDownload.setDescription(description);

        lcLineDownload.getLegend().setEnabled(false);
        lcLineDownload.setScaleEnabled(false); // 禁止拖动缩放

        // This local list shadows the downloadEntries field, so drawing the placeholder leaves the
        // samples collected during a test untouched.
        List<Entry> downloadEntries = new ArrayList<Entry>();
        for (int index = 0; index < 12; index++) {
            downloadEntries.add(new Entry(index, 5f));
        }
        LineDataSet downloadDataSet = new LineDataSet(downloadEntries, null);
        downloadDataSet.setDrawFilled(false);
        downloadDataSet.setDrawCircles(false);
        downloadDataSet.setColor(Color.parseColor("#ff8df6ed"));
        LineData downloadLineData = new LineData(downloadDataSet);
        downloadLineData.setDrawValues(false);
        lcLineDownload.setData(downloadLineData);
        lcLineDownload.invalidate();
    }

    /**
     * Same setup as setupDownloadChart, applied to the upload chart with its own line colour.
     */
    public void setupUploadChart() {
        //上传左侧显示
        lcLineUpload.setDrawBorders(false); // 禁止绘制图表边框的线
        lcLineUpload.setTouchEnabled(false);       // 禁止点击图表
        lcLineUpload.setDragEnabled(false);         // 禁止拖拽图表
        lcLineUpload.setScaleEnabled(false);        // 禁止拖动放大图表
        lcLineUpload.getAxisRight().setEnabled(false);
        YAxis axisLeft = lcLineUpload.getAxisLeft();
        axisLeft.setEnabled(true);
        axisLeft.setLabelCount(8, true);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(false);
        XAxis xAxis = lcLineUpload.getXAxis();
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaxValue(axisLabelCount);
        xAxis.setLabelCount(axisLabelCount, true);
        xAxis.setLabelCount(axisLabelCount);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        Description description = new Description();
        description.setEnabled(false);
        lcLineUpload.setDescription(description);

        lcLineUpload.getLegend().setEnabled(false);
        lcLineUpload.setScaleEnabled(false); // 禁止拖动缩放

        // The same placeholder points as in setupDownloadChart. This local list shadows the field
        // and leaves the field untouched.
        List<Entry> uploadEntries = new ArrayList<Entry>();
        for (int index = 0; index < 12; index++) {
            uploadEntries.add(new Entry(index, 5f));
        }
        LineDataSet uploadDataSet = new LineDataSet(uploadEntries, null);
        uploadDataSet.setDrawFilled(false);
        uploadDataSet.setDrawCircles(false);
        uploadDataSet.setColor(Color.parseColor("#fffff372"));
        LineData uploadLineData = new LineData(uploadDataSet);
        uploadLineData.setDrawValues(false);
        lcLineUpload.setData(uploadLineData);
        lcLineUpload.invalidate();
    }

    /**
     * Called when the view is created and from resetTestUi, so every reset redraws both
     * placeholders.
     */
    public void setupCharts() {
        setupDownloadChart();
        setupUploadChart();
    }

    /**
     * Replaces the chart's data with one line through entries and fits the left axis to the data
     * range; for example, samples 12.5, 40.1 and 33.0 give an axis from 12.5 to 40.1. The x axis
     * keeps the range set at setup, and the line colour is chosen by view id so it matches that
     * chart's placeholder.
     */
    private void drawChart(LineChart lc, List<Entry> entries) {

        float ymax = maxValue(entries);
        float ymin = minValue(entries);
        YAxis axisLeft = lc.getAxisLeft();
        axisLeft.setAxisMinimum(ymin);
        axisLeft.setAxisMaximum(ymax);

        LineData lineData;

        LineDataSet lineDataSet = new LineDataSet(entries, null);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawCircles(false);
        if (lc.getId() == R.id.lc_line_download) {
            lineDataSet.setColor(Color.parseColor("#ff8df6ed"));
        } else {
            lineDataSet.setColor(Color.parseColor("#fffff372"));
        }
        lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        lc.setData(lineData);
        lc.invalidate();
    }

    /**
     * 获得list最大值
     */
    public float maxValue(List<Entry> list) {
        // Starts at 0, so an empty list returns 0. A null list throws from size(), and the catch
        // rethrows that exception unchanged. For example, y values 3, 7 and 2 give 7.
        float result = 0;
        try {
            int length = list.size();
            if (length >= 1) {
                result = list.get(0).getY();
                // The loop starts at index 0 and re-compares the seed element, which cannot change
                // the result.
                for (int i = 0; i < length; i++) {
                    result = (list.get(i).getY() > result) ? list.get(i).getY() : result;
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        return result;
    }

    /**
     * 获得list最小值
     */
    public float minValue(List<Entry> list) {
        // Smallest y value, or 0 for an empty list; y values 3, 7 and 2 give 2. Together with
        // maxValue it sets the chart's y-axis range.
        float result = 0;
        try {
            int length = list.size();
            if (length >= 1) {
                result = list.get(0).getY();
                for (int i = 0; i < length; i++) {
                    result = (result > list.get(i).getY()) ? list.get(i).getY() : result;
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops further events from reaching handlers whose views
        // are about to be released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Animates the needle image over 1 s from lastAngle to the angle for speed, pivoting at 1.3224
     * times its width and half its height; fill-after holds it at the end angle. The arc is set to
     * end + 54, which maps the dial's -54 to 234 range onto 0 to 288; for example, an end angle of
     * 0 gives 54. lastAngle is updated last so the next call starts from here.
     */
    protected void rotateIndicator(double speed) {
        AnimationSet animSet = new AnimationSet(true);
        int end = speedToAngle(speed);
        Log.i("", "begin:" + lastAngle + "end:" + end);
        RotateAnimation rotateAnim = new RotateAnimation(
                lastAngle, end,
                Animation.RELATIVE_TO_SELF, 1.3224f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnim.setDuration(1000);
        rotateAnim.setFillEnabled(true);
        rotateAnim.setFillAfter(true);
        animSet.addAnimation(rotateAnim);
        animSet.setFillAfter(true);
        ivIndex.startAnimation(animSet);

        // 图片颜色渐变
        cvIndex.setCurrentValues(end + 54);
        lastAngle = end;
    }

    /**
     * Maps a speed to a needle angle in eight bands of 36 degrees each, with edges at 1, 5, 10,
     * 20, 50, 100, 200 and 300 times 1024*1024. Within a band the angle is interpolated linearly
     * and truncated to int. For example, 3*1024*1024 gives temp 2/4 = 0.5 and angle 0.5*36 - 18 =
     * 0, and 150*1024*1024 gives 0.5*36 + 162 = 180. Any speed above 300*1024*1024 gives 234.
     */
    public int speedToAngle(double speed) {
        int angle;

        if(speed <= 1024*1024 && speed >= 0){
            //0-1M   -54 ~ -18
            double temp = speed / (1024*1024);
            angle = (int) (temp * 36 - 54);
        }else if(speed > 1024*1024 && speed <= 1024*1024*5){
            //1M-5M   -18 ~ 18
            double temp = (speed - 1024*1024) / (1024*1024*4);
            angle = (int) (temp * 36 - 18);
        }else if(speed > 1024*1024*5 && speed <= 1024*1024*10){
            //5M-10M   18 ~ 54
            double temp = (speed - 1024*1024*5) / (1024*1024*5);
            angle = (int) (temp * 36 + 18);
        }else if(speed > 1024*1024*10 && speed <= 1024*1024*20){
            //10M-20M   54 ~ 90
            double temp = (speed - 1024*1024*10) / (1024*1024*10);
            angle = (int) (temp * 36 + 54);
        }else if(speed > 1024*1024*20 && speed <= 1024*1024*50){
            //20M-50M   90 ~ 126
            double temp = (speed - 1024*1024*20) / (1024*1024*30);
            angle = (int) (temp * 36 + 90);
        }else if(speed > 1024*1024*50 && speed <= 1024*1024*100){
            //50M-100M  126 ~ 162
            double temp = (speed - 1024*1024*50) / (1024*1024*50);
            angle = (int) (temp * 36 + 126);
        }else if(speed > 1024*1024*100 && speed <= 1024*1024*200){
            //100M-200M  162 ~ 198
            double temp = (speed - 1024*1024*100) / (1024*1024*100);
            angle = (int) (temp * 36 + 162);
        }else if(speed > 1024*1024*200 && speed <= 1024*1024*300){
            //200M-300M  198 ~ 234
            double temp = (speed - 1024*1024*200) / (1024*1024*100);
            angle = (int) (temp * 36 + 198);
        }else{
            angle = 234;
        }
        return angle;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With auto-select on, the server is always recomputed from provinces and saved choices
        // are ignored; if provinces is still null, findResource returns null.
        if ((Boolean) (AppInitializer.get(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false))) {
            selectedResource = findResource(provinces);
        } else {
            // Network type 1 reads KEY_SERVER_NETWORK_1; any other type reads KEY_SERVER_NETWORK_OTHER.
            BroadbandAccessRspBean.Resource resource;
            if(NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI){

                resource = AppInitializer.getObject(getActivity(), AppConstants.SP_NAME,  AppConstants.KEY_SERVER_NETWORK_1);
            }else{
                resource = AppInitializer.getObject(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
            }

            // A saved server is checked against the list only once provinces is loaded; before
            // that it is used as saved. If the list no longer contains it, findResource's best
            // match replaces it and the saved entry for the current network type is removed.
            if (resource != null){
                if ((provinces != null) && (!containsResource(resource))){
                    resource = findResource(provinces);
                    if(NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI){
                        AppInitializer.remove(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1);
                    }else{
                        AppInitializer.remove(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
                    }

                }

                selectedResource = resource;
            } else {
                selectedResource = findResource(provinces);
            }
        }

        if (selectedResource != null){
            tvServername.setText(selectedResource.getS_name());
        } else {
            tvServername.setText("暂无服务器");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 还原测试UI
     */
    private void resetTestUi() {
        rotateIndicator(0);
        showAnimatedText(tvUploadSpeed, "0.00");
        showAnimatedText(tvDownloadSpeed, "0.00");
        showAnimatedText(dtvSpeed, "0.00");
        tvPingDelay.setText("-ms");
        tvPingLoss.setText("-%");
        tvJitterRate.setText("-ms");
        setupCharts();
        // The step text stays hidden until the next state-1 event makes it visible again.
        tvInTestDown.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks a server by narrowing step by step against AppContext.ipInfo: matching operator, then
     * province, city and county, returning the first entry of the narrowest non-empty step. For
     * example, two operator matches with one in the same province but a different city returns
     * that one. With no operator match it falls back to the first resource of the first province.
     * It returns null for a null or empty list, or when that first province has no resources.
     */
    public BroadbandAccessRspBean.Resource findResource(List<BroadbandAccessRspBean.Provice> provices) {

        // 获取对应运营商
        List<BroadbandAccessRspBean.Resource> byOp = new ArrayList<>();
        List<BroadbandAccessRspBean.Resource> byProv = new ArrayList<>();
        List<BroadbandAccessRspBean.Resource> byCity = new ArrayList<>();
        List<BroadbandAccessRspBean.Resource> byWidth = new ArrayList<>();

        if ((provices != null) && (provices.size() > 0)) {
            for (int i = 0; i < provices.size(); i++) {
                for (int j = 0; j < provices.get(i).getResources().size(); j++) {
                    // Operators are compared as strings, so the numeric c_operator is converted
                    // with Integer.toString; for example, 2 matches an s_operator of "2".
                    if (provices.get(i).getResources().get(j).getS_operator().equals(Integer.toString(AppContext.ipInfo.getRet().getC_operator())))
                        byOp.add(provices.get(i).getResources().get(j));
                }
            }
            if (byOp.size() > 0) {
                for (int h = 0; h < byOp.size(); h++) {
                    if (byOp.get(h).getS_province().equals(AppContext.ipInfo.getRet()
                            .getC_provice())) {
                        byProv.add(byOp.get(h));
                    }
                }
                if (byProv.size() > 0) {
                    for (int q = 0; q < byProv.size(); q++) {
                        if (byProv.get(q).getS_city()
                                .equals(AppContext.ipInfo.getRet().getC_city()))
                            byCity.add(byProv.get(q));
                    }
                    if (byCity.size() > 0) {
                        for (int r = 0; r < byCity.size(); r++) {
                            if (byCity.get(r).getS_county()
                                    .equals(AppContext.ipInfo.getRet().getC_county()))
                                byWidth.add(byCity.get(r));
                        }
                        if (byWidth.size() > 0) {
                            return byWidth.get(0);
                        }
                        return byCity.get(0);
                    }
                    return byProv.get(0);

                }
                return byOp.get(0);
            }
            if (provices.get(0).getResources().size() > 0) {
                return provices.get(0).getResources().get(0);
            }
        }
        return null;
    }

    /**
     * Sets the next text and runs the custom view's 1 s change animation.
     */
    public void showAnimatedText(MyDanceTextView animatedTextView, String text) {
        animatedTextView.setNexttext(text);

        animatedTextView.setDuration(1000);
        animatedTextView.animateText();
    }

    /**
     * Handles the server list on the main thread; disabled holders are ignored and leave provinces
     * unchanged. The selection mirrors onResume, except that provinces has just been set here, so
     * a saved server is always checked against it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BroadbandAccessHolder holder) {
        if (holder.isEnabled()) {
            responseBean = holder.getResponse();
            // Stored so that onResume, the start branch and containsResource can use the same list
            // later.
            provinces = responseBean.getRet().getDatas();

            if ((Boolean) (AppInitializer.get(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT, false))) {
                selectedResource = findResource(provinces);
            } else {

                BroadbandAccessRspBean.Resource resource;

                if(NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI){
                    resource = AppInitializer.getObject(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1);
                }else{
                    resource = AppInitializer.getObject(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
                }


                if (resource != null) {


                    if ((!containsResource(resource))) {
                        resource = findResource(provinces);
                        if(NetworkUtil.getNetworkType(AppContext.getContext()) == ConnectivityManager.TYPE_WIFI){
                            AppInitializer.remove(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_1);
                        }else{
                            AppInitializer.remove(getActivity(), AppConstants.SP_NAME, AppConstants.KEY_SERVER_NETWORK_OTHER);
                        }

                    }

                    selectedResource = resource;
                } else {
                    selectedResource = findResource(provinces);
                }
            }

            if (selectedResource != null) {
                tvServername.setText(selectedResource.getS_name());
            } else {
                tvServername.setText("暂无服务器");
            }
        }
    }

    /**
     * Drives the UI from the event's now_state, ignoring events whose msg_type is 2. States 1, 2,
     * 6 and 5 only update the step text. State 3 adds a download sample and state 4 an upload
     * sample. State -1 ends the test with a toast. Any other value changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeedInfo testState) {
        if (testState.msg_type != 2) {
            Log.i("test", "MobileWirelessStateBean in .... " + "getIsUpload= " + testState.getIsUpload() + "  getIsFinish =" + testState.isFinish  + " state=" + testState.getNow_state());
            if (testState.getNow_state() == 1) {
                tvInTestDown.setVisibility(View.VISIBLE);
                tvInTestDown.setText(getResources().getString(R.string.in_dns));
            } else if (testState.getNow_state() == 2) {
                tvInTestDown.setText(getResources().getString(R.string.in_tcping));
            }else if (testState.getNow_state() == 6) {
                // The countdown shows 5 minus getSec; for example, sec 2 shows (3).
                int second = 5 - testState.getSec();
                tvInTestDown.setText("正在准备下载 ("+second+")");
            }else if (testState.getNow_state() == 5) {
                int second = 5 - testState.getSec();
                tvInTestDown.setText("正在准备上传 ("+second+")");
            } else if (testState.getNow_state() == 3) {
                tvInTestDown.setText(getResources().getString(R.string.in_download));
                ivUpdown.clearAnimation();

                resetIndicators();
                // The speed is multiplied by 8 before it is placed on the dial, formatted, or
                // converted with toMb, so the needle, the text and the chart all use the same
                // scaled value.
                rotateIndicator(testState.getNow_speed() * 8L);

                // The ping value is divided by 1000 before the ms suffix is added; for example,
                // 23500 shows 23.5ms.
                tvPingDelay.setText(testState.getPing_svg_time() / 1000.0f + "ms");
                tvPingLoss.setText(testState.getPing_loss() + "%");
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                // The 0.00 pattern always gives two decimals; for example, 3.456 becomes 3.46.
                tvJitterRate.setText(df.format(testState.getPing_jitter_rate()) + "ms");

                showAnimatedText(dtvSpeed, SpeedUtils.formatSpeed(testState.getNow_speed() * 8L));

                // One sample is added per event and the entry list is rebuilt in full, so x runs 1
                // to n in arrival order; for example, the third event gives points at x 1, 2 and
                // 3.
                downloadSpeeds.add(SpeedUtils.toMb(testState.getNow_speed() * 8L));
                downloadEntries.clear();
                for (int h = 0; h < downloadSpeeds.size(); h++) {
                    Entry value = new Entry(h + 1, downloadSpeeds.get(h));
                    downloadEntries.add(value);
                }

                ivDown.setAlpha(1f);
                ivDown.startAnimation(blinkAnimation);

                tvTitleDown.setAlpha(1f);
                tvTitleDown.startAnimation(titleBlinkAnimation);

                drawChart(lcLineDownload, downloadEntries);

                // At the end of download, the peak download rate is shown, the dial goes back to
                // zero, and the upload tester starts with the same config object, now flagged
                // isUpload.
                if (testState.getIsDownloadFinish()) {
                    ivDown.clearAnimation();
                    resetIndicators();

                    showAnimatedText(tvDownloadSpeed, SpeedUtils.formatSpeed(testState.getMax_down_rate() * 8L));
                    rotateIndicator(0);
                    showAnimatedText(dtvSpeed, "0.00");

                    testConfig.setIsUpload(true);
                    uploadTask = new UploadSpeedTester();
                    uploadTask.start(testConfig);

                    ivUp.setAlpha(1f);
                    ivUp.startAnimation(blinkAnimation);

                    tvTitleUp.setAlpha(1f);
                    tvTitleUp.startAnimation(titleBlinkAnimation);
                }
            } else if (testState.getNow_state() == 4) {
                // The upload branch mirrors the download branch but does not call resetIndicators,
                // so the upload icon started at the end of download keeps pulsing until the run
                // finishes.
                ivUpdown.clearAnimation();
                ivDown.clearAnimation();

                tvInTestDown.setText(getResources().getString(R.string.in_upload));
                rotateIndicator(testState.getNow_speed() * 8L);
                showAnimatedText(dtvSpeed, SpeedUtils.formatSpeed(testState.getNow_speed() * 8L));

                // Same per-sample rebuild as the download branch, using the upload lists.
                uploadSpeeds.add(SpeedUtils.toMb(testState.getNow_speed() * 8L));
                uploadEntries.clear();
                for (int h = 0; h < uploadSpeeds.size(); h++) {
                    Entry value = new Entry(h + 1, uploadSpeeds.get(h));
                    uploadEntries.add(value);
                }

                drawChart(lcLineUpload, uploadEntries);

                // On finish, isFinish is cleared on the event object, the peak upload rate is
                // shown, the button and step text are reset, and the result is reported unless
                // getDownState is -2.
                if (testState.isFinish) {
                    ivUp.clearAnimation();
                    resetIndicators();
                    testState.isFinish = false;

                    MyApplication.testRunning = false;
                    tvServername.setClickable(true);

                    showAnimatedText(tvUploadSpeed, SpeedUtils.formatSpeed(testState.getMax_up_rate() * 8L));
                    rotateIndicator(0);
                    showAnimatedText(dtvSpeed, "0.00");
                    tvInTestDown.setVisibility(View.INVISIBLE);
                    btTest.setText("开始测试");
                    btTest.setTextColor(getActivity().getResources().getColor(R.color.butto_text_color));
                    btTest.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_button));
                    // 上报测速结果
                    if(testState.getDownState() != -2){
                        SpeedReportSync.uploadBroadbandAccess(testState);
                    }
                }
            } else if (testState.getNow_state() == -1) {
                // Ends the test as a finished run does, but leaves the needle, the speed texts and
                // the charts as they are. It shows a toast, still shows the ping figures carried
                // by the event, and reports unless getDownState is -2.
                ivUpdown.clearAnimation();
                ivDown.clearAnimation();
                ivUp.clearAnimation();
                resetIndicators();
                testState.isFinish = false;
                MyApplication.testRunning = false;
                tvServername.setClickable(true);
                Toast.makeText(getActivity(), "服务器暂无响应", Toast.LENGTH_LONG).show();
                tvPingDelay.setText(testState.getPing_svg_time() / 1000.0f + "ms");
                tvPingLoss.setText(testState.getPing_loss() + "%");
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                tvJitterRate.setText(df.format(testState.getPing_jitter_rate()) + "ms");
                btTest.setText("开始测试");
                btTest.setTextColor(getActivity().getResources().getColor(R.color.butto_text_color));
                btTest.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_button));
                // 上报测速结果
                if(testState.getDownState() != -2){
                    SpeedReportSync.uploadBroadbandAccess(testState);
                }
            }
        }
    }


    /**
     * Tests membership by comparing the Gson JSON of the given resource with that of each listed
     * resource, so a match needs every serialized field to be equal rather than the same object.
     * It stops at the first match and returns false when provinces is null.
     */
    public boolean containsResource(BroadbandAccessRspBean.Resource resource) {
        boolean flag = false;
        String nowResource = new Gson().toJson(resource);

        Log.i("test", "nowResource = " + nowResource);

        Gson gson = new Gson();
        if (provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                for (int j = 0; j < provinces.get(i).getResources().size(); j++) {
                    String resourceString = gson.toJson(provinces.get(i).getResources().get(j));
                    if (nowResource.equals(resourceString)) {
                        flag = true;
                        return flag;
                    }
                }
            }
        }
        return flag;
    }
}
