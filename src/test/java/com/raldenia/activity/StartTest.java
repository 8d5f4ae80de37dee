/*
 * Follows the app's start under Robolectric: the splash screen's permission requests, the main
 * screen it opens, and the defaults the application sets on creation. The first test answers each
 * request in turn until the splash starts an intent with a component. It builds that screen from
 * the intent and checks the IP info, the heartbeats, the tabs and the back dialog. The second test
 * denies the first request, follows the app-settings detour back and expects exactly one main
 * screen. MyApplication.testRunning is static state shared across tests, which is why the @After
 * method resets it.
 */
package com.raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import backend.BackendServer;

import com.lannoto.AppContext;
import com.raldenia.AppStart;
import com.raldenia.R;
import com.raldenia.fragment.NetworkSpeedFragment;
import com.raldenia.fragment.SettingFragment;
import com.raldenia.util.AppConstants;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J1 start, J2 heartbeat, J3 IP info, J6 the application's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void noTestRunning() {
        // Cleared after every test so that an assertion failing while the flag is on cannot leave
        // later tests with tab switches refused.
        MyApplication.testRunning = false;
    }

    @Test
    public void splashAsksEachGroupThenHeartbeatIpInfoAndTheMainScreen() {
        BackendServer server = BackendServer.shared();
        // Cleared so the city check further down can pass only if this start fetched the IP info
        // again.
        AppContext.ipInfo = null;
        // The shared server keeps heartbeats from earlier tests, so the later check is made
        // against this starting count.
        int heartbeats = server.received("base/heartbeat.action").size();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        // the user grants each group the splash asks for; it asks for one group at a time
        List<String> asked = new ArrayList<>();
        // The request last answered. Robolectric keeps returning the same request object until a
        // new one is made, so the identity check stops one request from being answered twice.
        ShadowActivity.PermissionsRequest answered = null;
        Intent next = null;
        // At most 100 rounds of 100 ms each; the loop stops as soon as an intent naming a
        // component has been started.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                asked.add(request.requestCode + Arrays.toString(request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // One result per requested permission: the storage group asks for two and gets two
                // GRANTED values, the others one.
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            AppStart.idle(100);
            // Drains every intent started so far. Only one with a component replaces next, so
            // intents without one leave an earlier match in place.
            for (Intent started = shadowOf(splash.get()).getNextStartedActivity(); started != null; started = shadowOf(splash.get()).getNextStartedActivity()) {
                next = started.getComponent() != null ? started : next;
            }
        }
        // Six requests with codes 110 to 115 in this order, one group at a time; storage comes
        // first with both its permissions.
        assertEquals(Arrays.asList(
                "110" + Arrays.toString(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}),
                "111[" + Manifest.permission.READ_PHONE_STATE + "]",
                "112[" + Manifest.permission.ACCESS_WIFI_STATE + "]",
                "113[" + Manifest.permission.ACCESS_NETWORK_STATE + "]",
                "114[" + Manifest.permission.ACCESS_FINE_LOCATION + "]",
                "115[" + Manifest.permission.ACCESS_COARSE_LOCATION + "]"), asked);
        assertEquals(FragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main screen is built from the exact intent the splash started, so any extras it
        // carried reach it.
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class, next).setup();
        AppStart.idle(300);
        // J3: the client's IP info, asked by the splash before it opens the main screen
        assertEquals("深圳", AppContext.ipInfo.getRet().getC_city());
        assertEquals(1, AppContext.ipInfo.getRet().getC_operator());
        // J2: one heartbeat from the splash, one from the main screen
        assertTrue(server.received("base/heartbeat.action").size() >= heartbeats + 2);
        assertEquals("网络测速 | 体验测速 | 新闻资讯 | 测试记录 | 设置 | ",
                AppStart.visibleText(main.get().findViewById(R.id.bottom_navigation_bar)));
        assertTrue(shownFragment(main.get()) instanceof NetworkSpeedFragment);

        // a tab switch is refused while a test runs
        MyApplication.testRunning = true;
        // With the flag on, the click must leave the speed fragment shown and only raise the
        // isIntask toast.
        clickTab(main.get(), "设置");
        assertTrue(shownFragment(main.get()) instanceof NetworkSpeedFragment);
        assertEquals(app.getString(R.string.isIntask), ShadowToast.getTextOfLatestToast());
        MyApplication.testRunning = false;
        clickTab(main.get(), "设置");
        assertTrue(shownFragment(main.get()) instanceof SettingFragment);

        // back asks before leaving
        main.get().onBackPressed();
        // The back press shows a confirmation dialog; its title is compared with the sure_back
        // string.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sure_back), shadowOf(dialog).getTitle().toString());
        // The negative button only dismisses. The idle lets the click's posted work run before
        // isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(0);
        assertFalse(main.get().isFinishing());
        main.get().onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This time the positive button of the second dialog is pressed, and the screen is
        // expected to be finishing.
        AppStart.idle(0);
        assertTrue(main.get().isFinishing());
        // Runs the rest of the lifecycle so the main screen is destroyed before the next test.
        main.pause().stop().destroy();
    }

    @Test
    public void aDeniedGroupLeadsToTheAppSettingsAndTheStartGoesOnFromThere() {
        // The result is unused; the call only touches the shared backend before the splash starts,
        // as the first test does through its counts.
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        // The first request is the two-permission storage group, so two DENIED values answer it.
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("用户授权失败", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("本应用需要赋予对应权限才能正常运行，进入设置进行权限配置？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(0);
        // The positive button starts the system's app details page for a result, which is why its
        // return is delivered through receiveResult further down.
        ShadowActivity.IntentForResult settings = shadowOf(splash.get()).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.raldenia", settings.intent.getDataString());

        // the user grants all but storage in the settings page and comes back; storage is asked
        // again, granted, and the start goes on to one main screen
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Returns RESULT_CANCELED, as a settings page does. On return the splash asks only for
        // storage, still ungranted, again with code 110.
        shadowOf(splash.get()).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        request = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(110, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Polls up to 40 rounds for a started screen, then idles another 500 ms and collects
        // again, so a second main screen started late would make the list longer than one.
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 40 && screens.isEmpty(); i++) {
            AppStart.idle(100);
            screens.addAll(startedScreens(splash.get()));
        }
        AppStart.idle(500);
        screens.addAll(startedScreens(splash.get()));
        assertEquals(Arrays.asList(FragmentActivity.class.getName()), screens);
    }

    @Test
    public void applicationStartsCrashReportingAndTheDefaults() {
        // Robolectric has created MyApplication from the manifest, as the device does
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The crash-reporting app id must be the value MyApplication registered when it was
        // created.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(2, AppContext.getInstance().getType());
        // The fallback is false, so this passes only if the application actually wrote true under
        // KEY_AUTO_SELECT.
        assertEquals(true, RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.SP_NAME, 0)
                .getBoolean(AppConstants.KEY_AUTO_SELECT, false));
    }

    /**
     * Drains the activity's queue of started intents and returns the class names of those with a
     * component, in start order. Because the queue is drained, each screen is returned once across
     * calls.
     */
    private static List<String> startedScreens(android.app.Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            if (started.getComponent() != null) {
                screens.add(started.getComponent().getClassName());
            }
        }
        return screens;
    }

    /**
     * Walks the fragment manager's list and returns the last visible fragment, or null when none
     * is visible.
     */
    private static android.app.Fragment shownFragment(android.app.Activity activity) {
        android.app.Fragment shown = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            shown = f.isVisible() ? f : shown;
        }
        return shown;
    }

    /**
     * Clicks the bottom-bar item with that text, then idles 200 ms so the fragment switch or the
     * refusal toast has happened before the caller checks.
     */
    private static void clickTab(android.app.Activity activity, String title) {
        AppStart.clickText(activity.findViewById(R.id.bottom_navigation_bar), title);
        AppStart.idle(200);
    }
}
