/*
 * Measures upload speed for a SpeedInfo task. A lookup thread resolves the host of the upload URL,
 * and on success the handler starts five pooled POST workers that stream 64 KiB chunks until
 * stopped, adding each chunk to the static totalUploaded. There is no ping stage. The handler runs
 * on the thread that created the tester: it counts started and failed workers, starts one
 * UploadMonitor once five have started, replaces failed workers until seven failures, and sets
 * aborted on message 4 or 5. Final states are posted to EventBus with now_state 4.
 */
package com.lannoto.speed;

import android.os.Handler;
import android.os.Message;

import com.lannoto.speedtest.bean.DnsResult;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.device.HostProbe;
import com.lannoto.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单独的上传测速程序集
 */
public class UploadSpeedTester {

    private ThreadPoolExecutor executor;
    private UploadMonitor monitor;

    private String baseUrl;

    private SpeedInfo task;

    /**
     * Start reports minus failure reports; only the handler changes it.
     */
    private int startedCount = 0;
    private int failureCount = 0;
    /**
     * Every worker checks it before each chunk, so setting it ends the write loops within one 64
     * KiB write.
     */
    private volatile boolean aborted = false;
    /**
     * Once cancel() sets it, nothing here clears it, so a later start() finishes the task at once.
     */
    private volatile boolean cancelled = false;

    private long dnsTime = 0;//dns解析时间

    /**
     * Static and shared by all instances. Workers add to it under the class lock, without bound
     * until they are stopped.
     */
    public static volatile long totalUploaded = 0;


