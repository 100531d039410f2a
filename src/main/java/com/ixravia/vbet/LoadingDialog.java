package com.ixravia.vbet;

import android.content.Context;

import com.alsz888.android.R;

/**
 * A spinner shown while a request runs; the caller dismisses it.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Back can't cancel it, as set in BaseDialog, so only the caller's dismiss closes it.
     */
    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }
}
