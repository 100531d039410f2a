/*
 * Keeps its own back stack of ActivityControllers. Each pass of the loop starts every activity the
 * app launched, pausing and stopping the top one before building the next; creates and starts each
 * requested service; destroys finishing activities; then advances the main looper 50 ms and sleeps
 * 50 ms. The loop ends at the deadline or when no activity is left open.
 */
package com.ixravia.vbet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric plays the device. It launches the manifest's launcher activity with the
 * storage permissions granted, runs the main looper in real time, opens each activity and service
 * that the app asks for, and prints each screen as it comes up. Run it with
 * {@code mvn -B test -Dtest=AppLaunch}; -Dlaunch.seconds sets how long it runs (8 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so hasMissingPermission over REQUIRED returns false on every
        // screen.
        shadowOf(app).grantPermissions(PermissionNames.REQUIRED);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        // launch.seconds is read as an Integer system property; the default 8 puts the end 8000 ms
        // from now.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 8);
        while (System.currentTimeMillis() < end) {
            // The first pass uses the launch intent; after that, each activity the app started is
            // taken until the queue is empty.
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (!open.isEmpty()) {
                    open.get(open.size() - 1).pause().stop();
                }
                // setup() takes the activity through create, start, post-create, resume and
                // visible.
                open.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
                // Idling runs the work the new screen posted, so the printout shows its state
                // after that work.
                shadowOf(Looper.getMainLooper()).idle();
                printScreen(open.get(open.size() - 1).get());
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("== service " + service.getComponent().getShortClassName());
                // startCommand(0, 1) passes no flags and start id 1.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            // A finished activity is destroyed; when it was on top, the one below comes back.
            for (int i = open.size() - 1; i >= 0; i--) {
                if (open.get(i).get().isFinishing()) {
                    // Walking down from the top keeps the indices valid while removing. The top
                    // activity is still resumed, so it is paused and stopped before destroy; lower
                    // ones were stopped when they were covered.
                    boolean top = i == open.size() - 1;
                    (top ? open.get(i).pause().stop() : open.get(i)).destroy();
                    open.remove(i);
                    if (top && !open.isEmpty()) {
                        open.get(open.size() - 1).restart().resume();
                    }
                }
            }
            if (open.isEmpty()) {
                break;
            }
            // idleFor advances the looper's clock by 50 ms and runs the tasks due by then; the
            // sleep moves wall time on for the deadline check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Picks up any activity started during that idle, for the next pass.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void printScreen(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Views that are hidden or entirely off-screen are skipped together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   web view loads " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        // A WebView's children are not walked; only its URL is printed.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
