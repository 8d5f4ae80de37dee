/*
 * Runs a video streaming test against a URL. startTest resolves the host on a worker thread. The
 * handler's case 0 records the DNS data and calls start(), which prepares a MediaPlayer
 * asynchronously under a 10 s timeout. onPrepared rejects media shorter than 300000 ms with -3.
 * Otherwise it starts playback and a TrafficMonitor that sends speeds to the same handler: what=4
 * each second and what=3 as the final average. onInfo adds up buffering stalls, and case 3 turns
 * them into a buffer ratio and posts 200. Other outcomes are -1 for DNS failure, player error or
 * timeout, and -2 for cancel; a TimingEvent tells subscribers when playback timing starts or
 * stops.
 */
package com.lannoto.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import com.lannoto.AppContext;
import com.lannoto.device.HostProbe;
import com.lannoto.log.Logger;
import com.lannoto.net.http.timing.TimingEvent;
import com.lannoto.speedtest.bean.DnsResult;
import com.lannoto.speedtest.bean.VideoTaskInfo;

/**
 * 视频播放测试
 */
public class VideoPlayTask implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

    /**
     * One result object, changed and posted again for progress and for the final outcome.
     */
    private VideoTaskInfo taskInfo;
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    private String url;
    private Context context;

    /**
     * One-shot preparation timeout and its timer.
     */
    private TimeoutTask timeoutTask;
    private Timer mTimer;
    /**
     * Created on the first successful preparation of a test; its messages arrive at this class's
     * handler.
     */
    private TrafficMonitor monitor;

    /**
     * bufferStartTime greater than bufferEndTime means a stall is still open.
     */
    private long bufferStartTime = 0l;
    private long bufferEndTime = 0l;
    private long totalBufferTime = 0l;

    /**
     * Media length in ms, from getDuration.
     */
    private int mDuration;

    private boolean cancelled = false;

    public VideoPlayTask(Context context, SurfaceHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Stops the monitor without an average report, so the -2 posted here is the only outcome.
     */
    public void cancel() {
        this.cancelled = true;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (monitor != null) {
            monitor.stop();
        }

        Logger.debug("MediaplayState.FINISH out break");
        taskInfo.setCode(-2);
        taskInfo.isFinish = true;
        EventBus.getDefault().post(taskInfo);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * When already cancelled, the passed object gets -2 and is posted without being stored.
     */
    public void startTest(VideoTaskInfo taskInfo) {
    	Logger.debug( "视频开测");
        if (cancelled) {
            Logger.debug("MediaplayState.FINISH out break runTest");
            taskInfo.setCode(-2);
            taskInfo.isFinish = true;
            EventBus.getDefault().post(taskInfo);
        } else {
            this.taskInfo = taskInfo;
            this.url = taskInfo.s_url;
            bufferStartTime = 0l;
            bufferEndTime = 0l;
            totalBufferTime = 0l;
            // Cleared so that onPrepared creates a new monitor for this test.
            monitor = null;
            totalBufferTime = 0l;
            Thread t = new Thread(new MediaDnsResolveTask());
            t.start();
        }
    }

    /**
     * The 10 s timer starts after prepareAsync and is cancelled when preparation ends, in onPrepared
     * or onError. If preparation stalls, or setDataSource throws (which is only printed),
     * TimeoutTask reports -1.
     */
    private void start() {
        // The player is created even when cancelled, but it is only configured and prepared when
        // not.
        mediaPlayer = new MediaPlayer();
        if (!cancelled) {
        	Logger.debug( "isOutBreak=" + cancelled);
            // The display surface and listeners are set before prepareAsync so no callback is
            // missed.
            mediaPlayer.setDisplay(this.holder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);

            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            timeoutTask = new TimeoutTask();
            mTimer = new Timer();
            // Fires once, 10000 ms later, unless onPrepared, onError, onCompletion, case 3 or
            // cancel clears it first.
            mTimer.schedule(timeoutTask, 10000);
        }
    }

    /**
     * Runs on the Timer thread. It sends TimingEvent with enabled false as well as the -1 report.
     */
    public class TimeoutTask extends TimerTask {
        public void run() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            TimingEvent timingMessage = new TimingEvent();
            timingMessage.setEnabled(false);
            EventBus.getDefault().post(timingMessage);

            taskInfo.setCode(-1);
            taskInfo.isFinish = true;
            EventBus.getDefault().post(taskInfo);
        }
    }

    /**
     * Bound to the Looper of the thread that constructs this task; DNS and TrafficMonitor messages
     * both arrive here, and monitor message 2 falls to default.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // DNS resolved
                	Logger.debug(  "DNS_TIME_SUCCESS");
                    DnsResult dnsResult = (DnsResult) msg.obj;
                    taskInfo.setDns_time(dnsResult.dnsTime);
                    taskInfo.s_ip = dnsResult.ip;
                    // A cancel during DNS has already posted -2, so no player is made.
                    if (!cancelled)
                        start();
                    break;
                case 1: // DNS failed
                	Logger.debug("DNS_TIME_FAILURE");
                    taskInfo.setCode(-1);
                    taskInfo.isFinish = true;
                    EventBus.getDefault().post(taskInfo);
                    break;
                // Comes from the monitor at tick 300 or from monitor.finish() in onCompletion.
                case 3: // test finished, obj is the average speed
					Logger.debug( "MediaplayState.FINISH");
                    taskInfo.setSvg_down_rate((Long) msg.obj);
                    // A stall still open when the test ends counts up to now.
                    if (bufferStartTime > bufferEndTime) {
                        totalBufferTime += System.currentTimeMillis() - bufferStartTime;
                    }
                    // Ratio as a percent of the fixed 300000 ms test; 15,000 ms of stalls gives
                    // 15000 * 100 / 300000 = 5.
                    if (totalBufferTime == 0)
                        taskInfo.setBuffer_ratio(0);
                    else
                        taskInfo.setBuffer_ratio(totalBufferTime * 100 / 300000);

                    taskInfo.isFinish = true;
                    taskInfo.setCode(200);
                    Logger.debug( "svg_rate=" + taskInfo.getSvg_down_rate());
                    EventBus.getDefault().post(taskInfo);

                    // Once the result is posted, any timer and player left are released.
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                        timeoutTask = null;
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    break;

                case 4: // per-second play progress
                    // The check skips updates that arrive after the player is released.
                    if (mediaPlayer != null) {
						// Live progress is posted only for AppContext type 2 with msg_type 3; time
						// is the playback position in ms.
						if(AppContext.getInstance().getType()==2&&taskInfo.msg_type==3){
	                        if (totalBufferTime == 0)
	                            taskInfo.setBuffer_ratio(0);
	                        else
	                            taskInfo.setBuffer_ratio(totalBufferTime * 100 / 300000);
	                        taskInfo.setNow_speed((Long) msg.obj);
	                        taskInfo.setTime(mediaPlayer.getCurrentPosition());
	                        EventBus.getDefault().post(taskInfo);
						} 
                    }
                    break;
                default:
                    break;
            }
        }

    };

    //////////////////////////Dns解析任务////////////////////////////

    private class MediaDnsResolveTask implements Runnable {

        public void run() {
            // When extractIp returns a value, there is no lookup: DNS time is 0 and the ip comes
            // from extractHost(url); otherwise probeHost's result picks message 0 or 1.
            String hostIp = HostProbe.extractIp(url);
            if (hostIp != null) {
                DnsResult result = new DnsResult();
                result.dnsTime = 0l;
                result.ip = HostProbe.extractHost(url);
                result.success = true;

                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                DnsResult result = HostProbe.probeHost(url);
                if (result.success) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {


    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    	Logger.debug( "onCompletion");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (monitor != null) {
            monitor.finish();
        }
    }

    /**
     * The what value is only logged. Every error leads to the monitor stopping, a -1 report and
     * TimingEvent being disabled. Returning false follows the MediaPlayer contract for an
     * unhandled error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	Log.i("test", "MediaplayState.....what = " + what);
    	switch (what) {
		case MediaPlayer.MEDIA_ERROR_IO:
			Log.d("mediplaytask", "MEDIA_ERROR_IO");
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			Log.d("mediplaytask", "MEDIA_ERROR_MALFORMED");
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			Log.d("mediplaytask", "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.d("mediplaytask", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.d("mediplaytask", "MEDIA_ERROR_UNKNOWN");
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			Log.d("mediplaytask", "MEDIA_ERROR_UNSUPPORTED");
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			Log.d("mediplaytask", "MEDIA_ERROR_TIMED_OUT");
			break;
		default:
			break;
		}
        Logger.debug("MediaplayState.onError");
        // stop, not finish, so no average is sent after the error.
        if (monitor != null) {
            monitor.stop();
        }
        // An error while preparing ends the test, so the preparation timeout must not report too.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        taskInfo.setCode(-1);
        taskInfo.isFinish = true;
        EventBus.getDefault().post(taskInfo);

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Tells subscribers that playback timing has ended.
        TimingEvent timingMessage = new TimingEvent();
        timingMessage.setEnabled(false);
        EventBus.getDefault().post(timingMessage);

        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
    	Log.i("test", "onInfo.....what = " + what);

        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Start of a stall.
                bufferStartTime = System.currentTimeMillis();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            	// Each BUFFERING_END counts one pause and adds that stall's length; a start at
            	// 1000 and an end at 3500 adds 2500 ms.
            	int pause=taskInfo.getPause_frequency()+1;
                taskInfo.setPause_frequency(pause);
                bufferEndTime = System.currentTimeMillis();
                totalBufferTime += bufferEndTime - bufferStartTime;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    	Logger.debug( "onPrepared");
        // Under 300000 ms the media cannot last the whole test, so it is rejected with -3.
        mDuration = mediaPlayer.getDuration();
        if (mDuration < 300000) {
            // Preparation is over, so its timeout is cleared here too.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            taskInfo.setCode(-3);
            taskInfo.isFinish = true;
            EventBus.getDefault().post(taskInfo);

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            Log.i("test", "duration = " + mDuration);
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }

            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            // Playback starts before the monitor, so the monitor's baselines are taken once
            // playback has begun.
            mediaPlayer.start();

            // The null check keeps one monitor per test.
            if (monitor == null) {
                monitor = new TrafficMonitor(handler, context);
                monitor.start();
            }
            // Subscribers get the media duration and a signal that playback has started.
            TimingEvent timingMessage = new TimingEvent();
            timingMessage.setDuration(mDuration);
            timingMessage.setEnabled(true);
            EventBus.getDefault().post(timingMessage);
        }
    }
}
