/*
 * Shows the figures of one finished video test, taken from a VideoTaskInfo that the caller must
 * place under "MediaplayStateBean" in a Bundle extra named "videoResult". The views are filled by
 * ButterKnife, so bind has to run after setContentView.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.speedtest.bean.VideoTaskInfo;
import com.raldenia.R;
import com.raldenia.util.ActivityHelper;
import com.raldenia.util.SpeedUtils;

/**
 * 视频测试结果.
 */
public class VideoTestResultActivity extends Activity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_release_dns_time)
    TextView tvReleaseDnsTime;
    @BindView(R.id.tv_svg_down_rate)
    TextView tvSvgDownRate;
    @BindView(R.id.tv_pause_frequen)
    TextView tvPauseFrequen;
    @BindView(R.id.tv_buffer_ratio)
    TextView tvBufferRatio;
    @BindView(R.id.tv_server_ip)
    TextView tvServerIp;
    @BindView(R.id.tv_name)
    TextView tvName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test_result);
        ActivityHelper.addActivity(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("videoResult");
        VideoTaskInfo bean = (VideoTaskInfo) bundle.getSerializable("MediaplayStateBean");
        // The DNS time gets an ms suffix and the buffer ratio a percent sign, applied to the
        // values as stored in the bean.
        tvReleaseDnsTime.setText(bean.getDns_time() + "ms");
        tvSvgDownRate.setText(SpeedUtils.formatSpeed(bean.getSvg_down_rate()) + "mb/s");
        tvName.setText(bean.s_name);
        tvServerIp.setText(bean.s_ip);
        tvPauseFrequen.setText(Integer.toString(bean.getPause_frequency()));
        tvBufferRatio.setText(bean.getBuffer_ratio() + "%");
    }

}
