/*
 * Runs the main activity under Robolectric against the shared fake backend and follows the update
 * check from start to end. Opening the screen sends one silent request to base/update.action that
 * shows neither a toast nor an alert. From the Settings tab, each click on the version row first
 * shows a loading dialog. The server's starting status then gives an up-to-date toast. Status 1
 * gives an optional alert whose negative button keeps the activity, and status 0 gives a forced
 * alert whose negative button finishes it. The status and the activity are restored in finally,
 * because the backend instance is shared.
 */
package com.raldenia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.activity.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J4: the update check, silent when the main screen opens, and from Settings' version row.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void silentAtStartThenFromSettingsLatestOptionalAndForced() {
        BackendServer server = BackendServer.shared();
        // Baseline taken before the activity starts, since the shared server keeps requests from
        // earlier tests; only the increase is asserted.
        int asked = server.received("base/update.action").size();
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            AppStart.idle(500);
            assertEquals(asked + 1, server.received("base/update.action").size());
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            View bar = main.get().findViewById(R.id.bottom_navigation_bar);
            AppStart.clickText(bar, "设置");
            AppStart.idle(200);
            assertEquals("1.0", ((TextView) main.get().findViewById(R.id.tv_version_name)).getText().toString());
            View versionRow = main.get().findViewById(R.id.rl_version_info);

            versionRow.performClick();
            // Taken right after the click, with no idling, because the loading dialog shows at
            // once and any later dialog becomes the latest.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertEquals("正在检测...", ((TextView) loading.findViewById(R.id.id_tv_loading_dialog_text)).getText().toString());
            AppStart.idle(500);
            assertFalse(loading.isShowing());
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            server.setUpdateStatus(1);
            versionRow.performClick();
            AppStart.idle(500);
            AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("版本更新", shadowOf(optional).getTitle().toString());
            assertEquals("1.修复已知问题\n2.优化测速体验", shadowOf(optional).getMessage().toString());
            optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // idle(0) runs tasks already queued, so a finish triggered by the button would show by
            // the next assertion.
            AppStart.idle(0);
            assertFalse(main.get().isFinishing());

            server.setUpdateStatus(0);
            versionRow.performClick();
            AppStart.idle(500);
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            // A distinct instance, so the assertion cannot pass on the optional alert left from
            // the step before.
            assertTrue(forced != optional && forced.isShowing());
            forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppStart.idle(0);
            assertTrue(main.get().isFinishing());
        } finally {
            server.setUpdateStatus(2);
            main.pause().stop().destroy();
        }
    }
}
