/*
 * Checks that the application object follows the activity lifecycle. It must be the shared app
 * context, its foreground flag must follow an activity being started and stopped, and its
 * current-activity field must be set on resume.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImWebApplicationTest {

    @Test
    public void applicationFollowsActivityStartsAndStops() {
        // RuntimeEnvironment returns the application that Robolectric built from the manifest, so
        // this cast succeeds only when the manifest names ImWebApplication.
        ImWebApplication application = (ImWebApplication) RuntimeEnvironment.getApplication();
        assertSame(application, ImWebApplication.getAppContext());
        assertEquals("com.alsz888.android", application.getPackageName());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        // Starting the activity is enough to turn the foreground flag on; resume is not needed.
        assertTrue(ImWebApplication.isForeground());
        controller.resume();
        assertSame(controller.get(), ImWebApplication.currentActivity);
        controller.pause().stop();
        // Pausing and then stopping the only started activity turns the flag off again.
        assertFalse(ImWebApplication.isForeground());
    }
}
