/*
 * Drives the feedback screen, opened from the Settings tab, against the shared backend using the
 * helpers from AccountTest. One test submits with no text and expects a toast, an open screen and
 * no stored entry. It then submits unique text and finds it as the last stored entry with an empty
 * contact. The other test sets the backend to failing and expects the loading dialog hidden and
 * the screen still open.
 */
package com.raldenia.activity;

import static com.raldenia.activity.AccountTest.click;
import static com.raldenia.activity.AccountTest.openFrom;
import static com.raldenia.activity.AccountTest.settingsTab;
import static com.raldenia.activity.AccountTest.type;
import static com.raldenia.activity.AccountTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.raldenia.AppStart;
import com.raldenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J30: feedback from Settings; the text is required, the contact optional. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackNeedsTextAndIsKept() {
        Activity feedback = openFrom(settingsTab(), R.id.rl_feedback, FeedBackActivity.class);
        // The count is taken before the empty submit because the shared server keeps entries from
        // earlier tests, so only equality with this count shows nothing was stored.
        int kept = BackendServer.shared().feedback().size();
        click(feedback, R.id.btn_submit);
        AppStart.idle(500);
        assertEquals("请输入遇到的问题或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(kept, BackendServer.shared().feedback().size());

        // nanoTime makes the text unique, so the last stored entry can match only if this submit
        // produced it.
        String text = "测速页面打不开 " + System.nanoTime();
        type(feedback, R.id.edt_info, text);
        click(feedback, R.id.btn_submit);
        until(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<JsonObject> all = BackendServer.shared().feedback();
        assertEquals(text, all.get(all.size() - 1).get("content").getAsString());
        // No contact was typed, so the stored contact is expected as the empty string.
        assertEquals("", all.get(all.size() - 1).get("contact").getAsString());
    }

    @Test
    public void failedSubmissionClosesTheLoadingDialog() {
        Activity feedback = openFrom(settingsTab(), R.id.rl_feedback, FeedBackActivity.class);
        type(feedback, R.id.edt_info, "视频卡顿");
        // Failing is cleared in the finally block so later tests on the same shared server are not
        // left failing if the wait throws.
        BackendServer.shared().setFailing(true);
        try {
            click(feedback, R.id.btn_submit);
            until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.shared().setFailing(false);
        }
        // The latest dialog is taken to be the loading dialog shown by the submit.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertFalse(feedback.isFinishing());
    }
}
