/*
 * A web view that marks itself as scrolled on every scroll change and re-enables an attached view
 * each time the vertical offset returns to zero. setView supplies that view, and while it is null
 * scrolling has no side effect. Touch interception only logs move events and is otherwise left to
 * the parent class.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class NewWebView extends WebView {

    private View boundView;  // 滚动到顶部时启用的控件
    private boolean scrolled;     // 是否滚动过

    public NewWebView(Context context) {
        super(context);
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            AppLogger.log("劳资卧槽="+scrolled);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolled = true; // 有滚动
        // t is the new vertical scroll offset, so 0 means the page is at its top; this class only
        // enables the view and never disables it.
        if (boundView!=null && t==0) {
            boundView.setEnabled(true);
        }
    }

    public void setView(View boundView) {
        this.boundView = boundView;
    }

}
