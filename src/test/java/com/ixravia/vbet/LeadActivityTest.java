/*
 * Drives the first-launch guide screen. It shows a three-page pager with dot indicators and a
 * button that records the first launch and opens the splash screen. A resource version kept in
 * preferences is corrected on every launch.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {

    /**
     * Reads a dot's fill colour; the cast holds only while each dot's background is a
     * single-colour GradientDrawable.
     */
    private static int color(View dot) {
        return ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void firstLaunchShowsThreePagesAndTheButtonOpensSplash() {
        LeadActivity activity = Robolectric.setupActivity(LeadActivity.class);
        assertEquals(3, activity.vPager.getAdapter().getCount());
        // Creating the activity requests exactly the REQUIRED permission set.
        assertArrayEquals(PermissionNames.REQUIRED, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.vPager.setCurrentItem(2);
        // On the third page its dot turns white, while the first dot shows the inactive colour
        // 0xFF81D4FA.
        assertEquals(0xFFFFFFFF, color(activity.vPoint3));
        assertEquals(0xFF81D4FA, color(activity.vPoint1));

        activity.vPager.findViewById(com.alsz888.android.R.id.lead_tv_immediate_experience).performClick();
        // The click stores first_income as true, and the next test relies on that flag to skip the
        // guide.
        assertTrue(PreferenceStore.getBoolean("first_income", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        PreferenceStore.putBoolean("first_income", true);
        LeadActivity activity = Robolectric.setupActivity(LeadActivity.class);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedResourceVersionIsPutRightOnEveryLaunch() {
        Robolectric.setupActivity(LeadActivity.class);
        // With nothing stored yet, the first launch writes 20221123 under wap_version_key.
        assertEquals("20221123", PreferenceStore.getString("wap_version_key", ""));

        PreferenceStore.putBoolean("first_income", true);
        // 2.0221124E7 is the number 20221124 in double notation, and the launch rewrites it as the
        // plain digit string.
        PreferenceStore.putString("wap_version_key", "2.0221124E7");
        Robolectric.setupActivity(LeadActivity.class);
        assertEquals("20221124", PreferenceStore.getString("wap_version_key", ""));
    }
}
