/*
 * Covers both splash screens. SplashActivity picks a background image by screen height, shows the
 * app and resource versions, cycles dots every 500 ms and later opens MainActivity; it also shows
 * a settings dialog when a permission is refused. SplashNewActivity opens MainActivity after 2500
 * ms unless it is destroyed first. Time moves through the main looper's idleFor, so the posted
 * delays run without real waiting.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alsz888.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs each task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachScreenRatioGetsItsOwnImage() {
        // Each row pairs a screen height in dp with the background image expected for it.
        int[][] cases = {
                {720, R.mipmap.icon_splash_1080_2160},
                {740, R.mipmap.icon_splash_1080_2220},
                {760, R.mipmap.icon_splash_1080_2280},
                {780, R.mipmap.icon_splash_1080_2340},
        };
        for (int[] c : cases) {
            // 360dp wide at xxhdpi is 1080 px; the height is 2160, 2220, 2280 or 2340 px.
            RuntimeEnvironment.setQualifiers("w360dp-h" + c[0] + "dp-xxhdpi");
            SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
            assertEquals("height " + c[0] * 3, c[1], shadowOf(activity.ivBg.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void dotsCycleVersionShowsAndMainOpensAfterTheTicks() {
        PreferenceStore.putString("wap_version_key", "20221124");
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // The version line joins app version 1.0.0 with the stored resource version.
        assertEquals("Ver 1.0.0\nRes 20221124", activity.tvVersion.getText().toString());

        TextView dots = activity.tvPoint;
        idle(500);
        assertEquals("..", dots.getText().toString());
        idle(500);
        assertEquals("...", dots.getText().toString());
        idle(500);
        // The dots grow from one to three and then wrap back to one, one step every 500 ms.
        assertEquals(".", dots.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Nothing has opened at 1500 ms; by 4500 ms in all, MainActivity has opened and the splash
        // is finishing.
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheDialogThatOpensSettings() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // Request code 100 goes back to the activity, and a single denied entry among the results
        // is enough to bring up the dialog.
        activity.requestPermission(false, PermissionNames.REQUIRED);
        activity.onRequestPermissionsResult(100, PermissionNames.REQUIRED,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ImWeb需要存储权限才能正常使用，请在设置中开启", dialog.tvContent.getText().toString());
        dialog.tvSure.performClick();
        // The sure button opens the app's details page in settings and dismisses the dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashNewOpensMainAfterTwoAndAHalfSecondsUnlessDestroyed() {
        // This instance is destroyed before its delay runs, and the final null check shows that
        // only the second instance starts MainActivity.
        ActivityController<SplashNewActivity> destroyed = Robolectric.buildActivity(SplashNewActivity.class).setup();
        destroyed.pause().stop().destroy();
        SplashNewActivity activity = Robolectric.setupActivity(SplashNewActivity.class);
        // Nothing has started at 2400 ms; at 2500 ms MainActivity opens and the activity finishes.
        idle(2400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
