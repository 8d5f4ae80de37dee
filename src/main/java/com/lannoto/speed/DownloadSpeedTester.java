/*
 * Measures download speed for a SpeedInfo task in stages: a lookup thread resolves the host, a
 * ping thread times five TCP connects, then five pooled workers stream HTTP GETs and add every
 * chunk to the static totalDownloaded. Each stage reports back to the handler with a message code:
 * 0 and 1 for the DNS result, 5 for the ping result, 2 when a worker starts, 3 when it fails and 4
 * to stop. The handler moves the test from one stage to the next and alone changes startedCount
 * and failureCount. Progress and final states are posted to EventBus on the task object itself. A
 * DownloadMonitor gets the task and handler once four workers have started, and workers leave
 * their loops when aborted or cancelled is set.
 */
package com.lannoto.speed;

import android.os.Handler;
import android.os.Message;

import com.lannoto.speedtest.bean.DnsResult;
import com.lannoto.speedtest.bean.NetSocketResult;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.device.HostProbe;
import com.lannoto.log.Logger;
import com.lannoto.socket.ProbeModels;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载测速
 */
public class DownloadSpeedTester {
    /**
     * Workers that have sent a start report (message 2) minus those that sent a failure (message
     * 3); scheduleDownloadWorker adds a replacement only while it is below 5.
     */
    private int startedCount = 0;
    /**
     * Failures in the current run; at 7 the handler ends the test with downState -1 instead of
     * scheduling a replacement.
     */
    private int failureCount = 0;
    /**
     * Set by the failure threshold or by message 4; volatile because worker threads read it after
     * every chunk while the handler thread writes it.
     */
    private volatile boolean aborted = false;
    /**
     * Once cancel() sets it, nothing here clears it, so every later start() on this instance
     * finishes the task at once with downState -2.
     */
    private volatile boolean cancelled = false;
    private String baseUrl;
    /**
     * Static, so every instance shares it. Each worker adds to it from its own thread under the
     * class lock, and start() zeroes it.
     */
    public static volatile long totalDownloaded = 0;

    /**
     * Written by the lookup thread for a domain host; the handler takes the time it reports from
     * the DnsResult in the message instead.
     */
    private long dnsTime = 0;//dns解析时间

    private ThreadPoolExecutor executor;

    private DownloadMonitor monitor;

    /**
     * The handler writes ping, DNS and state values into this object and posts the same object to
     * EventBus for both progress and the final result.
     */
    private SpeedInfo task;

    private int infoType = 1;

    /*启动下载工作任务*/
    private void scheduleDownloadWorker() {
        // A replacement needs a free slot (fewer than 5 started), fewer than 7 failures and a run
        // that is not stopped. Example: 4 started after 3 failures, so one new worker is queued.
        if (startedCount < 5
                && failureCount < 7
                && !aborted && !cancelled) {
            executor.execute(new DownloadWorker());
        }
    }


    public void cancel() {
        // Setting the flag first makes the handler ignore messages already queued and makes
        // workers leave their read loops; cancel() itself posts no final state.
        cancelled = true;
        if (monitor != null) {
            monitor.cancel();
        }
    }


    /**
     * 测试任务开始
     */
    public void start(final SpeedInfo task) {
        // A cancelled tester is not restarted: the task is posted as finished straight away.
        if (cancelled) {
            task.setDownState(-2);
            task.isFinish = true;
            EventBus.getDefault().post(task);
        } else {
            // Resets the per-run state; cancelled is deliberately left as it is.
            totalDownloaded = 0;
            dnsTime = 0;

            this.task = task;

            // Both the ping target and every worker's GET use this URL, and the lookup thread
            // reads it, so it must be set before startDnsLookup.
            baseUrl = task.s_url + "/download";

            Logger.debug("baseUrl=" + baseUrl);

            startedCount = 0;
            failureCount = 0;
            aborted = false;
            monitor = null;

            // shutdownNow() interrupts the workers of the previous run, which stop after their
            // current read. Their loops also stop through the aborted and cancelled flags.
            if (executor != null) { // 若线程池存在，则销毁
                executor.shutdownNow();
            }
            // 初始化线程池，核心5线程，最多6线程，1s后多余的空闲线程将被销毁
            executor = new ThreadPoolExecutor(5, 6, 1, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(128));
            executor.allowCoreThreadTimeOut(true);


            // For msg_type 3 the task is posted at each stage, with now_state 1 here, 2 after DNS
            // and 3 after the ping, so the caller can follow progress.
            if (this.task.msg_type == 3) {
                this.task.setNow_state(1);
                this.task.setDownState(200);
                EventBus.getDefault().post(this.task);
            }


            startDnsLookup();
        }
    }

