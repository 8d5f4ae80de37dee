/*
 * Runs a socket probe against the resource passed in the intent and streams its output into a text
 * view. The handler given to SocketProbe handles three message types. Types 1 and 3 carry text to
 * append. Type 2 carries the final NetSocketResult, which is tagged with the resource's identity
 * and a code, summarised on screen and uploaded through SpeedReportSync. The packet count and
 * timeout come from string extras, and the timeout is turned from seconds into milliseconds.
 */
package com.raldenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoto.net.http.entity.PingResourceRspBean;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.socket.SocketProbe;
import com.raldenia.R;
import com.raldenia.net.SpeedReportSync;
import com.raldenia.util.ActivityHelper;

/**
 * ping测试界面
 */
public class PingResultActivity extends Activity {
    TextView resultView;
    private PingResourceRspBean.Resource resource;

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * update resultView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    resultView.append((String) msg.obj);
                    break;
                case 2:
                    NetSocketResult pingResult = (NetSocketResult) msg.obj;
                    String result = "Approximate trip times in milli-seconds:"
                            + "\n     Minimum = " + pingResult.getMin_time() + "ms, Maximum = " +
                            pingResult.getMax_time() + "ms, Average = " + pingResult.getSvg_time() + "ms"
                            + ", Error rate=" + pingResult.getError_rate() + "%";
                    // Copies the resource's name, URL, id and category onto the result so the
                    // uploaded record names the probed site.
                    pingResult.s_name = resource.getS_name();
                    pingResult.s_url = resource.getS_url();
                    pingResult.s_id = resource.getS_id();
                    pingResult.s_category = resource.getS_category();
                    // An error rate of exactly 100 percent is coded -1; anything lower, for
                    // example 40, is coded 200.
                    if (pingResult.getError_rate() == 100) {
                        pingResult.setCode(-1);
                    } else {
                        pingResult.setCode(200);
                    }
                    resultView.append(result);

                    // 上报结果
                    SpeedReportSync.uploadPing(pingResult);
                    break;
                case 3:
                    resultView.append((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.addActivity(this);
        setContentView(R.layout.activity_ping_result);
        resultView = findViewById(R.id.tv_result);
        ImageView backButton;
        backButton = findViewById(R.id.iv_back);

        // The "bean" extra must be present, since getS_url is called on it below without a check.
        resource = (PingResourceRspBean.Resource) getIntent().getSerializableExtra("bean");

        getIntent().getStringExtra("pkg_size");
        String packageNum = getIntent().getStringExtra("pkg_num");
        String timeOut = getIntent().getStringExtra("time_out");
        // Missing or empty extras leave both values at 0; otherwise Integer.parseInt throws on
        // text that is not a number.
        int packageNumInt = 0;
        int timeOutInt = 0;

        if (!TextUtils.isEmpty(packageNum)) {
            packageNumInt = Integer.parseInt(packageNum);
        }
        if (!TextUtils.isEmpty(timeOut)) {
            // Seconds to milliseconds: a "5" extra gives 5000.
            timeOutInt = Integer.parseInt(timeOut) * 1000;
        }

        SocketProbe prob = new SocketProbe();
        prob.start(resource.getS_url(), packageNumInt, timeOutInt, handler);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PingResultActivity.this.finish();
            }
        });
    }
}
