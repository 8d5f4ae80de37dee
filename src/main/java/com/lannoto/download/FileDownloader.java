/*
 * Measures how fast one URL downloads over HTTP, using three threads that share this object's
 * fields. startTest resolves the host on a worker thread, which reports to the handler. On success
 * the handler calls startDownload, which starts a one-second sampling timer and a fetch thread.
 * The fetch thread reads the body into a throwaway buffer and adds each read to downloadSize. The
 * timer task turns that count into per-second and peak speeds. Every outcome is written into the
 * one DownloadInfo and posted on EventBus: 200 done, -1 DNS or HTTP failure, -2 cancelled.
 */
package com.lannoto.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;

import com.lannoto.device.HostProbe;
import com.lannoto.log.Logger;
import com.lannoto.speedtest.bean.DnsResult;
import com.lannoto.speedtest.bean.DownloadInfo;

/**
 * 文件下载器，测试下载速度
 */
public class FileDownloader {
    /**
     * The same instance is changed and posted again for every progress and final report, so
     * subscribers always receive this one object.
     */
    private DownloadInfo taskInfo;
    private String url;
    private boolean paused = false;
    private boolean cancelled = false;
    /**
     * Sampling task and its timer; startDownload recreates them and cancelTimers clears them.
     */
    private TimerTask speedTask = null;
    private Timer timer = null;
    private Context context;
    /**
     * Set only when the download starts, after DNS, so DNS time is not part of the useful rate;
     * request and connect time are.
     */
    private long startTime = 0l;
    private long lastStamp = 0;
    private long finishTime = 0l;
    private long connectStartTime = 0l;
    private long connectedTime = 0l;
    /**
     * Running byte count, written only by the fetch thread and read by the sampler and the
     * handler.
     */
    private long downloadSize;
    /**
     * Previous sample point; each tick measures from here and then moves it forward.
     */
    private long lastSampleTime = 0l;
    private long lastSampleSize = 0;
    /**
     * Becomes true after the first timer tick, so a transfer that ends within the first second has
     * no peak sample.
     */
    private boolean speedSampled = false;

    public FileDownloader(Context context) {
        super();
        this.context = context;
    }

    /**
     * Nulling both fields after cancelling lets repeated calls do nothing; purge drops the
     * cancelled task from the timer's queue.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (speedTask != null) {
            speedTask.cancel();
            speedTask = null;
        }
    }

    /**
     * The flag stops the fetch loop at its next check and keeps a pending DNS result from starting
     * a download; the -2 report is posted at once from the caller's thread.
     */
    public void cancel() {
        this.cancelled = true;
        this.cancelTimers();
        this.taskInfo.setCode(-2);
        this.taskInfo.isFinish = true;
        EventBus.getDefault().post(taskInfo);
    }

    /**
     * When already cancelled, the passed object gets -2 and is posted without being stored.
     */
    public void startTest(DownloadInfo taskInfo) {
        if (cancelled) {
            taskInfo.setCode(-2);
            taskInfo.isFinish = true;
            EventBus.getDefault().post(taskInfo);
            return;
        }
        this.taskInfo = taskInfo;
        url = taskInfo.s_url;
        // Resolution runs on its own thread, and its result comes back to the handler as message 0
        // or 1.
        Thread t = new Thread(new DnsResolveTask());
        t.start();
    }

    private void startDownload() {
        // Any earlier sampler is stopped so only one timer ticks for this download.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (speedTask != null) {
            speedTask.cancel();
            speedTask = null;
        }

        speedTask = new DownloadSpeedTask();
        timer = new Timer();
        // First tick after 1000 ms, then one every 1000 ms.
        timer.schedule(speedTask, 1000, 1000);

