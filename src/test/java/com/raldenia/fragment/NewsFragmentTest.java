/*
 * Tests the news tab and the article screen. Answers arrive asynchronously, so until() runs the
 * main looper in 100 ms steps until a condition holds. lastPage reads the page number of the
 * newest news request BackendServer received. Each step therefore checks both the row count and
 * which page was requested. The backend's failing switch and news limit are changed inside
 * try/finally so a failed assertion cannot leave them set.
 */
package com.raldenia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** J20 news list (refresh, load more, iv_refresh) and J21 reading an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /** J20: page 1 on show, failed requests end their spinners, load more and iv_refresh append, pull reloads page 1, empty shows the blank view. */
    @Test
    public void newsTabLoadsAndAppendsPagesAndShowsBlankWhenEmpty() {
        Activity main = AppStart.launch();
        AppStart.clickText(main.getWindow().getDecorView(), "新闻资讯");
        AppStart.idle(100);
        ListView list = (ListView) main.findViewById(R.id.lv_news);
        // The first page fills the list with 10 rows.
        until(() -> list.getAdapter().getCount() == 10);
        BGARefreshLayout refresh = (BGARefreshLayout) main.findViewById(R.id.rl_modulename_refresh);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(1, lastPage());
        assertEquals("宽带测速服务上线", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // the network fails: the pull, the load-more footer and the icon's dialog end all the same
        int toasts = ShadowToast.shownToastCount();
        BackendServer.shared().setFailing(true);
        try {
            // Each attempt waits for its own toast before the next starts, so one attempt's end is
            // not mistaken for another's.
            refresh.beginRefreshing();
            until(() -> ShadowToast.shownToastCount() == toasts + 1);
            refresh.beginLoadingMore();
            until(() -> ShadowToast.shownToastCount() == toasts + 2);
            main.findViewById(R.id.iv_refresh).performClick();
            until(() -> ShadowToast.shownToastCount() == toasts + 3);
        } finally {
            BackendServer.shared().setFailing(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the footer hides 300 ms after its end
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        assertFalse(refresh.isLoadingMore());
        // The dialog opened by the refresh icon has closed after its failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failures left the 10 loaded rows in place.
        assertEquals(10, list.getAdapter().getCount());

        refresh.beginLoadingMore();
        // Loading more requests page 2, which adds two rows (10 → 12).
        until(() -> list.getAdapter().getCount() == 12);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(2, lastPage());

        // page 3 is empty: the icon appends nothing
        main.findViewById(R.id.iv_refresh).performClick();
        // The dialog is captured right after the click. Waiting for it to hide marks the end of
        // the request.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
        assertEquals(3, lastPage());
        assertEquals(12, list.getAdapter().getCount());

        refresh.beginRefreshing();
        // A pull requests page 1 again and replaces the rows, so the count drops from 12 to 10.
        until(() -> list.getAdapter().getCount() == 10);
        assertEquals(1, lastPage());
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_blank).getVisibility());

        // no news at all: the blank view replaces the list
        BackendServer.shared().setNewsLimit(0);
        try {
            refresh.beginRefreshing();
            until(() -> list.getAdapter().getCount() == 0);
        } finally {
            BackendServer.shared().setNewsLimit(Integer.MAX_VALUE);
        }
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_blank).getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    /** J21: a row opens its article in NewsActivity's WebView; iv_refresh reloads it. */
    @Test
    public void newsRowOpensArticle() {
        Activity main = AppStart.launch();
        AppStart.clickText(main.getWindow().getDecorView(), "新闻资讯");
        AppStart.idle(100);
        ListView list = (ListView) main.findViewById(R.id.lv_news);
        // The test waits until at least two rows are laid out, so getChildAt(1) exists.
        until(() -> list.getChildCount() > 1);
        View row = list.getChildAt(1);
        assertEquals("网页浏览体验测试说明", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The id comes from the adapter so the click carries that row's real id.
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        Activity article = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        WebView web = (WebView) article.findViewById(R.id.wb_data);
        // The article URL is the backend origin followed by the news page path.
        assertEquals(BackendServer.shared().origin() + "/page/news-2.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("网页浏览体验测试说明", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        article.findViewById(R.id.iv_refresh).performClick();
        // The refresh icon reloads the current page rather than loading a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());

    }

    /** Lets the main looper run (up to 10 s) until the screen shows the outcome. */
    private static void until(BooleanSupplier done) {
        // The loop stops as soon as the condition holds. After 100 steps it returns quietly,
        // leaving the caller's next assertion to report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.idle(100);
        }
    }

    private static int lastPage() {
        List<JsonObject> sent = BackendServer.shared().received("news/info.action");
        // At least one news request must exist before the newest one is read.
        assertTrue(sent.size() > 0);
        return sent.get(sent.size() - 1).get("page").getAsInt();
    }
}
