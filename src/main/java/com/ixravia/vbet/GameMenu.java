/*
 * A floating menu view whose back icon can be tapped or dragged around inside its parent. The
 * icon's touch listener moves the whole view on each move event, clamped to the parent's bounds.
 * On release it treats a small movement as a click and otherwise animates the view to the left or
 * right edge. Clicks reach onClick, which forwards them to the OnBackListener set through
 * setOnEventListener. The parent's size is read on each press, so a drag uses the size it had when
 * the gesture began.
 */
package com.ixravia.vbet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alsz888.android.R;

public class GameMenu extends LinearLayout implements View.OnClickListener {
    private ImageView backButton;
    private Context context;
    private OnBackListener listener;
    private int parentWidth;
    private int parentHeight;
    /**
     * Last raw pointer position, advanced on every move so that each step shifts the view by the
     * change since the previous event.
     */
    private int touchX, touchY;
    /**
     * Raw position at the press, compared on release to tell a tap from a drag.
     */
    private int downX, downY;
    /**
     * Returned by the touch listener: true only from a release that moved more than 7 px on either
     * axis, which consumes that event. It is cleared on the next press.
     */
    private boolean moved;
    private boolean dragging;

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view moves under the finger, which would
            // make view-relative coordinates shift during a drag.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    dragging = false;

                    touchX = rawX;
                    downX = rawX;
                    touchY = rawY;
                    downY = rawY;

                    if (getParent() != null) {
                        ViewGroup parent = (ViewGroup) getParent();
                        parentHeight = parent.getHeight();
                        parentWidth = parent.getWidth();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // The pointer's change is added to the view's position and then clamped. For
                    // example, with a parent 1080 wide and a view 120 wide, x 1000 plus a 50 px
                    // step gives 1050, which is clamped to 960.
                    float x = getX() + (rawX - touchX);
                    float y = getY() + (rawY - touchY);

                    if (x < 0) {
                        x = 0;
                    } else if (x > parentWidth - getWidth()) {
                        x = parentWidth - getWidth();
                    }

                    if (y < 0) {
                        y = 0;
                    } else if (y > parentHeight - getHeight()) {
                        y = parentHeight - getHeight();
                    }

                    setX(x);
                    setY(y);
                    touchX = rawX;
                    touchY = rawY;
                    backButton.setImageResource(R.mipmap.icon_float_drag);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release under 6 px on both axes counts as a tap. A 20 px release snaps to
                    // an edge and sets moved, while a 6 or 7 px release also snaps but leaves
                    // moved false.
                    int dx = (int) event.getRawX() - downX;
                    int dy = (int) event.getRawY() - downY;
                    if (Math.abs(dx) < 6 && Math.abs(dy) < 6) {
                        performClick();
                    } else {
                        if (Math.abs(dx) > 7 || Math.abs(dy) > 7) {
                            moved = true;
                        }

                        // The side is chosen by where the finger is lifted relative to half the
                        // parent width, and xBy moves by the distance still left to that edge.
                        // With a parent 1080 wide, lifting at 600 goes right by 960 minus getX().
                        if (rawX >= parentWidth / 2) {
                            //靠右吸边
                            animate().setInterpolator(new DecelerateInterpolator()) //设置动画
                                    .setDuration(500)
                                    .xBy(parentWidth - getWidth() - getX()).start();
                            backButton.setImageResource(R.mipmap.icon_float_right);
                        } else {
                            //靠左吸边
                            animate().setInterpolator(new DecelerateInterpolator()) //设置动画
                                    .setDuration(500)
                                    .xBy(-getX()).start();
                            backButton.setImageResource(R.mipmap.icon_float_left);
                        }
                    }
                    break;
                default:
                    break;
            }
            return moved;
        }
    };

    public void setOnEventListener(OnBackListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Inflates into this view; both listeners sit on the icon, and the touch listener's return
        // value decides whether the icon's own click handling still runs.
        View view = LayoutInflater.from(context).inflate(R.layout.game_menu_layout, this, true);
        backButton = view.findViewById(R.id.game_menu_iv_back);
        backButton.setOnClickListener(this);
        backButton.setOnTouchListener(touchListener);
    }

    public GameMenu(Context context) {
        this(context, null);
    }

    public GameMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GameMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initView, which inflates with it; both shorter
        // constructors lead here.
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_menu_iv_back) {
            // With no listener set, a click does nothing.
            if (listener != null) {
                listener.onBackClick();
            }

        }
    }

    public interface OnBackListener {
        void onBackClick();
    }
}