        this.downloadSize = 0;
        // The first sample is measured from the download start.
        lastSampleTime = startTime = System.currentTimeMillis();
        Thread t = new Thread(new HttpFetchTask());
        t.start();
    }

    public class DownloadSpeedTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread.
            long nowTimeStamp = System.currentTimeMillis();
            // Bytes since the last tick times 1000, divided by the elapsed ms, gives bytes per
            // second; 1,500,000 bytes in 1000 ms gives 1,500,000.
            long speed = (downloadSize - lastSampleSize) * 1000
                    / (nowTimeStamp - lastSampleTime);
            // The peak is the largest per-tick speed seen so far.
            if (speed > taskInfo.getMax_down_rate()) {
                taskInfo.setMax_down_rate(speed);
            }

            // Live progress is posted only for msg_type 3; other types get only the final report.
            if (taskInfo.msg_type == 3) {
                taskInfo.setDownloadSize(downloadSize);
                taskInfo.setNowSpeed(speed);
                EventBus.getDefault().post(taskInfo);
            }

            lastSampleSize = downloadSize;
            lastSampleTime = nowTimeStamp;
            speedSampled = true;
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the downloader, so
     * the messages from the worker threads are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // DNS resolved
                    DnsResult dnsResult = (DnsResult) msg.obj;
                    taskInfo.setDns_time(dnsResult.dnsTime);
                    taskInfo.s_ip = dnsResult.ip;
                    // A cancel during DNS has already posted -2, so nothing is started.
                    if (!cancelled) {
                        startDownload();
                    }
                    break;

                case 1: // DNS failed
                    taskInfo.setCode(-1);
                    taskInfo.isFinish = true;
                    EventBus.getDefault().post(taskInfo);
                    break;
                case 3: // HTTP error
                    // The sampler stops so no progress report follows the error.
                    cancelTimers();
                    taskInfo.setCode(-1);
                    taskInfo.isFinish = true;
                    EventBus.getDefault().post(taskInfo);
                    break;
                case 4: // transfer finished
                    cancelTimers();
                    Logger.debug("TaskRunState.FINISH name=" + taskInfo.s_url);

                    taskInfo.isFinish = true;
                    // Message 2 from the fetch thread has no case and falls to default.
                    long usefullDownRate = 0;
                    finishTime = System.currentTimeMillis();
                    long timeSpan = finishTime - startTime;
                    // Average over the whole transfer: 10,000,000 bytes in 8000 ms gives 1,250,000
                    // bytes per second.
                    usefullDownRate = downloadSize * 1000 / timeSpan;
                    taskInfo.setUseful_down_rate(usefullDownRate);

                    // Without a tick there is no peak sample, so the average is used as the peak.
                    if (!speedSampled) {
                        taskInfo.setMax_down_rate(usefullDownRate);
                    }

                    taskInfo.setDownloadSize(downloadSize);
                    taskInfo.setDownTime(timeSpan);
                    taskInfo.setCode(200);
                    EventBus.getDefault().post(taskInfo);


                    break;
                default:
                    break;
            }
        }

    };

    private class DnsResolveTask implements Runnable {
        public void run() {
            // When extractIp returns a value, there is no lookup: DNS time is 0 and the ip comes
            // from extractHost(url).
            String hostIp = HostProbe.extractIp(url);
            if (hostIp == null) {
                // Otherwise probeHost does the lookup; success sends message 0 with its result,
                // and failure sends message 1.
                DnsResult result = HostProbe.probeHost(url);
                if (result.success) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else {
                DnsResult result = new DnsResult();
                result.success = true;
                result.ip = HostProbe.extractHost(url);
                result.dnsTime = 0l;

                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    private class HttpFetchTask implements Runnable {

        public void run() {
            // Each fetch uses a new client, whose connection manager is shut down at the end.
            HttpGet httpRequest = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            InputStream inputStream = null;
            HttpResponse response = null;
            HttpEntity entity = null;

            try {
                // Connect time runs from the call to execute until a 200 response is returned.
                connectStartTime = System.currentTimeMillis();
                response = httpClient.execute(httpRequest);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    connectedTime = System.currentTimeMillis();
                    taskInfo.setConnectTime(connectedTime - connectStartTime);
                    handler.sendEmptyMessage(2);
                    entity = response.getEntity();

                    // A negative value means the length is unknown; it is still stored as the file
                    // size.
                    long length = entity.getContentLength();
                    taskInfo.setFileSize(length);

                    inputStream = entity.getContent();
                    int temp = 0;
                    // The data is never used; the 64 KiB buffer exists only so the bytes can be
                    // counted.
                    byte[] data = new byte[64 * 1024];
                    // read runs before the cancel check, so one more block can be counted after a
                    // cancel.
                    while ((temp = inputStream.read(data)) != -1 && !cancelled) {
                        downloadSize += temp;
                    }
                    // Code 4 is sent when the byte count equals Content-Length, or when the length
                    // is unknown (negative) and the stream ended. A loop stopped by cancel sends
                    // no message.
                    if (downloadSize == entity.getContentLength() || (length < 0 && !cancelled)) {//下载完成
                    	Log.i("test", "total = " + downloadSize);
                        handler.sendEmptyMessage(4);
                    }
                } else {
                    // A status other than 200 becomes message 3; the handler does not read the
                    // status code in obj.
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = new Integer(response.getStatusLine().getStatusCode());
                    handler.sendMessage(msg);
                }
            } catch (ClientProtocolException e) {
                // Protocol and I/O failures report the same way as an HTTP status error.
                handler.sendEmptyMessage(3);
                e.printStackTrace();
            } catch (IOException e) {
                handler.sendEmptyMessage(3);
                e.printStackTrace();
            }
            if (inputStream != null && httpRequest != null) {
                try {
                    // The stream is closed only if the body was opened.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
    }
}
