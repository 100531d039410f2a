/*
 * Robolectric tests for GameMenu's dragging, edge snapping and tap, and for NewWebView enabling
 * its attached view only when scrolled to the top.
 */
package com.ixravia.vbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alsz888.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewsTest {

    /**
     * A bare Activity hosts the views; JUnit creates a new instance for each test method, so each
     * test gets a fresh one.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Each event is followed by 600 ms of looper time, so delayed work the view posts has run
     * before the asserts.
     */
    private static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static int icon(ImageView view) {
        // Compares drawables by the resource id they were loaded from, which Robolectric's shadow
        // records.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gameMenuDragsWithinItsParentSnapsToTheNearerEdgeAndTapsBack() {
        FrameLayout parent = new FrameLayout(activity);
        GameMenu menu = new GameMenu(activity);
        parent.addView(menu, new FrameLayout.LayoutParams(100, 100));
        // The parent is 1000 by 2000 and the menu 100 by 100, so the menu's x can range from 0 to
        // 900 and its y from 0 to 1900.
        activity.setContentView(parent, new FrameLayout.LayoutParams(1000, 2000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView back = menu.findViewById(R.id.game_menu_iv_back);
        int[] backClicks = new int[1];
        menu.setOnEventListener(() -> backClicks[0]++);

        touch(back, MotionEvent.ACTION_DOWN, 50, 50);
        // The move is 400 right and 2950 down from the press: x becomes 400, and y would be 2950
        // but is clamped to 2000 - 100 = 1900.
        touch(back, MotionEvent.ACTION_MOVE, 450, 3000);
        assertEquals(400, menu.getX(), 0);
        assertEquals(1900, menu.getY(), 0);
        assertEquals(R.mipmap.icon_float_drag, icon(back));
        touch(back, MotionEvent.ACTION_UP, 450, 3000);
        // Released at x 400, which is 400 from the left edge against 500 from the right, the menu
        // snaps to 0.
        assertEquals(0, menu.getX(), 0);
        assertEquals(R.mipmap.icon_float_left, icon(back));

        touch(back, MotionEvent.ACTION_DOWN, 50, 1950);
        touch(back, MotionEvent.ACTION_MOVE, 700, 1950);
        touch(back, MotionEvent.ACTION_UP, 700, 1950);
        // Dragged 650 right to x 650, which is nearer the right edge, the menu snaps to 1000 - 100
        // = 900.
        assertEquals(900, menu.getX(), 0);
        assertEquals(R.mipmap.icon_float_right, icon(back));
        // Neither drag counted as a tap on the back icon.
        assertEquals(0, backClicks[0]);

        touch(back, MotionEvent.ACTION_DOWN, 950, 1950);
        // A 5-pixel move between press and release still counts as a tap and fires the listener
        // once.
        touch(back, MotionEvent.ACTION_UP, 955, 1945);
        assertEquals(1, backClicks[0]);
    }

    @Test
    public void newWebViewEnablesItsViewBackAtTheTop() {
        NewWebView webView = new NewWebView(activity);
        View refresh = new View(activity);
        refresh.setEnabled(false);
        webView.setView(refresh);
        // Scrolling the inner view to 100 leaves the attached view disabled; scrolling it back to
        // 0 enables it.
        webView.getView().scrollTo(0, 100);
        assertFalse(refresh.isEnabled());
        webView.getView().scrollTo(0, 0);
        assertTrue(refresh.isEnabled());
    }
}
