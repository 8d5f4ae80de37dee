/*
 * Drives the experience tab of the launched main activity with Robolectric against the local
 * BackendServer and checks its four pages: web browsing, video, file download and TCP ping. Most
 * tests reach a page through page(index) and start a run by clicking views. They then build the
 * player or result activity from the recorded intent and feed it the callbacks a device would
 * give, such as WebView client calls, MediaPlayer events and surface creation. Finally they read
 * the DAO tables, the app log and the requests the server received, with request counts compared
 * against a baseline read before the action. MyApplication.testRunning is static state that tests
 * set and check directly.
 */
package com.raldenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannoto.AppContext;
import com.lannoto.dao.entity.AppLog;
import com.lannoto.dao.entity.SiteDownloadRecord;
import com.lannoto.dao.entity.SitePageRecord;
import com.lannoto.dao.entity.SitePingRecord;
import com.lannoto.dao.entity.WebVideoResult;
import com.lannoto.dao.helper.AppLogHelper;
import com.lannoto.net.http.entity.WebBrowseResourceRspBean;
import com.lannoto.net.http.entity.WebVideoRspBean;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.activity.FragmentActivity;
import com.raldenia.activity.MyApplication;
import com.raldenia.activity.PingResultActivity;
import com.raldenia.activity.VideoPlayActivity;
import com.raldenia.activity.VideoTestResultActivity2;
import com.raldenia.activity.WebPlayActivity;
import com.raldenia.activity.WebTestResultActivity;
import com.raldenia.adapter.DetailsPageAdapter;
import com.raldenia.holder.PlayEvent;
import com.raldenia.holder.WebBrowseHolder;
import com.raldenia.holder.WebVideoHolder;
import com.raldenia.util.AppInitializer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The experience tab (J11-J19): its four resource lists, and the web-page, video, file-download and
 * TCP-ping tests started from its pages, with what each saves and uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceSpeedFragmentTest {

    @Test
    public void resourceListsLoadCacheAndRefresh() {
        BackendServer server = BackendServer.shared();
        Activity main = AppStart.launch();
        openTab(main, "体验测速");
        AppStart.idle(1500);
        DetailsPageAdapter pages = pages(main);
        // The web page's shown texts must match in this order. A missing, extra or reordered
        // category fails the equality.
        assertEquals("网页浏览 | 门户 | 购物 | 新闻门户 | 综合门户 | 全选 | 开始测试 | ",
                AppStart.visibleText(pages.getWebTestView()));
        assertEquals("网络视频 | 高清 | 标清 | 高清短片 | 开始测试 | ", AppStart.visibleText(pages.getVideoTestView()));
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_experience_speed);
        pager.setCurrentItem(2);
        AppStart.idle(300);
        // Only a prefix of the file page's text is fixed here, so later text on that page is left
        // free.
        assertTrue(AppStart.visibleText(pages.getFileDownloadView()).startsWith("文件下载 | 小文件 | 开始测试 | 1MB测试文件 | "));
        pager.setCurrentItem(3);
        AppStart.idle(300);
        assertEquals(server.origin().substring("http://".length()),
                ((EditText) pages.getPingView().findViewById(R.id.edt_url)).getText().toString());
        // Each of the four resource answers must have been cached under its key, with an enabled
        // flag set to true in the cached text.
        for (String key : new String[] {"pingResource", "webDownLoadResource", "webVideoResource", "webBrowseResource"}) {
            assertTrue(key, AppInitializer.getCache(RuntimeEnvironment.getApplication(), key).contains("\"enabled\":true"));
        }

        // a new start shows the cached lists before the backend answers, then the answers replace them
        Activity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A second FragmentActivity is built without AppStart.launch. executePendingTransactions
        // makes the tab's views exist at once, so the lists can be read before any wait.
        AppStart.clickText(again.getWindow().getDecorView(), "体验测速");
        again.getFragmentManager().executePendingTransactions();
        DetailsPageAdapter cached = pages(again);
        // The same tabsAndRows value before and after the wait means the cached lists show first
        // and the backend's answer leaves them unchanged.
        assertEquals("门户 购物 : 2", tabsAndRows(cached.getWebTestView()));
        assertEquals("高清 标清 : 1", tabsAndRows(cached.getVideoTestView()));
        AppStart.idle(1500);
        assertEquals("门户 购物 : 2", tabsAndRows(cached.getWebTestView()));
        assertEquals("高清 标清 : 1", tabsAndRows(cached.getVideoTestView()));

        // a page's refresh reloads its list, and is refused while a test runs
        int browseRequests = server.received("test/webBrowseResource.action").size();
        // The browse request count was read just before this click, so the next assertion checks
        // for exactly one new request.
        cached.getWebTestView().findViewById(R.id.iv_refresh).performClick();
        AppStart.idle(1000);
        assertEquals(browseRequests + 1, server.received("test/webBrowseResource.action").size());
        assertEquals("网页浏览 | 门户 | 购物 | 新闻门户 | 综合门户 | 全选 | 开始测试 | ",
                AppStart.visibleText(cached.getWebTestView()));
        int videoRequests = server.received("test/webVideoResource.action").size();
        // With testRunning set, the video refresh must only toast and send no request. The flag is
        // cleared right after so the following steps run with it false.
        MyApplication.testRunning = true;
        cached.getVideoTestView().findViewById(R.id.iv_refresh).performClick();
        AppStart.idle(500);
        assertEquals("正在测试，请稍后再刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(videoRequests, server.received("test/webVideoResource.action").size());
        MyApplication.testRunning = false;

        // the view is made again while the fragment stays: the new pages get the lists
        FragmentManager fragments = again.getFragmentManager();
        // Detaching and attaching the same fragment destroys and recreates its view. The recreated
        // pages, reached through a new adapter lookup, must still show two categories and two
        // rows.
        Fragment tab = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        assertEquals("门户 购物 : 2", tabsAndRows(pages(again).getWebTestView()));
    }

    @Test
    public void webPagesAreMeasuredSavedAndUploaded() {
        BackendServer server = BackendServer.shared();
        View web = page(0);
        // a list without categories leaves the shown one to choose from
        WebBrowseHolder none = new WebBrowseHolder();
        // The empty holder is posted on the default EventBus as the page's list answer.
        none.setResponse(new Gson().fromJson("{'ret':{'datas':[]}}", WebBrowseResourceRspBean.class));
        EventBus.getDefault().post(none);
        // Select-all then start queues the intent that opens WebPlayActivity. The player is built
        // from that intent and must step through two pages, shown as 1/2 then 2/2.
        AppStart.clickText(web, "全选");
        AppStart.clickText(web, "开始测试");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebPlayActivity player = Robolectric.buildActivity(WebPlayActivity.class, started).setup().get();
        WebView webView = (WebView) player.findViewById(R.id.web_data);
        // The upload baseline is read before the run, so only the upload this run causes is
        // counted.
        int uploads = server.received("test/uploadWebBrowseResource.action").size();

        // the host loads the first page and runs the injected scripts
        String first = server.origin() + "/page/portal.html";
        // Polls until the WebView's last loaded URL is the first page.
        awaitLoad(webView, first);
        assertEquals("1/2", ((TextView) player.findViewById(R.id.tv_index)).getText().toString());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, first, null);
        long start = System.currentTimeMillis();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onReceivedTitle(webView, "portal.html");
        // Timestamps are absolute epoch millis 500 and 900 after start. The result screen later
        // shows them as 5xx ms and 9xx ms, and the regex leaves 99 ms for the time between the
        // calls.
        prompt(chrome, webView, "firstscreen:" + (start + 500));
        prompt(chrome, webView, "load:" + (start + 900));
        AppStart.idle(300);

        // the second page fails in the main frame
        String second = server.origin() + "/page/home.html";
        awaitLoad(webView, second);
        assertEquals("2/2", ((TextView) player.findViewById(R.id.tv_index)).getText().toString());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, second, null);
        // A main-frame error with code -2 on the second page must finish the player, open the
        // result screen and be saved with code -1.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(second), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        AppStart.idle(300);
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getNextStartedActivity();
        Activity resultScreen = Robolectric.buildActivity(WebTestResultActivity.class, result).setup().get();
        AppStart.idle(500);
        String shown = AppStart.visibleText(resultScreen.getWindow().getDecorView());
        assertTrue(shown, shown.matches("网页浏览测试结果 \\| 新闻门户 \\| 错误码 \\| 200 \\| DNS解析时间 \\| 0ms \\| 首屏时间 \\| 5\\d\\dms"
                + " \\| 页面加载时间 \\| 9\\d\\dms \\| 平均下载速率 \\| 0.00B/s \\| 服务器IP \\| 127.0.0.1 \\| 综合门户 \\| "));

        // saved: one WEB_BROWSE_RESULT and one type-2 APP_LOG row a page, and one upload of both
        List<SitePageRecord> saved = AppContext.getInstance().getDaoSession().getWebBrowseResultDao().loadAll();
        // The assertions expect the first page's record first with 200 and the failed second
        // page's record next with -1.
        assertEquals(2, saved.size());
        assertEquals(200, saved.get(0).getCode());
        assertEquals(-1, saved.get(1).getCode());
        List<AppLog> logs = AppLogHelper.loadAll();
        assertEquals(2, logs.size());
        // logs.get(0) is matched to saved.get(1), so the two tables are not compared by position;
        // the link checked is the shared sign code.
        assertEquals("综合门户", logs.get(0).getName());
        assertEquals(2, logs.get(0).getType());
        assertEquals(saved.get(1).getSignCode(), logs.get(0).getSignCode());
        List<JsonObject> sent = server.received("test/uploadWebBrowseResource.action");
        assertEquals(uploads + 1, sent.size());
        // The newest upload carries both pages in datas, and its first entry's screen_rsp_time
        // must equal the first saved record's value.
        JsonArray datas = sent.get(sent.size() - 1).getAsJsonArray("datas");
        assertEquals(2, datas.size());
        assertEquals(200, datas.get(0).getAsJsonObject().get("code").getAsInt());
        assertEquals(saved.get(0).getScreen_rsp_time(), datas.get(0).getAsJsonObject().get("screen_rsp_time").getAsInt());
        assertEquals(-1, datas.get(1).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void aPageThatPromptsAgainAfterItsResultIsShownOnce() {
        WebPlayActivity player = startShopPage();
        WebView webView = (WebView) player.findViewById(R.id.web_data);
        // Reuses the URL the WebView already loaded, which is shop.html.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        long start = System.currentTimeMillis();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // the title arrives twice, so each injected listener prompts twice
        chrome.onReceivedTitle(webView, "shop.html");
        chrome.onReceivedTitle(webView, "shop.html");
        for (int i = 0; i < 2; i++) {
            prompt(chrome, webView, "firstscreen:" + (start + 300));
            prompt(chrome, webView, "load:" + (start + 600));
        }
        AppStart.idle(300);
        assertTrue(player.isFinishing());
        // Exactly one result intent is queued, since the second read is null, and one record is
        // saved, even though every measurement arrived twice.
        assertEquals(WebTestResultActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(1, AppContext.getInstance().getDaoSession().getWebBrowseResultDao().count());
    }

    @Test
    public void cancelledWebPageIsNeitherShownNorSaved() {
        BackendServer server = BackendServer.shared();
        WebPlayActivity player = startShopPage();
        int uploads = server.received("test/uploadWebBrowseResource.action").size();

        // iv_break cancels the run. The player must finish with no result intent, no saved record
        // and no new upload.
        player.findViewById(R.id.iv_break).performClick();
        AppStart.idle(300);
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(0, AppContext.getInstance().getDaoSession().getWebBrowseResultDao().count());
        assertEquals(uploads, server.received("test/uploadWebBrowseResource.action").size());
    }

    @Test
    public void videoIsPlayedMeasuredSavedAndUploaded() throws Exception {
        BackendServer server = BackendServer.shared();
        String url = server.origin() + "/video/hd.mp4";
        // what the host's decoder would report: a 300 s stream that stalls once, 1 s into playback
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(300000, 100);
        media.scheduleBufferUnderrunAtOffset(1000, 1000);
        // The info is keyed by the URL's DataSource, so ShadowMediaPlayer applies it to the player
        // the app points at that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        Activity main = (Activity) page(1).getContext();
        VideoPlayActivity player = startVideo(main, "高清", "高清短片");
        int uploads = server.received("test/uploadWebVideoResource.action").size();

        idleFor(1500);
        Thread.sleep(3100); // the stall lasts 3.1 s of real time: 1% of the 300 s test
        idleFor(1000);
        AppStart.idle(1100); // the next one-second sample shows it
        // One stall is counted, and its length shows as 3s, taken from the real-time sleep and not
        // from the shadow clock.
        assertEquals("1次", ((TextView) player.findViewById(R.id.tv_retry_nums)).getText().toString());
        assertEquals("3s", ((TextView) player.findViewById(R.id.tv_retry_times)).getText().toString());
        // 05:00 is the MediaInfo duration of 300000 ms shown as minutes and seconds.
        assertEquals("05:00", ((TextView) player.findViewById(R.id.tv_play_duration)).getText().toString());

        idleFor(300000); // the stream plays to its end
        AppStart.idle(300);
        assertTrue(player.isFinishing());
        Intent result = shadowOf(player).getNextStartedActivity();
        Activity resultScreen = Robolectric.buildActivity(VideoTestResultActivity2.class, result).setup().get();
        AppStart.idle(500);
        // A buffer ratio of 1% matches a 3.1 s stall over a 300 s test, about 1.03%, held as the
        // whole number 1.
        assertEquals("网络视频测试结果 | 高清短片 | 错误码 | 200 | DNS解析时间 | 0ms | 平均下载速率 | 0.00B/s | 卡顿次数 | 1 | 缓冲比例 | 1% | 服务器IP | 127.0.0.1 | ",
                AppStart.visibleText(resultScreen.getWindow().getDecorView()));

        // One record is expected, one type-3 log with the same sign code, and one upload whose
        // code and buffer_ratio match the record.
        List<WebVideoResult> saved = AppContext.getInstance().getDaoSession().getWebVideoResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(200, saved.get(0).getCode());
        assertEquals(1, saved.get(0).getPause_frequen());
        assertEquals(1, saved.get(0).getBuffer_ratio());
        List<AppLog> logs = AppLogHelper.loadAll();
        assertEquals(1, logs.size());
        assertEquals(3, logs.get(0).getType());
        assertEquals(saved.get(0).getSignCode(), logs.get(0).getSignCode());
        List<JsonObject> sent = server.received("test/uploadWebVideoResource.action");
        assertEquals(uploads + 1, sent.size());
        JsonObject data = sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(200, data.get("code").getAsInt());
        assertEquals(1, data.get("buffer_ratio").getAsInt());

        // twenty videos, scrolled down: the play event of a tapped row reaches that row
        StringBuilder rows = new StringBuilder();
        // Twenty rows in one category, all with the same URL, make a list long enough to scroll.
        // Names run from 短片0 to 短片19.
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{'s_name':'短片").append(i).append("','s_url':'").append(url).append("'}");
        }
        WebVideoHolder many = new WebVideoHolder();
        many.setResponse(new Gson().fromJson("{'ret':{'datas':[{'category':'长片','resources':[" + rows + "]}]}}", WebVideoRspBean.class));
        EventBus.getDefault().post(many);
        ListView list = (ListView) pages(main).getVideoTestView().findViewById(R.id.lv_resource);
        // setSelection(12) puts row 12 at the top, so child 0 is row 12 and its button must start
        // the player with position 12.
        list.setSelection(12);
        AppStart.idle(300);
        list.getChildAt(0).findViewById(R.id.bt_test).performClick();
        PlayEvent playing = new PlayEvent(); // as the player screen posts it once the video plays
        playing.setPosition(shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        // EventBus log entries are counted before the post. An unchanged count afterwards means no
        // subscriber logged a failure while handling the event for row 12.
        int logged = ShadowLog.getLogsForTag("EventBus").size();
        EventBus.getDefault().post(playing);
        assertEquals(12, playing.getPosition());
        assertEquals(logged, ShadowLog.getLogsForTag("EventBus").size()); // no subscriber failed
    }

    @Test
    public void shortVideoIsRefusedAndFailedVideoIsSaved() {
        BackendServer server = BackendServer.shared();
        // a stream under 300 s: -3, a toast, nothing saved
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/video/sd.mp4"),
                new ShadowMediaPlayer.MediaInfo(120000, 100));
        // The video page's view context is the main activity, which the started intents are read
        // from.
        Activity main = (Activity) page(1).getContext();
        VideoPlayActivity player = startVideo(main, "标清", "标清短片");
        int uploads = server.received("test/uploadWebVideoResource.action").size();
        // 200 ms of shadow time passes the 100 ms preparation delay, so the 120000 ms duration is
        // seen and refused.
        idleFor(200);
        assertTrue(player.isFinishing());
        assertEquals("视频时长不足5分钟，无法完成测试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(0, AppContext.getInstance().getDaoSession().getWebVideoResultDao().count());

        // a stream that fails while playing: -1, saved and uploaded with no result screen
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(300000, 100);
        // The error is scheduled 500 ms into playback, inside the following idleFor(1000).
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/video/hd.mp4"), failing);
        player = startVideo(main, "高清", "高清短片");
        idleFor(1000);
        assertTrue(player.isFinishing());
        assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
        List<WebVideoResult> saved = AppContext.getInstance().getDaoSession().getWebVideoResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(-1, saved.get(0).getCode());
        assertEquals(3, AppLogHelper.loadAll().get(0).getType());
        // Polls up to 100 rounds until the upload count moves past the baseline, since the record
        // is read before the upload is waited for.
        for (int i = 0; i < 100 && server.received("test/uploadWebVideoResource.action").size() == uploads; i++) {
            AppStart.idle(50);
        }
        List<JsonObject> sent = server.received("test/uploadWebVideoResource.action");
        assertEquals(uploads + 1, sent.size());
        assertEquals(-1, sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject().get("code").getAsInt());

        // the user closes the screen before the host has made its surface, and the host pauses it
        ((View) AppStart.findText(pages(main).getVideoTestView(), "高清短片").getParent().getParent()).findViewById(R.id.bt_test).performClick();
        // The activity is set up and closed with iv_close before any surface callback runs. It is
        // then paused as a device would do and must be finishing.
        ActivityController<VideoPlayActivity> early = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        early.get().findViewById(R.id.iv_close).performClick();
        early.pause();
        assertTrue(early.get().isFinishing());

        // a stream the host fails to prepare (as one it cannot reach): -1 at once; the host calls
        // no completion after the listener released the player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/video/hd.mp4"), new ShadowMediaPlayer.MediaInfo(300000, -1));
        // The cast to OnErrorListener only succeeds if the app's prepared listener object also
        // implements that interface. The error is posted 100 ms after the player is created.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> shadow.postEventDelayed((mp, host) -> ((MediaPlayer.OnErrorListener)
                host.getOnPreparedListener()).onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO), 100));
        player = startVideo(main, "高清", "高清短片");
        idleFor(200);
        assertTrue(player.isFinishing());
        // The count is now 2: the earlier mid-play failure and this failed preparation. The
        // refused short video added none.
        assertEquals(2, AppContext.getInstance().getDaoSession().getWebVideoResultDao().count());
        // Clears the create listener so later players are not sent the error.
        ShadowMediaPlayer.setCreateListener(null);

        // the next video plays on past the 10 s preparation timeout of the refused and failed ones
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.origin() + "/video/hd.mp4"), new ShadowMediaPlayer.MediaInfo(300000, 100));
        player = startVideo(main, "高清", "高清短片");
        idleFor(200);
        // After 10500 ms, past the 10 s mark, this player must still be open and no third record
        // may exist.
        AppStart.idle(10500);
        assertFalse(player.isFinishing());
        assertEquals(2, AppContext.getInstance().getDaoSession().getWebVideoResultDao().count());
    }

    @Test
    public void fileIsDownloadedSavedAndUploaded() {
        BackendServer server = BackendServer.shared();
        View files = page(2);
        int uploads = server.received("test/uploadWebDownLoadResource.action").size();
        Button download = (Button) files.findViewById(R.id.bt_download);
        download.performClick();
        // The label switches to the stop text as soon as the button is pressed.
        assertEquals("停止测试", download.getText().toString());
        // Polls up to 100 rounds while testRunning is true, so the end of the download ends the
        // wait.
        for (int i = 0; i < 100 && MyApplication.testRunning; i++) {
            AppStart.idle(50);
        }
        AppStart.idle(200);
        assertEquals("开始测试", download.getText().toString());
        assertEquals("文件下载测试完成", ShadowToast.getTextOfLatestToast());
        String shown = AppStart.visibleText(files);
        // Size and downloaded amount must both read 1.0 mb. Connection time, rates and duration
        // vary, so only their number form is matched.
        assertTrue(shown, shown.matches("文件下载 \\| 小文件 \\| 开始测试 \\| 1MB测试文件 \\| 连接时间 \\| \\d+ ms \\| 文件大小 \\| 1.0 mb"
                + " \\| 已下载 \\| 1.0 mb \\| 实时速率 \\| [\\d.]+ mb/s \\| 平均速率 \\| [\\d.]+ mb/s \\| 下载时长 \\| [\\d.]+ s \\| "));

        List<SiteDownloadRecord> saved = AppContext.getInstance().getDaoSession().getWebDownLoadResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(200, saved.get(0).getCode());
        assertTrue(saved.get(0).getUseful_down_rate() > 0);
        List<AppLog> logs = AppLogHelper.loadAll();
        assertEquals(1, logs.size());
        assertEquals(4, logs.get(0).getType());
        assertEquals("1MB测试文件", logs.get(0).getName());
        List<JsonObject> sent = server.received("test/uploadWebDownLoadResource.action");
        assertEquals(uploads + 1, sent.size());
        JsonObject data = sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(200, data.get("code").getAsInt());
        // The uploaded useful_down_rate must equal the saved positive value as an integer.
        assertEquals(saved.get(0).getUseful_down_rate(), data.get("useful_down_rate").getAsInt());
    }

    @Test
    public void secondPressStopsDownloadAndQuickRestartIsRefused() {
        View files = page(2);
        Button download = (Button) files.findViewById(R.id.bt_download);
        // The second press comes at once and must stop the run: the label returns, testRunning is
        // false, and no record is saved. A third press then toasts that it is too soon to retry.
        download.performClick();
        download.performClick();
        assertEquals("开始测试", download.getText().toString());
        assertEquals("已停止文件下载测试", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.testRunning);
        download.performClick();
        assertEquals("操作太频繁，请3秒后再试", ShadowToast.getTextOfLatestToast());
        AppStart.idle(1500);
        assertEquals("开始测试", download.getText().toString());
        assertEquals(0, AppContext.getInstance().getDaoSession().getWebDownLoadResultDao().count());
    }

    @Test
    public void hostIsPingedSavedAndUploaded() {
        BackendServer server = BackendServer.shared();
        View ping = page(3);
        String host = server.origin().substring("http://".length());
        EditText url = (EditText) ping.findViewById(R.id.edt_url);
        url.setText(host);
        ((EditText) ping.findViewById(R.id.et_package_num)).setText("3");
        ((EditText) ping.findViewById(R.id.et_connect_timeout)).setText("1");
        int uploads = server.received("test/uploadPingResource.action").size();
        // Three probes with a 1 s timeout are set just above.
        PingResultActivity result = ping(ping);
        AppStart.idle(500);
        String log = ((TextView) result.findViewById(R.id.tv_result)).getText().toString();
        // open is one probe line for the backend's port, taken as whatever follows the last colon
        // of the origin. The pattern wants it exactly three times, then the summary, with minimum,
        // maximum and average captured as groups 2 to 4.
        String open = "Probing 127.0.0.1:" + server.origin().replaceAll(".*:", "") + "/tcp- Port is open - time=\\d+ms\n";
        Matcher summary = Pattern.compile("(" + open + "){3}Approximate trip times in milli-seconds:\n     Minimum = (\\d+)ms,"
                + " Maximum = (\\d+)ms, Average = (\\d+)ms, Error rate=0%").matcher(log);
        assertTrue(log, summary.matches());
        long min = Long.parseLong(summary.group(2));
        long max = Long.parseLong(summary.group(3));
        long average = Long.parseLong(summary.group(4));
        assertTrue(log, min <= average && average <= max);

        List<SitePingRecord> saved = AppContext.getInstance().getDaoSession().getPingResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(200, saved.get(0).getCode());
        assertEquals("本地测速服务", saved.get(0).getS_name());
        // max_time is stored as the shown maximum times 1000, so a 3ms maximum is saved as 3000.
        assertEquals(max * 1000, saved.get(0).getMax_time());
        assertEquals(5, AppLogHelper.loadAll().get(0).getType());
        List<JsonObject> sent = server.received("test/uploadPingResource.action");
        assertEquals(uploads + 1, sent.size());
        JsonObject data = sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals(200, data.get("code").getAsInt());
        // loss is 0 because every probe connected.
        assertEquals(0, data.get("loss").getAsInt());
    }

    @Test
    public void pingLimitsAreKeptAndUnreachableHostFails() throws Exception {
        BackendServer server = BackendServer.shared();
        View ping = page(3);
        Activity main = (Activity) ping.getContext();
        EditText count = (EditText) ping.findViewById(R.id.et_package_num);
        EditText timeout = (EditText) ping.findViewById(R.id.et_connect_timeout);
        // 11 packets and then an 11 s timeout must each be refused by a toast, and no screen may
        // open.
        count.setText("11");
        ping.findViewById(R.id.btn_submit).performClick();
        assertEquals("发送包个数不能多于10个", ShadowToast.getTextOfLatestToast());
        count.setText("2");
        timeout.setText("11");
        ping.findViewById(R.id.btn_submit).performClick();
        assertEquals("超时时间不能长于10秒", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // every connect refused: error rate 100, code -1, still saved and uploaded
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Port 0 asks the OS for a free local port. Closing the socket leaves that port with no
        // listener, so every connect is refused.
        int port = closed.getLocalPort();
        closed.close();
        timeout.setText("1");
        ((EditText) ping.findViewById(R.id.edt_url)).setText("127.0.0.1:" + port);
        int uploads = server.received("test/uploadPingResource.action").size();
        PingResultActivity result = ping(ping);
        AppStart.idle(500);
        // Every probe failing gives zero times and a 100% error rate, and the record is still
        // saved with code -1, loss 100 and uploaded.
        assertTrue(((TextView) result.findViewById(R.id.tv_result)).getText().toString().endsWith(
                "Minimum = 0ms, Maximum = 0ms, Average = 0ms, Error rate=100%"));
        List<SitePingRecord> saved = AppContext.getInstance().getDaoSession().getPingResultDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(-1, saved.get(0).getCode());
        assertEquals(100, saved.get(0).getLoss());
        List<JsonObject> sent = server.received("test/uploadPingResource.action");
        assertEquals(uploads + 1, sent.size());
        assertEquals(-1, sent.get(sent.size() - 1).getAsJsonArray("datas").get(0).getAsJsonObject().get("code").getAsInt());
    }

    /** Presses btn_submit and runs the ping screen it opens until its summary is shown. */
    private static PingResultActivity ping(View ping) {
        ping.findViewById(R.id.btn_submit).performClick();
        Intent started = shadowOf((Activity) ping.getContext()).getNextStartedActivity();
        PingResultActivity result = Robolectric.buildActivity(PingResultActivity.class, started).setup().get();
        TextView log = (TextView) result.findViewById(R.id.tv_result);
        // Polls up to 200 rounds until the log contains Error rate, the last part of the summary.
        for (int i = 0; i < 200 && !log.getText().toString().contains("Error rate"); i++) {
            AppStart.idle(50);
        }
        return result;
    }

    /** Opens the experience tab's page (0 web, 1 video, 2 file, 3 ping) after the lists have loaded. */
    private static View page(int index) {
        // Builds the whole path to the page again on each call.
        Activity main = AppStart.launch();
        openTab(main, "体验测速");
        AppStart.idle(1500);
        ((ViewPager) main.findViewById(R.id.vp_experience_speed)).setCurrentItem(index);
        AppStart.idle(300);
        DetailsPageAdapter pages = pages(main);
        // The array is indexed by the argument, so an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return new View[] {pages.getWebTestView(), pages.getVideoTestView(), pages.getFileDownloadView(), pages.getPingView()}[index];
    }

    /** Picks 购物商城 alone on the web page and starts it: the player screen, once it loads the page. */
    private static WebPlayActivity startShopPage() {
        View web = page(0);
        AppStart.clickText(web, "购物");
        AppStart.idle(200);
        ((View) AppStart.findText(web, "购物商城").getParent().getParent()).findViewById(R.id.bt_test).performClick();
        // Pressing the one row's test button must turn btn_choose_all into the 取消全选 label.
        assertEquals("取消全选", ((TextView) web.findViewById(R.id.btn_choose_all)).getText().toString());
        AppStart.clickText(web, "开始测试");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebPlayActivity player = Robolectric.buildActivity(WebPlayActivity.class, started).setup().get();
        // Returns only once the WebView has loaded shop.html from the backend origin.
        awaitLoad((WebView) player.findViewById(R.id.web_data), BackendServer.shared().origin() + "/page/shop.html");
        return player;
    }

    /**
     * Picks the category tab on the video page and presses the test button of the row named name,
     * two parents above its text. It then builds VideoPlayActivity from the intent started on main
     * and calls surfaceCreated on each callback registered on its fake surface holder.
     */
    private static VideoPlayActivity startVideo(Activity main, String category, String name) {
        View videos = pages(main).getVideoTestView();
        AppStart.clickText(videos, category);
        AppStart.idle(300);
        ((View) AppStart.findText(videos, name).getParent().getParent()).findViewById(R.id.bt_test).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        // the host creates the surface
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.sv_video);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // Copies the callback list first, so a callback that adds or removes callbacks during the
        // loop does not disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        AppStart.idle(300);
        return player;
    }

    /** Runs the main looper for the given time of the host's clock (the media player's). */
    private static void idleFor(long millis) {
        // Shadow looper time passes without real waiting, so 300000 ms of playback run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 100 rounds until the shadow WebView's last loaded URL equals url, then asserts
     * it, so a page that never loads fails with both URLs in the message.
     */
    private static void awaitLoad(WebView webView, String url) {
        for (int i = 0; i < 100 && !url.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            AppStart.idle(20);
        }
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Calls onJsPrompt as page script would, with an empty default value and a receiver that
     * ignores the answer. The message itself carries the measurement.
     */
    private static void prompt(WebChromeClient chrome, WebView webView, String message) {
        chrome.onJsPrompt(webView, webView.getUrl(), message, "", new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        }));
    }

    /**
     * Builds a GET request for url flagged as main frame, with no redirect, no gesture and an
     * empty header map, to pass to onReceivedError.
     */
    private static WebResourceRequest mainFrame(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<String, String>();
            }
        };
    }

    /** The category tabs and the row count of the shown category: "门户 购物 : 2". */
    private static String tabsAndRows(View page) {
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout_categroy);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            sb.append(tabs.getTabAt(i).getText()).append(' ');
        }
        ListView list = (ListView) page.findViewById(R.id.lv_resource);
        // A list with no adapter yet counts as 0 rows instead of throwing.
        return sb.append(": ").append(list.getAdapter() == null ? 0 : list.getAdapter().getCount()).toString();
    }

    /**
     * Clicks the text title found in main's window and waits 200 ms.
     */
    private static void openTab(Activity main, String title) {
        AppStart.clickText(main.getWindow().getDecorView(), title);
        AppStart.idle(200);
    }

    /**
     * If main's window has no experience pager, findViewById returns null and the call throws
     * NullPointerException, so callers open the tab first.
     */
    private static DetailsPageAdapter pages(Activity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_experience_speed);
        return (DetailsPageAdapter) pager.getAdapter();
    }
}
