/*
 * Times a web page load in a WebView and reports DNS time, first-screen time, full load time and
 * download rate through a WebTestResult posted on the EventBus. runTest resets per-run state,
 * starts a one-second watchdog timer and a DNS thread; the handler then records DNS data and
 * starts loading the page. Once the title arrives, injected JavaScript reports first-screen and
 * load timestamps through prompt(), which onJsPrompt parses, and the result is posted when both
 * have arrived. Main-frame load errors, DNS failure and the 30-second watchdog each finish the run
 * with code -1, and cancel finishes it with -2.
 */
package com.lannoto.webtest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannoto.device.HostProbe;
import com.lannoto.log.Logger;
import com.lannoto.speedtest.bean.DnsResult;
import com.lannoto.speedtest.bean.WebTestResult;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class WebPageTester {
    private WebView webView;
    private String baseUrl;

    private Context context;
    // Byte counter snapshot taken at the first onPageStarted; the download rate is the counter
    // difference between that point and the final prompt.
    private long startRxBytes = 0;
    // Epoch milliseconds of the first onPageStarted; the first-screen and load timestamps reported
    // by JavaScript are measured against it.
    private long pageStartTime = 0;
    private long firstScreenTime = 0;
    private long pageLoadTime = 0;
    private WebTestResult result;
    // Keeps redirects or sub-navigations from restarting the clock, so timing covers everything
    // from the first page start onward.
    private boolean firstPageStart = true;
    private Timer timer;
    private TimerTask timeoutTask;
    private boolean cancelled = false;
    // Number of watchdog ticks in the current run, reset by runTest.
    private int second = 0;
    // Set once the watchdog fires so later error or prompt callbacks do not post a second result.
    private boolean timedOut = false;

    // Must be constructed on a thread with a Looper, because the handler field is created with the
    // no-argument Handler constructor and binds to this thread.
    public WebPageTester(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
        // The cache is cleared here, and LOAD_NO_CACHE keeps a later runTest on the same instance
        // from being served from cache, so every load is timed over the network.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.supportMultipleWindows();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug("**** onPageStarted ");
                if (firstPageStart) {
                    firstPageStart = false;
                    pageStartTime = System.currentTimeMillis();
                    Logger.debug("**** onPageStarted lastTimeStamp=" + pageStartTime + " baseurl=" + baseUrl);
                    // The check only asks whether per-UID counters are available; the value read
                    // is the device-wide total, so traffic from other apps during the load is
                    // included in the rate.
                    startRxBytes = (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getTotalRxBytes());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debug("**** onPageFinished");
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.debug("onReceivedError: ----url:" + failingUrl + "  " + description);
                // On M and later, the newer overload handles errors, and its super call forwards
                // main-frame errors to this method, so this SDK check keeps one failure from being
                // posted twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // onReceivedError 回调在有网络的情况下，URL不合法的时候也会回调，此时只认定是加载的baseUrl失败，如果是借口不认定为失败
                    if ((failingUrl.equals(baseUrl) || failingUrl.equals(baseUrl + "/")) && !timedOut) {
                        // Failures on the original page request are treated as permanent errors
                        stopTimers();
                        result.setCode(-1);
                        result.isFinish = true;
                        if (!cancelled) {
                            EventBus.getDefault().post(result);
                        }
                    }
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.debug("newOnReceivedError: ----url:" + request.getUrl());
                // Subresource failures such as images or scripts are ignored; only the main
                // document failing ends the test.
                if (request.isForMainFrame() && !timedOut) {
                    Logger.debug("newOnReceivedError: ----url:" + request.getUrl());
                    stopTimers();
                    result.setCode(-1);
                    result.isFinish = true;
                    if (!cancelled) {
                        EventBus.getDefault().post(result);
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs on every title change, so the JavaScript listeners may be added more than
                // once; onJsPrompt tolerates repeated prompts because it posts only while isFinish
                // is false.
                injectOnLoadHandler(view);
                // Adds a window load listener that prompts "load:<epoch ms>", which onJsPrompt
                // stores as pageLoadTime.
                view.loadUrl("javascript:window.addEventListener('load', function() {prompt('load:' + new Date().getTime());},false);");
            }

            @Override
            public boolean onJsPrompt(WebView view, String url,
                                      String message, String defaultValue, JsPromptResult result) {
                Logger.debug("**** Blocking Javascript Prompt :" + message + " baseurl=" + baseUrl);
                if (message != null) {
                    String[] tokens = message.split(":");
                    try {
                        // Only well-formed "name:number" prompts are used; any other prompt text
                        // is ignored, and a bad number is logged and skipped.
                        if ((2 == tokens.length) && ("firstscreen".equals(tokens[0]))) {
                            long screenTime = Long.valueOf(tokens[1].trim());
                            firstScreenTime = screenTime;
                            screenTime = screenTime - pageStartTime;
                        }
                        if ((2 == tokens.length) && ("load".equals(tokens[0]))) {
                            long loadTime = Long.valueOf(tokens[1].trim());
                            pageLoadTime = loadTime;
                        }
                    } catch (NumberFormatException e) {
                        Logger.debug("**** Ignoring prompt with invalid time: " + message);
                    }

                    // The result is posted once, only after both timestamps have arrived. E.g. start
                    // 1000, load 3500 and 500000 bytes received give loadTime 2500 and a rate of
                    // 500000 * 1000 / 2500 = 200000 bytes per second.
                    if (firstScreenTime != 0 && pageLoadTime != 0 && !timedOut && !WebPageTester.this.result.isFinish) {
                        stopTimers();
                        // E.g. a page start at 1000 and a first screen at 1800 give a first-screen
                        // response time of 800 ms.
                        long screenTime = firstScreenTime - pageStartTime;
                        WebPageTester.this.result.setScreen_rsp_time(screenTime);
                        long loadTime = pageLoadTime - pageStartTime;
                        long end_rx_bytes = (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getTotalRxBytes());
                        long total_rx_bytes = end_rx_bytes - startRxBytes;
                        long download_rate = (loadTime > 0) ? total_rx_bytes * 1000 / (loadTime) : 0;
                        WebPageTester.this.result.setPage_down_rate(download_rate);
                        WebPageTester.this.result.setPage_rsp_time(loadTime);
                        WebPageTester.this.result.setCode(200);
                        WebPageTester.this.result.isFinish = true;
                        Logger.debug("首屏加载时间 开始时间=" + pageStartTime + "  srceenTime=" + screenTime + " loadTime=" + loadTime);

                        if (!cancelled) {
                            EventBus.getDefault().post(WebPageTester.this.result);
                        }
                    }
                }
                // Confirming and returning true answers the prompt without showing a dialog, so
                // the injected script continues without waiting on the user.
                result.confirm(defaultValue);
                return true;
            }
        });
    }

    // Registers the first-screen script on DOMContentLoaded so image load listeners are attached
    // before images finish loading.
    private void injectOnLoadHandler(WebView view) {
        Logger.info("**** registerOnLoadHandler ");
        String js = firstScreenScript();
        Logger.debug("js=" + js);
        String js1 = "javascript:window.addEventListener('DOMContentLoaded'," + js + ",false);";
        view.loadUrl(js1);
    }

    // Builds a JavaScript function that records when images that were still loading at
    // DOMContentLoaded finish, then at window load prompts "firstscreen:<ms>". The reported time
    // is the latest load time among those images whose top lies between 0 and the viewport height,
    // or the DOMContentLoaded time if none qualify. E.g. with DOMContentLoaded at 5000 and visible
    // images loaded at 5200 and 5600, plus one below the fold at 7000, it reports 5600.
    private String firstScreenScript() {
        StringBuilder builder = new StringBuilder();
        builder.append("function() {");
        builder.append("var imgs = document.getElementsByTagName(\"img\"), " +
                "fs = +new Date;" +
                "var fsItems = [], " +
                "that = this;" +
                "    function getOffsetTop(elem) {" +
                "        var top = 0;" +
                "        top = window.pageYOffset ? window.pageYOffset : document.documentElement.scrollTop;" +
                "        try{" +
                "            top += elem.getBoundingClientRect().top;" +
                "        }catch(e){" +
                "        }finally{" +
                "            return top;" +
                "        }" +
                "    }" +
                "function loadEvent() {" +
                "        if (this.removeEventListener) {" +
                "            this.removeEventListener(\"load\", loadEvent, false);" +
                "        }" +
                "        fsItems.push({" +
                "            img : this," +
                "            time : +new Date" +
                "        });" +
                "    }" +
                "    for (var i = 0; i < imgs.length; i++) {" +
                "        (function() {" +
                "            var img = imgs[i];" +
                "            if (img.addEventListener) {" +
                "                !img.complete && img.addEventListener(\"load\", loadEvent, false);" +
                "            } else if (img.attachEvent) {" +
                "                img.attachEvent(\"onreadystatechange\", function() {" +
                "                    if (img.readyState == \"complete\") {" +
                "                        loadEvent.call(img, loadEvent);" +
                "                    }" +
                "                });" +
                "            }" +
                "        })();" +
                "    }" +
                "    function firstscreen_time() {" +
                "        var sh = document.documentElement.clientHeight;" +
                "        for (var i = 0; i < fsItems.length; i++) {" +
                "            var item = fsItems[i], img = item['img'], time = item['time'], top = getOffsetTop(img);" +
                "            if (top > 0 && top < sh) {" +
                "                fs = time > fs ? time : fs;" +
                "            }" +
                "        }" +
                "        return fs;" +
                "    }" +
                "    window.addEventListener('load', function() {" +
                "    prompt('firstscreen:' + firstscreen_time());" +
                "    },false);}");
        return builder.toString();
    }


    // Receives DNS outcomes from DnsLookupTask on the constructing thread, where the WebView can
    // safely be told to load.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // DNS lookup succeeded
                case 0:
                    Logger.debug("DNS_TIME_SUCCESS");
                    DnsResult dnsResult = (DnsResult) msg.obj;
                    WebPageTester.this.result.s_ip = dnsResult.ip;
                    WebPageTester.this.result.setDns_time(dnsResult.dnsTime);
                    //now let's load the page
                    Logger.debug("webView loadUrl=" + baseUrl);
                    // Page timing starts only after DNS is done, so the DNS time is reported
                    // separately and not included in the page load time.
                    webView.loadUrl(baseUrl);
                    break;
                // DNS lookup failed
                case 1:
                    Logger.debug("DNS_TIME_FAILURE");
                    stopTimers();
                    WebPageTester.this.result.setCode(-1);
                    WebPageTester.this.result.isFinish = true;
                    if (!cancelled) {
                        EventBus.getDefault().post(WebPageTester.this.result);
                    }
                    break;
            }

        }
    };

    // The result object is held and filled in place; calling runTest again on the same instance
    // resets all timing fields and replaces the stored result.
    public void runTest(WebTestResult result) {
        Logger.debug("runTest url:" + result.s_url);
        if (cancelled) {
            result.setCode(-2);
            result.isFinish = true;
            EventBus.getDefault().post(result);
            return;
        }

        this.result = result;

        baseUrl = this.result.s_url;

        startRxBytes = 0;
        pageStartTime = 0;
        firstScreenTime = 0;
        pageLoadTime = 0;
        second = 0;
        firstPageStart = true;
        timedOut = false;

        timer = new Timer();
        timeoutTask = new TimeoutTask();
        // Fires immediately and then once per second; TimeoutTask counts these ticks to enforce
        // the 30-second limit.
        timer.schedule(timeoutTask, 0, 1000);
        Thread dnsThread = new Thread(new DnsLookupTask());
        dnsThread.start();
    }

    // Posts -2 unconditionally, and the cancelled flag stops every other path from posting
    // afterwards; a later runTest call posts -2 at once.
    public void cancel() {
        cancelled = true;
        stopTimers();
        result.setCode(-2);
        result.isFinish = true;
        EventBus.getDefault().post(result);
    }

    // Safe to call repeatedly, including from inside TimeoutTask, because each reference is nulled
    // after being cancelled.
    private void stopTimers() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    // Runs off the main thread because HostProbe.probeHost performs a network lookup; results go
    // back to the handler as what 0 with a DnsResult or an empty what 1.
    private class DnsLookupTask implements Runnable {
        @Override
        public void run() {
            // A URL whose host is already an IP address skips the lookup and reports 0 ms DNS
            // time.
            if (HostProbe.extractIp(baseUrl) == null) {
                DnsResult dnsResult = HostProbe.probeHost(baseUrl);
                if (dnsResult.success) {
                    //send message to UI thread
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = dnsResult;
                    handler.sendMessage(msg);

                } else {
                    //send message to UI thread
                    handler.sendEmptyMessage(1);
                }
            } else {
                DnsResult result = new DnsResult();
                result.dnsTime = 0;
                result.ip = HostProbe.extractHost(baseUrl);
                result.success = true;
                //send message to UI thread
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    // Runs on the Timer's own thread, not the UI thread, so it posts the failure directly to the
    // EventBus.
    private class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            second++;
            // The first tick runs at time 0, so second passes 30 on the 31st tick, about 30
            // seconds after runTest.
            if (second > 30 && !timedOut) {
                timedOut = true;
                stopTimers();
                result.setCode(-1);
                result.isFinish = true;
                if (!cancelled) {
                    EventBus.getDefault().post(result);
                }
            }
        }
    }
}
