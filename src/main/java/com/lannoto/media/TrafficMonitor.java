/*
 * Turns the device-wide received-byte counter into download speeds for a caller's Handler, as Long
 * bytes per second. A Timer fires once at start and then every second. Each tick sends what=4, the
 * speed since the previous tick. Every 10th tick it also sends what=2, the speed over that 10-tick
 * window. The average since start goes out as what=3, either at tick 300, after which the monitor
 * stops itself, or when finish() is called. stop() ends sampling with no report.
 */
package com.lannoto.media;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import com.lannoto.log.Logger;

public class TrafficMonitor {
    /**
     * Ticks so far; the first tick runs at once, so it sees the value 1.
     */
    private int second = 0;
    /**
     * Separate baselines for the whole test, the 10-tick window and the last tick.
     */
    private long startTotalBytes = 0l;
    private long startTime = 0l;
    private long lastWindowBytes = 0l;
    private long lastWindowTime = 0l;
    private long lastSpeedBytes = 0l;
    private long lastSpeedTime = 0l;
    private boolean stopped = false;
    private Context context;
    private Handler messageHandler;

    private Timer timer;

    public TrafficMonitor(Handler messageHandler, Context context) {
        super();
        this.context = context;
        this.second = 0;
        this.messageHandler = messageHandler;
        timer = new Timer();
    }

    public void start() {
        // The uid counter only decides whether traffic stats are supported; the bytes read are the
        // device total. When unsupported, every reading is 0, so every speed is 0.
        startTotalBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0l : TrafficStats.getTotalRxBytes();
        lastWindowBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0l : TrafficStats.getTotalRxBytes();
        lastSpeedBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0l : TrafficStats.getTotalRxBytes();
        startTime = System.currentTimeMillis();
        lastWindowTime = System.currentTimeMillis();
        lastSpeedTime = System.currentTimeMillis();
        // Delay 0, period 1000 ms.
        timer.schedule(monitorTask, 0, 1000);
    }

    public void stop() {
        this.stopped = true;
        this.cancelTimer();
    }

    /**
     * Synchronized because both the caller's thread, through stop or finish, and the timer thread,
     * at tick 300, can call it.
     */
    private synchronized void cancelTimer() {
        if (monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Stops ticking, then reports the whole-test average: 60,000,000 bytes over 120,000 ms gives
     * what=3 with 500,000.
     */
    public void finish() {
        this.cancelTimer();
        long nowTotalRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
	    long speed = 0l;
        if (nowTotalRxBytes - startTotalBytes == 0)
            speed = 0;
        else
            speed = ((nowTotalRxBytes - startTotalBytes) * 1000 / (nowTimeStamp - startTime));
        Logger.debug( "nowTotalRxBytes=" + nowTotalRxBytes + " lastTotalRxBytes=" + startTotalBytes + " nowTimeStamp=" + nowTimeStamp + "lastTimeStamp="
                + startTime + "speed=" + speed);
        Message msg = new Message();
        msg.what = 3;
        msg.obj = new Long(speed);
        Logger.debug( "speedLong=" + msg.obj);
        messageHandler.sendMessage(msg);
    }

    /**
     * Runs on the Timer thread; the Handler delivers each message on its own thread.
     */
    TimerTask monitorTask = new TimerTask() {

        @Override
        public void run() {
            second++;
            Logger.debug( "视频播放时间1:" + second);
            long nowTotalRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes();
            long nowTimeStamp = System.currentTimeMillis();
            // The first tick can fall in the same millisecond as start(), so no time has passed.
            long speed = ((nowTotalRxBytes - lastSpeedBytes) == 0 || nowTimeStamp == lastSpeedTime ? 0 : (nowTotalRxBytes - lastSpeedBytes) * 1000 / (nowTimeStamp - lastSpeedTime));
            // Per-tick baselines move forward on every tick, so what=4 covers only the last
            // interval.
            lastSpeedTime = nowTimeStamp;
            lastSpeedBytes = nowTotalRxBytes;

            // per-second speed
            Message speedMsg = new Message();
            speedMsg.what = 4;
            speedMsg.obj = new Long(speed);
            messageHandler.sendMessage(speedMsg);
            
        	// Window example: 5,000,000 bytes over 10,000 ms gives 500,000 bytes per second.
        	if (second % 10 == 0) {
        		long windowSpeed = ((nowTotalRxBytes - lastWindowBytes) == 0 ? 0 : (nowTotalRxBytes - lastWindowBytes) * 1000 / (nowTimeStamp - lastWindowTime));
                // The window baselines move forward only every 10th tick.
                lastWindowTime = nowTimeStamp;
                lastWindowBytes = nowTotalRxBytes;
                Message windowMsg = new Message();
                windowMsg.what = 2;
                windowMsg.obj = new Long(windowSpeed);
                messageHandler.sendMessage(windowMsg);
			}

            // average speed over the whole test, sent after 300 seconds
            if (second == 300) {
                // Ticks run at 0, 1000, 2000 ms and so on, so tick 300 comes about 299 s after
                // start.
                long speedLong = 0l;
                if (nowTotalRxBytes - startTotalBytes == 0) {
                    speedLong = 0;
                } else {
                    speedLong = ((nowTotalRxBytes - startTotalBytes) * 1000 / (nowTimeStamp - startTime));
                }
                Logger.debug("nowTotalRxBytes=" + nowTotalRxBytes + " lastTotalRxBytes="
                        + startTotalBytes + " nowTimeStamp=" + nowTimeStamp + "lastTimeStamp=" + startTime + "speed=" + speedLong);
                Message averageMsg = new Message();
                averageMsg.what = 3;
                averageMsg.obj = new Long(speedLong);
                Logger.debug("speedLong=" + averageMsg.obj);
                messageHandler.sendMessage(averageMsg);
                // Cancelling from inside run lets this run finish, and no later tick runs.
                cancelTimer();
            }
        }
    };

}
