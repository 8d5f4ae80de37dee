/*
 * Measures TCP connect latency to a "host[:port]" target and reports progress through an Android
 * Handler. start resolves the host on a new background thread, then summarize calls probeTcp
 * probeCount times in sequence against the same address. Each attempt sends a text message (what 1
 * on success, 3 on failure), and once all attempts finish the aggregated NetSocketResult is sent
 * with what 2. The samples list, timeout, probeCount, port and handler are instance state set by
 * start and read by the probing thread, so one instance should run one probe at a time.
 */
package com.lannoto.socket;

import android.os.Handler;
import android.os.Message;

import com.lannoto.log.Logger;
import com.lannoto.speedtest.bean.NetSocketResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SocketProbe {
    /**
     * Port used when no port was parsed from the target, i.e. when port is still 0.
     */
    private final int defaultPort = 80;
    /**
     * Connect timeout in milliseconds; start always overwrites it, with 2000 when the caller
     * passes zero or less.
     */
    private int timeout = 30000;
    private String url;

    private List<ProbeModels.ProbeSample> samples;
    private int port;
    private boolean cancelled = false;

    private Socket socket;
    /**
     * Number of connect attempts per run; start always overwrites it, with 5 when the caller
     * passes zero or less.
     */
    private int probeCount = 4;
    private Handler handler;

    public SocketProbe() {

    }

    /**
     * Returns at once; DNS lookup and all probes run on a new thread and deliver results only
     * through the handler.
     */
    public void start(final String url, int count, int time, final Handler handler) {
        Logger.debug("NetSocketBean 1");
        Logger.debug("NetSocketBean 2");

        this.handler = handler;
        if (count > 0) {
            probeCount = count;
        } else {
            probeCount = 5;
        }
        if (time > 0) {
            timeout = time;
        } else {
            timeout = 2000;
        }
        this.url = url;
        samples = new ArrayList();
        String[] urls_port = this.url.split(":");

        // A missing or non-numeric port leaves the port field unchanged (0 on a fresh instance),
        // which summarize turns into port 80.
        if (urls_port.length == 2) {
            try {
                port = Integer.parseInt(urls_port[1]);
            } catch (Exception e) {

            }
        }
        final String host = urls_port[0];
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Logger.debug("host:" + host + "  port:" + port);
                    // getByName throws UnknownHostException rather than returning null when
                    // resolution fails, so the catch below carries the failure report.
                    InetAddress addr = InetAddress.getByName(host);

                    if (addr != null) {
                        summarize(addr, port);
                    } else {
                        String notFoundMessage = "DNS: Could not find host - " + host + ", aborting";
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = notFoundMessage;
                        handler.sendMessage(msg);

                    }
                } catch (UnknownHostException e) {
                    String notFoundMessage = "DNS: Could not find host - " + host + ", aborting";
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = notFoundMessage;
                    handler.sendMessage(msg);
                }
            }
        };
        thread.start();
    }

    /**
     * Opens a new socket per attempt and times only connect(); the socket is closed in finally
     * whether or not it connected, so each sample measures a fresh handshake.
     */
    private ProbeModels.ProbeSample probeTcp(SocketAddress socketAddress, String ip, int port) {
        ProbeModels.ProbeSample sample = new ProbeModels.ProbeSample();
        try {
            socket = new Socket();
            long timeStarted = System.currentTimeMillis();
            socket.connect(socketAddress, timeout);
            // Wall-clock milliseconds, so a connect faster than 1 ms records 0 while still
            // counting as reachable.
            long timeToConnect = System.currentTimeMillis() - timeStarted;
            sample.time = timeToConnect;
            sample.reachable = true;
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = "Probing " + ip + ":" + port + "/tcp- Port is open - time=" + timeToConnect + "ms\n";
            handler.sendMessage(msg);
        } catch (SocketTimeoutException e) {
            // Socket Timeout, Port is closed or Host is down
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = "Probing " + ip + ":" + port + "/tcpconnect timeout\n";
            handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = "Probing " + ip + ":" + port + "/tcp aborting\n";
            handler.sendMessage(msg);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sample;
    }

    /**
     * Runs on the probing thread; it fills the shared samples list, derives the statistics from it
     * and posts the finished result to the handler as what 2.
     */
    private NetSocketResult summarize(InetAddress address, int port) {
        NetSocketResult result = new NetSocketResult();
        int _port = defaultPort;
        if (port != 0) {
            _port = port;
        }

        if (address != null) {
            /* Probe the address probeCount times */
            SocketAddress socketAddress = new InetSocketAddress(address, _port);

            // Attempts run one after another, so a run against an unreachable host can take up to
            // probeCount times the timeout, e.g. 5 × 2000 ms = 10 s with the defaults.
            for (int i = 0; i < probeCount; i++) {
                ProbeModels.ProbeSample probe = probeTcp(socketAddress, address.getHostAddress(), _port);
                samples.add(probe);
            }
        }

        int successCount = 0;
        long sum = 0;

        for (ProbeModels.ProbeSample sample : samples) {
            if (sample.reachable) {
                sum += sample.time;
                successCount++;
                // The first reachable sample seeds min (a 0 ms connect is a real time, not unset).
                if (successCount == 1) {
                    result.setMin_time(sample.time);
                }
                if (sample.time > result.getMax_time()) {
                    result.setMax_time(sample.time);
                }
                if (sample.time < result.getMin_time()) {
                    result.setMin_time(sample.time);
                }
            }
        }
        // Percentage of failed attempts in integer math, e.g. 1 success out of 4 gives (4 - 1) *
        // 100 / 4 = 75.
        result.setError_rate((samples.size() - successCount) * 100 / samples.size());
        // Average over successful attempts only, e.g. times 10, 20 and 30 ms give 60 / 3 = 20;
        // with no successes the average is set to 0 instead of dividing by zero.
        if (sum == 0 || successCount == 0) {
            result.setSvg_time(0L);
        } else {
            result.setSvg_time(sum / successCount);
        }
        result.s_ip = address.getHostAddress();
        // Code 200 is set whenever probing completed, even if every attempt failed; callers read
        // error_rate to tell reachability.
        result.setCode(200);

        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = result;
        handler.sendMessage(msg);

        Logger.debug("max_time:" + result.getMax_time() + "  min_time:" + result.getMin_time() + " svg_time:" + result.getSvg_time());
        return result;
    }

}
