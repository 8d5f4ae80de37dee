/*
 * Drives the account screens of the launched app against the shared BackendServer. Tests launch
 * through AppStart, switch to the settings tab by its label, and open the login, register,
 * forgotten-password and change-password screens the way the host would, typing into fields and
 * tapping buttons. Results are read from the latest toast, the logged-in user in AppContext, the
 * settings tab's button text and row visibility, and the JSON bodies the server records per action
 * path. The helpers run the main looper between steps, because replies and UI updates arrive as
 * posted tasks.
 */
package com.raldenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.lannoto.AppContext;
import com.raldenia.AppStart;
import com.raldenia.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/** J24..J29: the account screens reached from Settings, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Logs in with "123456" in these tests. Its 11 digits pass the phone check that the 10-digit
     * number in the bad-input test fails.
     */
    private static final String USER = "13800000000";
    /**
     * Value expected in the sent password field after the user types "123456"; tests compare
     * request bodies with it, not with the typed text.
     */
    private static final String MD5_123456 = "E10ADC3949BA59ABBE56E057F20F883E";


    /** J24: log in from Settings (a wrong password and a network error first); Settings then offers log-out and the password row. */
    @Test
    public void logInFromSettings() {
        // Each test launches the whole app, so login state starts from what launch leaves.
        Activity main = settingsTab();
        assertEquals("登录", text(main, R.id.bt_login));
        assertEquals(View.GONE, main.findViewById(R.id.rl_Modpwd).getVisibility());
        Activity login = openFrom(main, R.id.bt_login, LoginActivity.class);

        // A wrong password keeps the screen open and leaves no logged-in user.
        logIn(login, USER, "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(AppContext.getInstance().getLoginUser());
        // The try/finally always turns failing mode off again. The server is shared, so a failed
        // assert here would otherwise break later tests.
        BackendServer.shared().setFailing(true);
        try {
            logIn(login, USER, "123456");
        } finally {
            BackendServer.shared().setFailing(false);
        }
        assertEquals("登录失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        logIn(login, USER, "123456");
        assertTrue(login.isFinishing());
        assertEquals(USER, AppContext.getInstance().getLoginUser());
        // The last recorded login body holds the constant, not the typed "123456".
        assertEquals(MD5_123456, last("base/login.action").get("password").getAsString());
        // The settings checks come after backTo, so they depend on the tab being restarted and
        // resumed after the login screen closes.
        backTo(main);
        assertEquals("退出登录", text(main, R.id.bt_login));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_Modpwd).getVisibility());
    }

    /** J29: logged in, bt_login logs out in place. */
    @Test
    public void logOutFromSettings() {
        Activity main = settingsTab();
        logIn(openFrom(main, R.id.bt_login, LoginActivity.class), USER, "123456");
        backTo(main);
        // When logged in, the same button logs out.
        click(main, R.id.bt_login);
        assertNull(AppContext.getInstance().getLoginUser());
        assertEquals("登录", text(main, R.id.bt_login));
        assertEquals(View.GONE, main.findViewById(R.id.rl_Modpwd).getVisibility());
        // Logging out starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J25 with J26: on a turned screen, ask for the SMS code (counting down), register, and log in with the new account. */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        // Eight digits from the clock after "139" make an 11-digit number, e.g. a time ending in
        // 67890123 gives "13967890123", so each run registers a different phone.
        String phone = String.format("139%08d", System.currentTimeMillis() % 100000000L);
        Activity main = settingsTab();
        Activity login = openFrom(main, R.id.bt_login, LoginActivity.class);
        // recreate destroys and rebuilds the activity as on a configuration change; the rest of
        // the test uses the rebuilt instance.
        Activity regist = controller(openFrom(login, R.id.tv_registering, RegistActivity.class)).recreate().get();

        type(regist, R.id.et_mobile_num, phone);
        click(regist, R.id.bt_verification_code);
        // Waits until the server has issued a code and the button shows only digits, meaning its
        // countdown is running.
        until(() -> BackendServer.shared().lastSmsCode(phone) != null && text(regist, R.id.bt_verification_code).matches("[0-9]+"));
        String code = BackendServer.shared().lastSmsCode(phone);
        assertNotNull(code);
        assertTrue(text(regist, R.id.bt_verification_code).matches("[0-9]+"));
        // A second tap during the countdown must not send another SMS request; the count stays the
        // same after 300 ms.
        int smsSent = BackendServer.shared().received("base/sms.action").size();
        click(regist, R.id.bt_verification_code);
        AppStart.idle(300);
        assertEquals(smsSent, BackendServer.shared().received("base/sms.action").size());

        type(regist, R.id.et_verification_code, code);
        type(regist, R.id.et_pwd, "abc123");
        type(regist, R.id.et_confirm_pwd, "abc123");
        ((CheckBox) regist.findViewById(R.id.cb_have_read)).setChecked(true);
        click(regist, R.id.bt_regist);
        until(regist::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(regist.isFinishing());
        // Successful registration starts LoginActivity exactly once (checked by the null on the
        // next line).
        Intent back = shadowOf(regist).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertNull(shadowOf(regist).getNextStartedActivity());
        // The old login screen is closed; the new one is built from the intent registration
        // started.
        login.finish();

        Activity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        logIn(again, phone, "abc123");
        assertTrue(again.isFinishing());
        assertEquals(phone, AppContext.getInstance().getLoginUser());
    }

    /** J27 (with J26): on a turned screen, reset the password with the SMS code; the stand-in's user keeps "123456". */
    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        Activity main = settingsTab();
        Activity login = openFrom(main, R.id.bt_login, LoginActivity.class);
        // Same rebuild as in the registration test.
        Activity forget = controller(openFrom(login, R.id.tv_forget_pwd, ForgetpsdActivity.class)).recreate().get();
        type(forget, R.id.et_mobile_num, USER);
        click(forget, R.id.bt_verification_code);
        until(() -> BackendServer.shared().lastSmsCode(USER) != null && text(forget, R.id.bt_verification_code).matches("[0-9]+"));
        String code = BackendServer.shared().lastSmsCode(USER);
        assertNotNull(code);
        assertTrue(text(forget, R.id.bt_verification_code).matches("[0-9]+"));

        type(forget, R.id.et_verification_code, code);
        type(forget, R.id.et_pwd, "123456");
        type(forget, R.id.et_confirm_pwd, "123456");
        // Counted before the tap, so the wait below sees the new toast even if its text matches an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        click(forget, R.id.bt_confirm);
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = last("base/forgetpsd.action");
        // The reset body carries the password as typed, unlike login, and it is reset to the same
        // "123456".
        assertEquals("123456", sent.get("password").getAsString());
        assertEquals(code, sent.get("code").getAsString());
        // Exactly one start, back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(forget).getNextStartedActivity());
        forget.finish();
        login.finish();
    }

    /** J28: logged in, change the password from Settings on a turned screen; success logs out. */
    @Test
    public void changePasswordLogsOut() {
        Activity main = settingsTab();
        Activity login = openFrom(main, R.id.bt_login, LoginActivity.class);
        logIn(login, USER, "123456");
        backTo(main);
        // The password row is only reachable while logged in, hence the login and backTo first.
        Activity modpwd = controller(openFrom(main, R.id.rl_Modpwd, ModpwdActivity.class)).recreate().get();
        // Old and new are both "123456", so USER's password stays valid for other tests.
        type(modpwd, R.id.et_old_pwd, "123456");
        type(modpwd, R.id.et_new_pwd, "123456");
        type(modpwd, R.id.et_new_pwd_confirm, "123456");
        int toasts = ShadowToast.shownToastCount();
        click(modpwd, R.id.bt_modpsd);
        until(modpwd::isFinishing);
        // Exactly one toast was shown during the change.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(modpwd.isFinishing());
        assertNull(AppContext.getInstance().getLoginUser());
        JsonObject sent = last("base/modpsd.action");
        // The change request names its fields c_phone and new_psd.
        assertEquals(USER, sent.get("c_phone").getAsString());
        assertEquals(MD5_123456, sent.get("new_psd").getAsString());
        backTo(main);
        assertEquals("登录", text(main, R.id.bt_login));
        assertEquals(View.GONE, main.findViewById(R.id.rl_Modpwd).getVisibility());
    }

    /** The checks the account screens make before asking the backend. */
    @Test
    public void accountScreensRejectBadInputWithoutAsking() {
        // Counts per action before the test; equal counts at the end prove none of the bad inputs
        // reached the server.
        int logins = BackendServer.shared().received("base/login.action").size();
        int registers = BackendServer.shared().received("base/register.action").size();
        int resets = BackendServer.shared().received("base/forgetpsd.action").size();
        int changes = BackendServer.shared().received("base/modpsd.action").size();

        // Built directly, without launch, since these checks need no login.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits, one short of a valid phone.
        logIn(login, "1380000000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn(login, USER, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login.finish();

        Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.et_mobile_num, USER);
        type(regist, R.id.et_verification_code, "123456");
        type(regist, R.id.et_pwd, "abc123");
        // Confirmation differs in its last character.
        type(regist, R.id.et_confirm_pwd, "abc124");
        ((CheckBox) regist.findViewById(R.id.cb_have_read)).setChecked(true);
        click(regist, R.id.bt_regist);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_confirm_pwd, "abc123");
        ((CheckBox) regist.findViewById(R.id.cb_have_read)).setChecked(false);
        click(regist, R.id.bt_regist);
        assertEquals("请先阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());
        regist.finish();

        Activity forget = Robolectric.buildActivity(ForgetpsdActivity.class).setup().get();
        // Only the phone is filled, and its check comes first.
        type(forget, R.id.et_mobile_num, "138");
        click(forget, R.id.bt_confirm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_mobile_num, USER);
        type(forget, R.id.et_verification_code, "123456");
        type(forget, R.id.et_pwd, "abc123");
        type(forget, R.id.et_confirm_pwd, "abc12");
        click(forget, R.id.bt_confirm);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        forget.finish();

        Activity modpwd = Robolectric.buildActivity(ModpwdActivity.class).setup().get();
        type(modpwd, R.id.et_old_pwd, "123456");
        type(modpwd, R.id.et_new_pwd, "abc123");
        type(modpwd, R.id.et_new_pwd_confirm, "abc12");
        click(modpwd, R.id.bt_modpsd);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        modpwd.finish();

        // Gives any request that was wrongly started time to reach the server before the counts
        // are compared.
        AppStart.idle(500);
        assertEquals(logins, BackendServer.shared().received("base/login.action").size());
        assertEquals(registers, BackendServer.shared().received("base/register.action").size());
        assertEquals(resets, BackendServer.shared().received("base/forgetpsd.action").size());
        assertEquals(changes, BackendServer.shared().received("base/modpsd.action").size());
    }

    // ---------------------------------------------------------------- helpers

    static Activity settingsTab() {
        // clickText climbs from the tab label to its clickable parent; the idle lets the tab
        // switch finish.
        Activity main = AppStart.launch();
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "设置"));
        AppStart.idle(300);
        return main;
    }

    /** Clicks the view and opens the screen it started, the way the host would. */
    static <T extends Activity> Activity openFrom(Activity from, int id, Class<T> cls) {
        click(from, id);
        // Fails with an NPE if the click started nothing.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Pauses and stops the covered screen as the host would, so backTo's restart follows a
        // valid lifecycle.
        controller(from).pause().stop();
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** The host brings the screen back to the front after the one above it closed. */
    static void backTo(Activity screen) {
        // Restart, start, resume is the order a stopped activity takes when it returns to the
        // front.
        controller(screen).restart().start().resume();
        AppStart.idle(100);
    }

    static ActivityController<?> controller(Activity activity) {
        // Reads the shadow's private controller field; this only reaches a controller for
        // activities built with Robolectric.buildActivity.
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** A tap: the click, then the main looper runs what it posted. */
    static void click(Activity screen, int id) {
        // performClick returns true only when a click listener ran; the idle then runs the tasks
        // the click posted.
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_mobile_num, phone);
        type(login, R.id.et_pwd, password);
        // Counted before the tap so the wait ends on a new toast, not on one left by an earlier
        // attempt.
        int toasts = ShadowToast.shownToastCount();
        click(login, R.id.bt_login);
        until(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /** Lets the main looper run (up to 10 s) until the screen shows the outcome. */
    static void until(BooleanSupplier done) {
        // Up to 100 passes of 100 ms; it returns silently on timeout and leaves failure to the
        // caller's asserts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.idle(100);
        }
    }

    private static JsonObject last(String action) {
        List<JsonObject> sent = BackendServer.shared().received(action);
        // Throws IndexOutOfBoundsException if the action was never recorded.
        return sent.get(sent.size() - 1);
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
