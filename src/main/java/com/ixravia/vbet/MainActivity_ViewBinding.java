/*
 * Binds MainActivity's views to its fields and sends clicks from eight menu views to its single
 * onViewClicked handler, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it on the target. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run only once, after construction: it nulls the activity's fields,
 * removes every listener and then drops its own references.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsz888.android.R;
import com.ixravia.vbet.jbweb.JBWebView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected and rejected.
     */
    private MainActivity target;

    /**
     * These references exist only so unbind can clear the listeners. The required-view lookups
     * fail instead of returning null when an id is absent, so none of these fields is null once
     * the constructor finishes.
     */
    private View menuRlRootView;
    private View closeView;
    private View refreshView;
    private View clearView;
    private View checkView;
    private View deviceView;
    private View exitView;
    private View mainView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The quoted field name is used by the lookup helper in its error message when the id is
        // missing from the layout or the view is not of the requested type.
        target.progress = Utils.findRequiredViewAsType(source, R.id.main_pb_progress, "field 'progress'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.main_wv_data, "field 'webView'", JBWebView.class);

        target.menuTvRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_refresh, "field 'menuTvRefresh'", TextView.class);
        target.menuTvClear = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_clear, "field 'menuTvClear'", TextView.class);
        target.menuTvCheck = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_check, "field 'menuTvCheck'", TextView.class);
        // The menu root is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and the same instance is given a listener.
        view = Utils.findRequiredView(source, R.id.refresh_menu_rl_root, "field 'menuRlRoot' and method 'onViewClicked'");
        target.menuRlRoot = Utils.castView(view, R.id.refresh_menu_rl_root, "field 'menuRlRoot'", RelativeLayout.class);
        menuRlRootView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending, and that flag is shared by all such listeners, so a fast double tap
        // across these menu items runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.menuTvMain = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_main, "field 'menuTvMain'", TextView.class);
        target.menuTvDevice = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_device, "field 'menuTvDevice'", TextView.class);
        target.menuTvExit = Utils.findRequiredViewAsType(source, R.id.refresh_menu_tv_exit, "field 'menuTvExit'", TextView.class);

        target.gmMenu = Utils.findRequiredViewAsType(source, R.id.main_gm_menu, "field 'gmMenu'", GameMenu.class);

        // The remaining seven views are bound for clicks only and all share one handler, so
        // onViewClicked must tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.refresh_menu_iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_refresh, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_check, "method 'onViewClicked'");
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_device, "method 'onViewClicked'");
        deviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_exit, "method 'onViewClicked'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_menu_ll_main, "method 'onViewClicked'");
        mainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so its fields can still be cleared after
        // this.target is nulled; a second call sees null and throws.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.webView = null;
        target.menuTvRefresh = null;
        target.menuTvClear = null;
        target.menuTvCheck = null;
        target.menuRlRoot = null;
        target.menuTvMain = null;
        target.menuTvDevice = null;
        target.menuTvExit = null;
        target.gmMenu = null;

        // Each view is still attached to the activity's hierarchy, and its anonymous listener
        // captures target, so the listener is removed before the reference is dropped to stop late
        // clicks reaching an unbound activity.
        menuRlRootView.setOnClickListener(null);
        menuRlRootView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        deviceView.setOnClickListener(null);
        deviceView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        mainView.setOnClickListener(null);
        mainView = null;
    }
}
