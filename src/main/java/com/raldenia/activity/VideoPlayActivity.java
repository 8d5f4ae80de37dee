/*
 * Runs one video playback test on a full-screen surface and turns its outcome into an upload and a
 * follow-up screen. onCreate reads the resource from the intent, and once the SurfaceView's
 * surface exists a VideoPlayTask is started on it. Progress and completion arrive on the main
 * thread as VideoTaskInfo events through EventBus. Progress events refresh the live figures and
 * the countdown, and a code-200 result goes through mHandler to the upload and the result screen.
 * Codes -1 and -3 show a failure toast, post a failed PlayEvent and close, with -1 also uploading
 * its result, while a TimingEvent posts a successful PlayEvent. While resumed, the screen is held
 * bright and the auto-lock setting is turned off, and onPause undoes both.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannoto.speedtest.bean.VideoTaskInfo;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.log.Logger;
import com.lannoto.media.VideoPlayTask;
import com.lannoto.net.http.timing.TimingEvent;
import com.lannoto.net.http.entity.WebVideoRspBean;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import com.raldenia.R;
import com.raldenia.holder.PlayEvent;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.SpeedUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate through VideoPlayActivity_ViewBinding, which throws
     * if any of these ids is missing from activity_video_play.
     */
    @BindView(R.id.sv_video)
    SurfaceView svVideo;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_real_time_rate)
    TextView tvRealTimeRate;
    @BindView(R.id.tv_retry_nums)
    TextView tvRetryNums;
    @BindView(R.id.tv_play_position)
    TextView tvPlayPosition;
    @BindView(R.id.tv_retry_times)
    TextView tvRetryTimes;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_play_duration)
    TextView tvPlayDuration;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    /**
     * Category from the intent, handed to the task info when the player starts.
     */
    private String mCategory;
    /**
     * Remaining-time figure shown in tvEndtime: it starts at 300, drops by one on each progress
     * event and stops at 0.
     */
    private int countdown = 300;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Must follow setContentView, because the bindings look the views up in the layout it
        // inflated.
        ButterKnife.bind(this);
        // Registered here, before the surface can start the player, so the subscriber is already
        // listening when the first events are posted; finish() unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The caller must supply a Bundle under "video" holding a WebVideoRspBean.Resource under
        // "resource"; position defaults to 0 when absent.
        Bundle bundle = intent.getBundleExtra("video");
        mPosition = intent.getIntExtra("position", 0);
        mCategory = intent.getStringExtra("category");
        final WebVideoRspBean.Resource resource = (WebVideoRspBean.Resource) bundle.getSerializable("resource");
        String s_url = resource.getS_url();
        mName = resource.getS_name();
        Log.i("test", "url = " + s_url);
        Glide.with(this).load(resource.getS_logo()).placeholder(R.drawable.logo_test).into(ivLogo);
        // Places the video surface above this window, so any view overlapping it in the layout is
        // drawn beneath it.
        svVideo.setZOrderOnTop(true);
        surfaceHolder = svVideo.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The player needs a live surface, so it is built only in surfaceCreated; until then
        // player stays null, which is why onViewClicked and onPause check it.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The task info is filled from the resource captured in onCreate plus the category
                // read from the intent.
                VideoTaskInfo videoTaskInfo = new VideoTaskInfo();
                videoTaskInfo.s_url = resource.getS_url();
                videoTaskInfo.s_name = resource.getS_name();
                videoTaskInfo.s_logo = resource.getS_logo();
                videoTaskInfo.s_id = resource.getS_id();
                videoTaskInfo.setCategory(mCategory);
                videoTaskInfo.msg_type = 3;
                player = new VideoPlayTask(VideoPlayActivity.this, holder);
                player.startTest(videoTaskInfo);
            }

            // Size changes and loss of the surface are not acted on here; the player is stopped
            // only through onViewClicked or onPause.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        if (player != null) {
            player.cancel();
        }
        finish();
    }

    /**
     * Created anew on every onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    private SurfaceHolder surfaceHolder;
    /**
     * Null until surfaceCreated runs.
     */
    private VideoPlayTask player;
    private String mName;
    /**
     * mName and mPosition are used only to label the PlayEvents this screen posts.
     */
    private int mPosition;

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT keeps the screen on at full brightness during the test, and
        // ON_AFTER_RELEASE keeps it lit briefly after release; acquire() has no timeout, so the
        // lock lasts until onPause releases it.
        wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "VideoPlayActivity");
        wakeLock.acquire(); //----request to light screen
        // Must be set before setAutoLock, because setBoolean writes through this resolver.
        mContentResolver = getContentResolver();
        // Turns the auto-lock setting off for the duration of the test; onPause writes it back to
        // true.
        setAutoLock(false);
    }

    /**
     * Leaving the screen ends the test. The player, once the surface has made it, is cancelled,
     * auto-lock is restored, the wake lock is released and the activity finishes, so a test never
     * resumes after a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.cancel();
        }
        setAutoLock(true);
        // Only a held lock is released, because releasing a wake lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The close button, onPause, the failure events and the result handler all end here, so
        // this is where the EventBus subscription ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoTaskInfo bean) {
        Log.i("test", "MediaplayStateBean finish = " + bean.isFinish);
        if (bean.isFinish) {
            if (bean.getCode() == 200) {
                Log.i("test", "onEvent finish ...");
                Message message = new Message();
                message.what = 1;
                message.obj = bean;
                mHandler.sendMessage(message);
            } else if (bean.getCode() == -1) {
                // Builds the same WebVideoResult fields as the code-200 path in mHandler, so a
                // change to one mapping belongs in both.
                WebVideoResult webVideoResult = new WebVideoResult();
                webVideoResult.setTest_time(Long.toString(bean.getTime()));
                webVideoResult.setS_url(bean.s_url);
                webVideoResult.setS_ip(bean.s_ip);
                webVideoResult.setS_id(bean.s_id);
                webVideoResult.setS_logo(bean.s_logo);
                webVideoResult.setS_name(bean.s_name);
                webVideoResult.setCode(bean.getCode());
                // Cast to int, so any fractional part of the average rate is dropped.
                webVideoResult.setSvg_down_rate((int) bean.getSvg_down_rate());
                webVideoResult.setPause_frequen(bean.getPause_frequency());
                // VideoPlayTask gives the ratio as a whole percentage (15 for 15%), which the
                // result screen shows as it is.
                webVideoResult.setBuffer_ratio((int) bean.getBuffer_ratio());
                webVideoResult.setS_category(bean.getCategory());
                webVideoResult.setDns_time(bean.getDns_time());
                List<WebVideoResult> webVideoResults = new ArrayList<>();
                webVideoResults.add(webVideoResult);
                // Failed runs are uploaded too, so the report carries code -1 with whatever
                // figures the bean holds.
                SpeedReportSync.uploadWebVideo(webVideoResults);
                avi.hide();
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.play_fail), Toast.LENGTH_LONG).show();
                // The failed event carries the name and list position read in onCreate.
                PlayEvent playEvent = new PlayEvent();
                playEvent.setFailed(true);
                playEvent.setName(mName);
                playEvent.setPosition(mPosition);
                EventBus.getDefault().post(playEvent);
                finish();
            } else if (bean.getCode() == -3) {
                avi.hide();
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.play_fail2), Toast.LENGTH_LONG).show();
                PlayEvent playEvent = new PlayEvent();
                playEvent.setFailed(true);
                playEvent.setName(mName);
                playEvent.setPosition(mPosition);
                EventBus.getDefault().post(playEvent);
                finish();
            } else if (bean.getCode() == -2) {
                // Code -2 closes the screen without a toast, an upload or a PlayEvent.
                finish();
            }
        } else {
            Log.i("test", "MediaplayStateBean callback ..." + bean.getTime());
            Logger.debug("视频播放时间2:" + countdown);
            // The countdown is shown before it is decremented, so the first progress event shows
            // 300, the next 299, and from the 301st event on it stays at 0.
            tvEndtime.setText("" + SpeedUtils.formatSeconds(countdown));
            countdown--;
            if (countdown < 0) {
                countdown = 0;
            }
            tvRealTimeRate.setText(SpeedUtils.formatSpeed(bean.getNow_speed()) + "mb/s");
            // Divided by 1000 before formatting, so for example 65000 is passed to formatSeconds
            // as 65.
            long time = bean.getTime() / 1000;
            tvPlayPosition.setText(SpeedUtils.formatSeconds(time));
            tvRetryNums.setText(bean.getPause_frequency() + "次");
            tvRetryTimes.setText(SpeedUtils.formatBufferTime(bean.getBuffer_ratio()) + "s");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimingEvent bean) {
        Log.i("test", "MobileVideoStateBean issucess = " + bean.isEnabled());
        if (bean.isEnabled()) {
            tvPlayDuration.setText(SpeedUtils.formatSeconds(bean.getDuration() / 1000));
            avi.hide();
            PlayEvent playEvent = new PlayEvent();
            playEvent.setFailed(false);
            playEvent.setName(mName);
            playEvent.setPosition(mPosition);
            EventBus.getDefault().post(playEvent);
        }
    }

    /**
     * Handles only what == 1, a finished result with code 200. It builds the single-entry list,
     * uploads it, hands it to VideoTestResultActivity2 under "RESULT", then closes this screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 测试结果回调
                    // onEvent is the sender of what 1 in this class and always attaches a
                    // VideoTaskInfo, which this cast relies on.
                    VideoTaskInfo videoTaskInfo = (VideoTaskInfo) msg.obj;
                    WebVideoResult webVideoResult = new WebVideoResult();
                    webVideoResult.setTest_time(Long.toString(videoTaskInfo.getTime()));
                    webVideoResult.setS_url(videoTaskInfo.s_url);
                    webVideoResult.setS_ip(videoTaskInfo.s_ip);
                    webVideoResult.setS_id(videoTaskInfo.s_id);
                    webVideoResult.setS_logo(videoTaskInfo.s_logo);
                    webVideoResult.setS_name(videoTaskInfo.s_name);
                    webVideoResult.setCode(videoTaskInfo.getCode());
                    webVideoResult.setSvg_down_rate((int) videoTaskInfo.getSvg_down_rate());
                    webVideoResult.setPause_frequen(videoTaskInfo.getPause_frequency());
                    webVideoResult.setBuffer_ratio((int) videoTaskInfo.getBuffer_ratio());
                    webVideoResult.setS_category(videoTaskInfo.getCategory());
                    webVideoResult.setDns_time(videoTaskInfo.getDns_time());
                    Intent intent = new Intent(VideoPlayActivity.this, VideoTestResultActivity2.class);
                    List<WebVideoResult> webVideoResults = new ArrayList<>();
                    webVideoResults.add(webVideoResult);
                    SpeedReportSync.uploadWebVideo(webVideoResults);
                    // ArrayList is Serializable but List is not, so the cast selects the
                    // Serializable putExtra overload; VideoTestResultActivity2 reads it back with
                    // getSerializableExtra("RESULT").
                    intent.putExtra("RESULT", (Serializable) webVideoResults);
                    startActivity(intent);
                    Log.i("test", "VideoPlayActivity finsh.........");
                    // Qualified with VideoPlayActivity.this because, inside the Handler, plain
                    // this is the Handler.
                    VideoPlayActivity.this.finish();
                    break;
            }
        }
    };
    /**
     * Null until the first onResume, and setBoolean depends on it.
     */
    private ContentResolver mContentResolver;

    public void setAutoLock(boolean autolock) {
        // Writes the lock_pattern_autolock key in system settings, which requires the app to hold
        // permission to change system settings.
        setBoolean("lock_pattern_autolock", autolock);
    }

    private void setBoolean(final String key, final boolean val) {
        // Stored as an int, with true written as 1 and false as 0.
        Settings.System.putInt(mContentResolver, key, val ? 1 : 0);
    }
}