    private void scheduleUploadWorker() {
        // Same rule as for download: fewer than 5 started, under 7 failures, and not stopped.
        if (startedCount < 5
                && failureCount < 7
                && !aborted && !cancelled) {

            executor.execute(new UploadWorker());
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        // task is null before the first start(); upState -2 is set on it here but not posted.
        if (task != null) {
            task.setUpState(-2);
        }
        cancelled = true;
        if (monitor != null) {
            monitor.cancel();
        }
    }

    /**
     * 测试任务开始
     */
    public void start(final SpeedInfo task) {
        if (cancelled) {
            task.setUpState(-2);
            task.isFinish = true;
            task.setNow_state(4);
            EventBus.getDefault().post(task);

        } else {
            // Resets the per-run state; cancelled is left as it is.
            totalUploaded = 0;
            baseUrl = task.s_url + "/upload";
            this.task = task;

            startedCount = 0;
            failureCount = 0;

            aborted = false;
            monitor = null;
            dnsTime = 0;

            // 初始化线程池，核心5线程，最多6线程，1s后多余的空闲线程将被销毁
            executor = new ThreadPoolExecutor(5, 6, 1, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(128));
            executor.allowCoreThreadTimeOut(true);

            startDnsLookup();

        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// DNS解析成功
                    if (!cancelled) {

                        Logger.debug("DNS_TIME_SUCCESS");
                        DnsResult dnsResult = (DnsResult) msg.obj;
                        // An IP-literal host arrives here with dnsTime 0.
                        dnsTime = dnsResult.dnsTime;
                        task.s_ip = dnsResult.ip;

                        // Upload skips the ping stage and starts the five workers straight after
                        // DNS.
                        startUploadWorkers();//开始上传
                    }
                    break;
                case 1:// DNS解析失败
                    if (!cancelled) {
                        Logger.debug("DNS_TIME_FAILURE");
                        task.setUpState(-1);
                        task.setNow_state(4);
                        task.isFinish = true;
                        EventBus.getDefault().post(task);

                    }
                    break;
                case 2:// 开始上传
                    if (!cancelled) {
                        // Counted before the worker opens its output stream, so a worker that
                        // fails to connect is counted as started and then as failed.
                        startedCount++;

                        task.setUpState(200);

                        // One monitor a run: a failed worker's replacement brings the count back
                        // to 5 without starting another.
                        if (monitor == null && startedCount >= 5) {
                            monitor = new UploadMonitor(handler, task);
                            monitor.start();
                        }
                    }
                    break;
                case 3:// 失败
                    if (!cancelled) {
                        failureCount++;
                        // Example: 5 started and one fails, so 4 remain started, failureCount
                        // becomes 1 and one replacement is queued; the seventh failure ends the
                        // test instead.
                        startedCount--;
                        if (failureCount >= 7) {// 超出失败阈值，终止上传
                            if (!aborted) {
                                final int cause = (msg.obj == null) ? -1 : (Integer) msg.obj;
                            }
                            aborted = true;

                            task.isFinish = true;
                            // now_state 4 appears in every final post of this class.
                            task.setNow_state(4);
                            task.setUpState(-1);
                            EventBus.getDefault().post(task);

                        } else {// 未超出失败阈值，重启上传
                            scheduleUploadWorker();
                        }
                    }
                    break;
                case 4:// 停止上传线程
                    // Messages 4 and 5 both only stop the workers; neither of them posts the task.
                    aborted = true;
                    break;
                case 5:// 停止上传线程
                    aborted = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * DNS 任务：收集一次dns的信息
     * 每次开始测速的时候就会对Domain进行dns的解析
     */
    private void startDnsLookup() {
        Thread dnsLookupThread = new Thread(new UploadDnsLookupTask());
        dnsLookupThread.start();
    }


    /**
     * 开始多线程上传
     */
    private void startUploadWorkers() {
        executor.execute(new UploadWorker());
        executor.execute(new UploadWorker());
        executor.execute(new UploadWorker());
        executor.execute(new UploadWorker());
        executor.execute(new UploadWorker());
    }

    private class UploadDnsLookupTask implements Runnable {
        @Override
        public void run() {
            // An IP literal is reported as a success with time 0 and no lookup; a domain goes
            // through probeHost, whose success flag picks message 0 or 1.
            if (HostProbe.extractIp(baseUrl) != null) {
                DnsResult dnsResult = new DnsResult();
                dnsResult.success = true;
                dnsResult.ip = HostProbe.extractHost(baseUrl);
                dnsResult.dnsTime = 0;
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = dnsResult;
                handler.sendMessage(msg);
            } else {
                DnsResult dnsResult = HostProbe.probeHost(baseUrl);
                if (dnsResult.success) {
                    Message msg = handler.obtainMessage();
                    msg.obj = dnsResult;
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }


    private class UploadWorker implements Runnable {

        public void run() {
            Logger.debug("运行上传线程");
            upload();
        }

        public void upload() {
            // Every exception in this method sends message 3, so upload failures count toward the
            // threshold and free a start slot.
            try {
                URL url = new URL(baseUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // Chunked mode with 64 KiB chunks sends the body without a known length, so the
                // loop below can run until a stop.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setChunkedStreamingMode(65536);
                conn.setUseCaches(true);
                conn.setInstanceFollowRedirects(true);
                handler.sendEmptyMessage(2);

                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                long start_time = System.currentTimeMillis();

                long length = 0;
                System.out.println("start_time=" + start_time);
                // A new Java byte array is zero-filled, so every chunk sent is 64 KiB of zeros.
                byte[] buffer = new byte[65536];
                while (!aborted && !cancelled) {
                    out.write(buffer);
                    // Counts whole buffers as they are handed to the stream, not bytes the server
                    // has received.
                    length += buffer.length;
                    synchronized (UploadSpeedTester.class) {
                        totalUploaded += buffer.length;
                    }
                }
                // After a stop, the body ends with CRLF and the stream is closed, then reading the
                // response code completes the request.
                out.writeBytes("\r\n");
                out.flush();
                out.close();
                System.out.println("length:" + length);
                System.out.println("**************code:"
                        + conn.getResponseCode());

            } catch (Exception e) {
                handler.sendEmptyMessage(3);
            }
        }

    }
}
