/*
 * Measures TCP connect latency for the target in a caller-supplied NetSocketResult and posts that
 * same object on the EventBus when done. start parses "host[:port]" from s_url, resolves the host
 * on a background thread, then summarize makes four sequential timed connects and writes min, max,
 * average and error rate into the bean. The outcome code is 200 if any attempt connected, -1 on
 * DNS failure or when all four failed, and -2 if cancel was called before start. Unlike
 * SocketProbe, no per-attempt progress is reported.
 */
package com.lannoto.socket;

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

import org.greenrobot.eventbus.EventBus;

public class SocketTester {
    private final int defaultPort = 80;
    /**
     * Connect timeout in milliseconds for each of the four attempts, so an unreachable host can
     * take up to 4 × 30 s.
     */
    private final int TIME_OUT = 30000;
    private String url;

    private List<ProbeModels.ProbeSample> samples;
    private int port;
    private boolean cancelled = false;

    private Socket socket;
    /**
     * The caller's bean, stored by start and filled in place by summarize; the same object is
     * posted on the EventBus.
     */
    private NetSocketResult result;

    public SocketTester() {

    }

    /**
     * Only checked at the top of start, so cancelling while a run is already in progress does not
     * stop it.
     */
    public void cancel() {
        cancelled = true;
    }

    public void start(final NetSocketResult bean) {

        Logger.debug("NetSocketBean 1");
        if (cancelled) {
            bean.setCode(-2);
            bean.isFinish = true;
            EventBus.getDefault().post(bean);
            return;
        }
        Logger.debug("NetSocketBean 2");

        result = bean;
        url = result.s_url;
        samples = new ArrayList();
        // A missing or non-numeric port leaves the port field as it was, 0 on a fresh instance,
        // which summarize maps to port 80.
        String[] urls_port = url.split(":");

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
                    Logger.debug("host:" + url);
                    InetAddress addr = InetAddress.getByName(host);
                    // The resolved address is written before probing so the posted result carries
                    // the IP even if every connect fails.
                    result.s_ip = addr.getHostAddress();

                    if (addr != null) {
                        summarize(addr, port);
                        result.isFinish = true;

                        // An error rate of 100 means no attempt connected, which is reported as
                        // failure even though DNS succeeded.
                        if (result.getError_rate() == 100) {
                            result.setCode(-1);
                        } else {
                            result.setCode(200);
                        }

                        EventBus.getDefault().post(result);
                    } else {
                        result.setCode(-1);
                        result.isFinish = true;
                        EventBus.getDefault().post(result);
                    }
                } catch (UnknownHostException e) {
                    result.setCode(-1);
                    result.isFinish = true;
                    EventBus.getDefault().post(result);
                }
            }
        };
        thread.start();
    }

    /**
     * Fresh socket per attempt, closed in finally; a failed attempt leaves reachable false and
     * time 0, so it counts only toward the error rate.
     */
    private ProbeModels.ProbeSample probeTcp(SocketAddress socketAddress) {
        ProbeModels.ProbeSample sample = new ProbeModels.ProbeSample();
        try {
            socket = new Socket();
            long timeStarted = System.currentTimeMillis();
            socket.connect(socketAddress, TIME_OUT);
            long timeToConnect = System.currentTimeMillis() - timeStarted;
            sample.time = timeToConnect;
            sample.reachable = true;
        } catch (SocketTimeoutException e) {
            // Socket Timeout, Port is closed or Host is down
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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

    private NetSocketResult summarize(InetAddress address, int port) {
        int _port = defaultPort;
        if (port != 0) {
            _port = port;
        }

        if (address != null) {
            /* Probe the address four times */
            SocketAddress socketAddress = new InetSocketAddress(address, _port);

            // The attempt count is fixed at four here, which makes the error rate step in 25-point
            // increments: 0, 25, 50, 75 or 100.
            for (int i = 0; i < 4; i++) {
                ProbeModels.ProbeSample probe = probeTcp(socketAddress);
                samples.add(probe);
            }
        }

        int successCount = 0;
        long sum = 0;

        for (ProbeModels.ProbeSample sample : samples) {
            if (sample.reachable) {
                // Times are measured in milliseconds and scaled by 1000 here, so min, max and
                // average are stored in microsecond units with millisecond resolution, e.g. a 12
                // ms connect is stored as 12000.
                sample.time *= 1000l;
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
        // E.g. 3 of 4 attempts connected gives (4 - 3) * 100 / 4 = 25.
        result.setError_rate((samples.size() - successCount) * 100 / samples.size());
        // Average over successful attempts only; with none, 0 is stored rather than dividing by
        // zero.
        if (sum == 0 || successCount == 0) {
            result.setSvg_time(0L);
        } else {
            result.setSvg_time(sum / successCount);
        }
        Logger.debug("max_time:" + result.getMax_time() + "  min_time:" + result.getMin_time() + " svg_time:" + result.getSvg_time());
        return result;
    }

}
