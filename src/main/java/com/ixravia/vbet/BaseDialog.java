package com.ixravia.vbet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * The base of the app's dialogs: on create it lays out getLayoutId(), binds the views, then sets
 * the listeners and fills the views. By default it can't be cancelled with back.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out and bound first, so initListeners and populateViews both see bound
        // views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // A subclass lets back cancel it by overriding isCancelableOnBack.
        setCancelable(isCancelableOnBack());
        initListeners();
        populateViews();
    }

    protected abstract int getLayoutId();

    protected boolean isCancelableOnBack() {
        return false;
    }

    protected void initListeners() {
    }

    protected void populateViews() {
    }
}