    /**
     * DNS 任务：收集一次dns的信息
     * 每次开始测速的时候就会对Domain进行dns的解析
     */
    private void startDnsLookup() {
        // The lookup runs on a plain thread outside the pool and reports back only through the
        // handler.
        Thread dnsLookupThread = new Thread(new DnsLookupTask());
        dnsLookupThread.start();
    }

    /**
     * 开始多线程下载
     */
    private void startDownloadWorkers() {
        // Each of these sends message 2 as it starts, so the monitor is created when the fourth
        // start report arrives.
        executor.execute(new DownloadWorker());
        executor.execute(new DownloadWorker());
        executor.execute(new DownloadWorker());
        executor.execute(new DownloadWorker());
        executor.execute(new DownloadWorker());
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates this tester, and every case below runs on that one thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://DNS解析成功之后
                    if (!cancelled) {
                        Logger.debug("DNS_TIME_SUCCESS");
                        DnsResult dnsResult = (DnsResult) msg.obj;
                        // An IP-literal host arrives here with a dns time of 0.
                        task.s_ip = dnsResult.ip;
                        task.setDns_time(dnsResult.dnsTime);
                        if (task.msg_type == 3) {
                            task.setDownState(200);
                            task.setNow_state(2);
                            EventBus.getDefault().post(task);
                        }
                        // Downloading does not start here; it waits for a successful ping result
                        // in case 5.
                        Thread t = new Thread(new PingTask());
                        t.start();
                    }
                    break;
                case 1://DNS解析失败
                    if (!cancelled) {
                        Logger.debug("DNS_TIME_FAILURE");
                        task.isFinish = true;
                        task.setNow_state(-1);
                        task.setDownState(-1);
                        EventBus.getDefault().post(task);
                    }
                    break;
                case 2://开始下载
                    if (!cancelled) {
                        Logger.debug("START_DOWNLOAD");
                        task.setDownState(200);
                        // Counted when a worker is about to connect, before any data flows.
                        startedCount++;
                        // 第4个下载线程已启动，开始测速测量
                        if (monitor == null
                                && startedCount == 4) {
                            Logger.debug("开始测速");
                            monitor = new DownloadMonitor(task, handler);
                            monitor.start();
                        }
                    }
                    break;
                case 3:// 失败
                    if (!cancelled) {
                        Logger.debug("FAILURE");
                        failureCount++;
                        // Frees a start slot for the replacement. Example: 5 started and one
                        // fails, so the count becomes 4, failureCount 1, and
                        // scheduleDownloadWorker queues a new worker.
                        startedCount--;
                        if (failureCount >= 7) {// 超出失败阈值，终止下载
                            if (!aborted) {
                                // 获取失败原因
                                final int cause = (msg.obj == null) ? -1
                                        : (Integer) msg.obj;
                            }
                            // Stops the running workers at their next chunk and blocks any further
                            // replacement.
                            aborted = true;
                            task.isFinish = true;
                            task.setDownState(-1);
                            EventBus.getDefault().post(task);
                        } else {// 未超出失败阈值，重启下载
                            scheduleDownloadWorker();
                        }
                    }
                    break;
                case 4:// 停止下载线程
                    // Message 4 only stops the workers; it posts nothing and leaves the task state
                    // unchanged.
                    aborted = true;
                    break;
                case 5:// TCP ping 结果
                    if (!cancelled) {
                        // A ping task that throws sends an error rate of 100, so it fails below.
                        if (msg.obj != null) {
                            NetSocketResult tcpResult = (NetSocketResult) msg.obj;
                            task.setPing_loss(tcpResult.getError_rate());
                            task.setPing_max_time(tcpResult.getMax_time());
                            task.setPing_min_time(tcpResult.getMin_time());
                            task.setPing_svg_time(tcpResult.getSvg_time());
                            task.setPing_jitter_rate(tcpResult.getJitter_rate());
                            //排除PING失败的情况

                            if (tcpResult.getError_rate() == 100) {
                                Logger.debug("post eventbus tcpfailure");
                                task.isFinish = true;
                                task.setNow_state(-1);
                                task.setDownState(-1);
                                EventBus.getDefault().post(task);
                                return;
                            }

                            if (task.msg_type == 3) {
                                task.setNow_state(3);
                                EventBus.getDefault().post(task);
                            }
                            startDownloadWorkers();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 用TCP ping 方式测量延迟、丢包率和抖动
     */
    private class PingTask implements Runnable {
        @Override
        public void run() {
            List<ProbeModels.ProbeSample> data = new ArrayList<>();
            try {
                // The ping targets the same host and port that the workers will download from.
                URL url = new URL(baseUrl);
                InetAddress inetAddress = InetAddress.getByName(url.getHost());
                if (inetAddress != null) {
                    // A URL without an explicit port uses its scheme's default port.
                    SocketAddress remoteAddr = new InetSocketAddress(inetAddress, url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
                    // Probes run one after another, each waiting up to 2 s, so this stage can take
                    // about 10 s when every connect times out.
                    for (int i = 0; i < 5; i++) {
                        data.add(tcpPing(remoteAddr));
                    }
                }

                int reachableCount = 0;
                long sum_time = 0;
                int error_rate = 0;
                NetSocketResult socketResult = new NetSocketResult();

                List<ProbeModels.ProbeSample> reachableSamples = new ArrayList<ProbeModels.ProbeSample>();
                for (ProbeModels.ProbeSample p : data) {
                    if (p.reachable) {
                        reachableSamples.add(p);

                        // Scales each millisecond time by 1000 in place; max, min and average stay
                        // in this scaled unit, while the jitter is divided back by 1000 below.
                        p.time *= 1000;
                        sum_time += p.time;
                        reachableCount++;
                        if (p.time > socketResult.getMax_time()) {
                            socketResult.setMax_time(p.time);
                        }
                        // The first reachable sample seeds min, also when it is the max so far.
                        if (reachableCount == 1 || p.time < socketResult.getMin_time()) {
                            socketResult.setMin_time(p.time);
                        }
                    }
                }

                if (reachableSamples.size() > 0) {
                    // Only reachable samples go into the jitter; with none of them there is no
                    // mean to take, so it is set to 0.
                    double jitter_rate = computeJitter(reachableSamples);

                    socketResult.setJitter_rate(jitter_rate / 1000.0);
                } else {
                    socketResult.setJitter_rate(0);
                }

                // Percent of probes that failed, by integer division. Example: 5 probes with 3
                // connected gives (5-3)*100/5 = 40.
                error_rate = (data.size() - reachableCount) * 100 / data.size();

                socketResult.setError_rate(error_rate);

                if (reachableCount == 0) {
                    socketResult.setSvg_time(0);
                } else {
                    // Average of the reachable scaled times; for example 10000 and 30000 give
                    // 20000.
                    socketResult.setSvg_time(sum_time / reachableCount);
                }

                Logger.debug("max_time:" + socketResult.getMax_time() + "  min_time:" + socketResult.getMin_time() + " svg_time:" + socketResult.getSvg_time() + " error_rate=" + socketResult.getError_rate());

                // The handler copies these values into the task in case 5 and decides there
                // whether to download.
                Message msg = handler.obtainMessage();
                msg.what = 5;
                msg.obj = socketResult;
                handler.sendMessage(msg);


            } catch (Exception e) {
                // The catch still sends message 5, with every probe counted as lost, so the
                // handler reports the failure instead of downloading.
                e.printStackTrace();

                NetSocketResult failed = new NetSocketResult();
                failed.setError_rate(100);
                Message msg = handler.obtainMessage();
                msg.what = 5;
                msg.obj = failed;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 单次的TCP_PING 方式
     */
    private ProbeModels.ProbeSample tcpPing(SocketAddress address) {
        // Times one TCP handshake with a 2 s limit; the socket is closed right after, so no data
        // is sent.
        ProbeModels.ProbeSample probeSample = new ProbeModels.ProbeSample();
        Socket socket = new Socket();
        long start_time = System.currentTimeMillis();
        try {
            socket.connect(address, 2 * 1000);
            long end_time = System.currentTimeMillis();

            // Elapsed wall-clock milliseconds from the start of connect until it returned.
            probeSample.time = end_time - start_time;
            probeSample.reachable = true;

        } catch (SocketTimeoutException e) {
            // On a timeout or any other I/O error the sample is returned without this method
            // setting reachable or time.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return probeSample;
    }


    /**
     * 计算抖动（耗时的标准差）
     */
    private double computeJitter(List<ProbeModels.ProbeSample> aTimes) {
        // Population standard deviation of the scaled times: the mean, then the mean of the
        // squared deviations, then its square root. Example: 10000 and 30000 give a mean of 20000
        // and squared deviations of 1e8 each, so the root is 10000, which the caller turns into
        // 10.
        double lJitter = 0d;
        long time_sum = 0;
        for (int i = 0; i < aTimes.size(); i++) {
            time_sum += aTimes.get(i).time;
        }

        double avg = time_sum / aTimes.size();
        System.out.println(avg);

        long temp_time_sum = 0;
        for (int i = 0; i < aTimes.size(); i++) {
            double temp = aTimes.get(i).time - avg;
            temp_time_sum += (aTimes.get(i).time - avg) * temp;
        }

        lJitter = Math.sqrt(temp_time_sum / aTimes.size());

        return lJitter;
    }


    /**
     * 下载工作线程
     */
    private class DownloadWorker implements Runnable {
        /**
         * Each run makes one GET and reads until the end of the stream or a stop.
         */
        public void run() {
            download(baseUrl);
        }

        void download(String path) {
            URL url = null;
            BufferedInputStream bis = null;
            HttpURLConnection conn = null;
            long count = 0;
            try {
                url = new URL(path);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setChunkedStreamingMode(65536);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("User-Agent",
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
                // Reported before connecting, so a worker whose connection then fails is counted
                // as started and afterwards as failed.
                handler.sendEmptyMessage(2);
                conn.connect();
                int c = 0;
                byte[] buffer = new byte[65536];
                // A non-200 response reads nothing and counts as a failure, like an exception.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream(conn.getInputStream());
                    while ((c = bis.read(buffer)) != -1) {
                        // The flags are checked after each read, so up to 64 KiB can arrive after
                        // a stop without being counted. A worker of an earlier run is interrupted.
                        if (aborted || cancelled || Thread.currentThread().isInterrupted())// 即时停止下载任务
                        {
                            break;
                        }
                        // count is only this worker's total and is just printed; totalDownloaded
                        // is the shared sum.
                        count += c;
                        // The class lock serializes the read-modify-write across all workers;
                        // volatile alone does not make += atomic.
                        synchronized (DownloadSpeedTester.class) {
                            totalDownloaded += c;
                        }
                    }
                    System.out.println("c=" + c);
                    System.out.println("length=" + count);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, from a bad URL to a connection dropped in the middle of a read,
                // lands here and counts as one failure.
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = new Integer(-1);
                handler.sendMessage(msg);
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    conn.disconnect();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

        }


    }

    /**
     * DNS测速任务
     */
    private class DnsLookupTask implements Runnable {
        public void run() {
            // An IP literal needs no lookup and is reported as a success with time 0; otherwise
            // the success flag from probeHost decides between message 0 and message 1.
            if (HostProbe.extractIp(baseUrl) != null) {
                DnsResult dnsResult = new DnsResult();
                dnsResult.dnsTime = 0;//dns的时间为0
                dnsResult.ip = HostProbe.extractHost(baseUrl);
                Logger.debug("dns ip=" + dnsResult.ip);
                dnsResult.success = true;
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = dnsResult;
                handler.sendMessage(msg);
            } else //如果是域名的话
            {
                DnsResult dnsResult = HostProbe.probeHost(baseUrl);
                dnsTime = dnsResult.dnsTime;
                if (dnsResult.success) {

                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = dnsResult;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }


}
