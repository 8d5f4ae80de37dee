/*
 * Samples UploadSpeedTester's shared upload byte counter once a second for fifteen ticks and
 * reports current, running-average, peak and final-average upload speeds on a SpeedInfo posted
 * over EventBus. start() records the baselines and schedules SampleTask on a new Timer. The
 * per-tick display updates happen only when AppContext reports type 2. The tick-15 final average,
 * Handler message 5, timer shutdown and finish post run for any type. cancel() stops sampling
 * early and sets upload state -2.
 */
package com.lannoto.speed;

import android.os.Handler;

import com.lannoto.AppContext;
import com.lannoto.speedtest.bean.SpeedInfo;
import com.lannoto.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class UploadMonitor {
	/**
	 * Tick count, incremented at the start of each run; the phases switch at 4, 5 and 15.
	 */
	private int second = 0;
	private long lastTxBytes = 0;
	private long startTxBytes = 0;

	private long lastTimeStamp = 0;
	private long startTimeStamp = 0;

	private long finalAvgTxBytes = 0;
	private long finalAvgTimeStamp = 0;
	private long runningAvgTxBytes = 0;
	private long runningAvgTimeStamp = 0;
	private Timer timer;
	private Handler handler;
	private SpeedInfo speedInfo;
	TimerTask task;

	public UploadMonitor(Handler handler,SpeedInfo speedInfo) {
		this.handler = handler;
		timer = new Timer();
		this.speedInfo = speedInfo;
	}


	public void start(){
		lastTxBytes = UploadSpeedTester.totalUploaded;
		startTxBytes = UploadSpeedTester.totalUploaded;
		lastTimeStamp = System.currentTimeMillis();
		startTimeStamp = System.currentTimeMillis();
		task=new SampleTask();
		// Cancelling the old Timer first stops any schedule from an earlier start(), so only one
		// task samples at a time.
		timer.cancel();
		timer = new Timer();
		// A delay of 0 runs the first tick at once on the Timer's background thread, where all
		// posts and Handler calls happen.
		timer.schedule(task, 0, 1000);
	}
	private class SampleTask extends TimerTask {

		@Override
		public void run() {
			second++;
			long nowTotalTxBytes = UploadSpeedTester.totalUploaded;
			long nowTimeStamp = System.currentTimeMillis();
			Logger.debug("nowTotalTxBytes=" + nowTotalTxBytes + " lastTotalTxBytes=" + lastTxBytes);
			// Bytes sent since the previous tick; lastTxBytes is refreshed at the end of every
			// run, whatever the type.
			long tmpTxBytes = nowTotalTxBytes - lastTxBytes;
			if(AppContext.getInstance().getType()==2) {
				// The running-average baseline is taken at the last warm-up tick and is only set
				// when the type is 2.
				if (second == 4) {
					runningAvgTxBytes = UploadSpeedTester.totalUploaded;
					runningAvgTimeStamp = System.currentTimeMillis();
				}

				if (second <= 4 || second == 15) {
					if (second <= 4) {
						speedInfo.setNow_state(5);
						if (speedInfo.msg_type == 3) {
							speedInfo.setSec(second);
							EventBus.getDefault().post(speedInfo);
						}
					}
				} else {
					speedInfo.setNow_state(4);
					// A tick with no new bytes skips the whole update, so the previously posted
					// current speed stays in place.
					if (tmpTxBytes != 0) {

						long speed;
						if (nowTimeStamp - lastTimeStamp == 0) {
							speed = 0;
						} else {
							// Example: 120000 bytes over 1000 ms gives 1000 * 120000 / 1000 =
							// 120000 bytes per second.
							speed = 1000 * tmpTxBytes / (nowTimeStamp - lastTimeStamp);
						}
						Logger.debug("上传流量 nowTotalTxBytes=" + nowTotalTxBytes + " lastTotalTxBytes=" + lastTxBytes);
						Logger.debug("上传时间lastTimeStamp=" + lastTimeStamp + " nowTimeStamp=" + nowTimeStamp + " speed=" + speed);
						speedInfo.setNow_speed(speed);
						speedInfo.setIsUpload(true);

						long runningAvgSpeed;
						if (nowTimeStamp - runningAvgTimeStamp == 0) {
							runningAvgSpeed = 0;
						} else {
							// Averages from the tick-4 baseline, so warm-up traffic is left out.
							runningAvgSpeed = 1000 * (nowTotalTxBytes - runningAvgTxBytes) / (nowTimeStamp - runningAvgTimeStamp);
						}
						speedInfo.setSvg_up_rate(runningAvgSpeed);

						if (speed > speedInfo.getMax_up_rate()) {
							Logger.debug("setMax_up_ratedddddddd=" + speed);
							speedInfo.setMax_up_rate(speed);
						}

						if (speedInfo.msg_type == 3) {
							EventBus.getDefault().post(speedInfo);
						}
					}

				}
			}

			if (second == 15) {
				// The final average runs over ticks 5 to 15; isFinish is set and posted even when
				// the type is not 2.
				long finalAvgSpeed = 1000 * (nowTotalTxBytes - finalAvgTxBytes) / (nowTimeStamp - finalAvgTimeStamp);
				Logger.debug("nowTotalTxBytes=" + nowTotalTxBytes + " finalAvgTxBytes=" + finalAvgTxBytes + " nowTimeStamp=" + nowTimeStamp + " finalAvgTimeStamp=" + finalAvgTimeStamp);
				speedInfo.setSvg_up_rate(finalAvgSpeed);
				handler.sendEmptyMessage(5);
				stopTimers();
				speedInfo.isFinish = true;
				EventBus.getDefault().post(speedInfo);

			} else if (second > 4) {
				// Speed is recomputed here so the peak is tracked for any type, including ticks
				// that sent no bytes.
				long speed;
				if (nowTimeStamp - lastTimeStamp == 0) {
					speed = 0;
				} else {
					speed = 1000 * tmpTxBytes / (nowTimeStamp - lastTimeStamp);
				}

				if (second == 5) {
					// The final-average baseline is taken after tick 5's speed, so the average
					// spans about ten seconds.
					finalAvgTxBytes = UploadSpeedTester.totalUploaded;
					finalAvgTimeStamp = System.currentTimeMillis();

				}

				if (speed > speedInfo.getMax_up_rate()) {
					speedInfo.setMax_up_rate(speed);
				}
			}
			// Stored after all comparisons, so the next tick's delta starts from this sample.
			lastTxBytes = nowTotalTxBytes;
			lastTimeStamp = nowTimeStamp;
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
	 * Stops the timers, sets upload state -2 and posts; unlike the download monitor, it leaves
	 * isFinish unchanged.
	 */
	public void cancel() {
		stopTimers();
		speedInfo.setUpState(-2);
		EventBus.getDefault().post(speedInfo);
	}
}
