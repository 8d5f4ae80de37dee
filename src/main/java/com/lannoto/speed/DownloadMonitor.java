/*
 * Samples the shared download byte counter once a second for fifteen ticks and turns it into
 * current, running-average, peak and final-average speeds stored on a SpeedInfo that is posted
 * over EventBus. start() records the baselines and schedules SampleTask on a fresh Timer. Ticks
 * 1–4 are a warm-up that only report progress, and ticks 5–14 compute speeds. Tick 15 computes the
 * final average, sends message 4 to the Handler and stops the timer. cancel() stops sampling early
 * and marks the test as aborted.
 */
package com.lannoto.speed;

import android.os.Handler;

import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadMonitor {
	/**
	 * Tick count, incremented at the start of each run; the phase boundaries at 4, 5 and 15 are
	 * tested against it.
	 */
	private int second = 0;
	private long startRxBytes = 0;
	private long lastTimeStamp = 0;
	private long finalAvgRxBytes = 0;
	private long finalAvgTimeStamp = 0;
	private long runningAvgRxBytes = 0;
	private long runningAvgTimeStamp = 0;
	private long lastRxBytes=0;
	private SpeedInfo speedInfo;
	private Handler handler;
	private Timer timer;
	TimerTask task;

	public DownloadMonitor(SpeedInfo speedInfo,Handler handler) {
		this.speedInfo = speedInfo;
		this.handler=handler;
		// This Timer is cancelled and replaced in start(), so it never runs a task itself.
		timer = new Timer();
	}

	public void start(){
		startRxBytes = DownloadSpeedTester.totalDownloaded;
		lastRxBytes = DownloadSpeedTester.totalDownloaded;
		lastTimeStamp = System.currentTimeMillis();
		task=new SampleTask();
		// Cancelling before replacing stops any schedule left by an earlier start(), so only one
		// task samples at a time.
		timer.cancel();
		timer=new Timer();
		// A delay of 0 makes the first tick run at once on the Timer's background thread, where
		// all of SampleTask's EventBus posts and Handler calls happen.
		timer.schedule(task, 0, 1000);
	}


	private class SampleTask extends TimerTask
	{

		@Override
		public void run()
		{
			second++;
			long nowTotalRxBytes = DownloadSpeedTester.totalDownloaded;
			long nowTimeStamp = System.currentTimeMillis();
			long rxBytesSinceStart = nowTotalRxBytes - startRxBytes;
			long speed = 0;
			// The running-average baseline is taken at the last warm-up tick, so ramp-up traffic
			// is excluded.
			if (second == 4)
			{
				runningAvgRxBytes = DownloadSpeedTester.totalDownloaded;
				runningAvgTimeStamp = System.currentTimeMillis();
			}



			if (second <= 4 || second == 15){
				if(second <= 4){
					speedInfo.setNow_state(6);
					if (speedInfo.msg_type == 3)
					{
						speedInfo.setSec(second);
						EventBus.getDefault().post(speedInfo);
					}
				}
			}else{
				speedInfo.setNow_state(3);
				if (nowTimeStamp - lastTimeStamp == 0)
				{
					speed = 0;
				}
				else
				{
					// Bytes per second over the last tick, e.g. 250000 bytes in 1000 ms gives 1000
					// * 250000 / 1000 = 250000.
					speed = 1000 * (nowTotalRxBytes-lastRxBytes) / (nowTimeStamp - lastTimeStamp);
				}
				Logger.debug("下载速度：rxBytesSinceStart=" + rxBytesSinceStart + "  nowTimeStamp=" + nowTimeStamp + " lastTimeStamp=" + lastTimeStamp + " speed=" + speed);
				speedInfo.setNow_speed(speed);
				speedInfo.setIsUpload(false);

				long runningAvgSpeed;
				if (nowTimeStamp - runningAvgTimeStamp == 0)
				{
					runningAvgSpeed = 0;
				}
				else
				{
					// Averages over everything since the tick-4 baseline, so it covers tick 5
					// onward.
					runningAvgSpeed = 1000 * (nowTotalRxBytes - runningAvgRxBytes) / (nowTimeStamp - runningAvgTimeStamp);
				}
				speedInfo.setSvg_down_rate(runningAvgSpeed);

				if (speed > speedInfo.getMax_down_rate())
				{
					Logger.debug("getMax_down_rate=" + speed);
					speedInfo.setMax_down_rate(speed);
				}
				if (speedInfo.msg_type == 3)
				{
					EventBus.getDefault().post(speedInfo);
				}
			}
            // Updated on every tick, including warm-up, so tick 5's speed measures only the
            // interval since tick 4.
            lastRxBytes = nowTotalRxBytes;
			lastTimeStamp = nowTimeStamp;


			if (second == 15)
			{

				Logger.debug("结束");
				// The final average runs from the tick-5 baseline, about ten seconds of data.
				long finalAvgSpeed = 1000 * (nowTotalRxBytes - finalAvgRxBytes) / (nowTimeStamp - finalAvgTimeStamp);
				speedInfo.setSvg_down_rate(finalAvgSpeed);
				handler.sendEmptyMessage(4);
				stopTimers();
				speedInfo.setIsDownloadFinish(true);
				EventBus.getDefault().post(speedInfo);
			}else if(second > 4){
				if (second == 5)
				{
					// This baseline is set after tick 5's own speed was computed, and the final
					// average is measured from here.
					finalAvgRxBytes = DownloadSpeedTester.totalDownloaded;
					finalAvgTimeStamp = System.currentTimeMillis();
				}
				if (speed > speedInfo.getMax_down_rate())
				{
					speedInfo.setMax_down_rate(speed);
				}
            }
		}
	}



	private void stopTimers() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Stops sampling, sets download state -2, sets isFinish and posts the SpeedInfo.
	 */
	public void cancel() {
		stopTimers();
		speedInfo.setDownState(-2);
		speedInfo.isFinish = true;
		EventBus.getDefault().post(speedInfo);
	}
}
