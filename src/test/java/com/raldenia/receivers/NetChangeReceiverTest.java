/*
 * Checks the connectivity receiver of the main screen, which works only while the activity lives.
 * A connectivity broadcast with a network up sends one more ipInfo.action request and stores the
 * reply in AppContext.ipInfo. With no active network it shows the connect_net toast and sends
 * nothing. After destroy, broadcasts have no effect.
 */
package com.raldenia.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import backend.BackendServer;

import com.lannoto.AppContext;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.activity.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * J5: the main screen hears network changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {

    @Test
    public void aConnectionRefreshesTheIpInfoAndALossTellsTheUser() {
        BackendServer server = BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppStart.idle(300);
        // Cleared after start-up settles, so a non-null value below can only have been set by the
        // broadcast's request.
        AppContext.ipInfo = null;
        int asked = server.received("ipInfo.action").size();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(500);
        assertEquals(asked + 1, server.received("ipInfo.action").size());
        assertEquals("127.0.0.1", AppContext.ipInfo.getRet().getC_ip());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request count must stay at asked + 1, so the loss path is
        // proven to skip the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(300);
        assertEquals(app.getString(R.string.connect_net), ShadowToast.getTextOfLatestToast());
        assertEquals(asked + 1, server.received("ipInfo.action").size());

        // the receiver goes with the screen
        main.pause().stop().destroy();
        // Cleared so the toast left from the loss case cannot satisfy the null check after
        // destroy.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.idle(0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
