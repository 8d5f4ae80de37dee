/*
 * Checks through the Robolectric runner that MainActivity is declared in the manifest and that its
 * two buttons open WebActivity and MediaActivity. Each started intent is taken from the activity's
 * shadow, checked for its target class, confirmed to be declared, and then built into a running
 * screen whose key view is looked up.
 */
package com.raldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.SurfaceView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: MainActivity, which nothing opens, is declared and its web and media buttons work. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void webAndMediaButtonsOpenTheirScreens() throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // getActivityInfo throws NameNotFoundException if the activity is not declared, which
        // fails the test.
        pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The click only records the start; open below takes that intent and builds the screen.
        main.findViewById(R.id.btn_web).performClick();
        Activity web = open(main, WebActivity.class);
        // The cast throws if the view has another type, so this checks the type as well as
        // presence.
        assertNotNull((WebView) web.findViewById(R.id.wv_view));

        // The web intent was already taken, so the next started intent must be the media one.
        main.findViewById(R.id.btn_media).performClick();
        Activity media = open(main, MediaActivity.class);
        assertNotNull((SurfaceView) media.findViewById(R.id.surfaceview));
    }

    private static Activity open(Activity from, Class<? extends Activity> cls) throws PackageManager.NameNotFoundException {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // Confirms the target activity is declared too, so a real start would resolve.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(started.getComponent(), 0);
        // Built from the started intent, so any extras it carries reach the new screen.
        return Robolectric.buildActivity(cls, started).setup().get();
    }
}
