/*
 * Keeps the title, message, confirm label and listener in fields until BaseDialog.onCreate calls
 * initListeners and then populateViews, which copy them into the bound views. That copy happens
 * only when the dialog is created, so the setters must be called before the dialog is first shown;
 * later calls leave the views unchanged.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;

/**
 * A message with a confirm button and, unless hidden, a cancel button that dismisses it. With a
 * listener, the confirm button leaves dismissing to the listener.
 */
public class CommonDialog extends BaseDialog {

    @BindView(R.id.dialog_common_tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_common_tv_content)
    TextView tvContent;
    @BindView(R.id.dialog_common_tv_sure)
    TextView tvSure;
    @BindView(R.id.dialog_common_tv_cancel)
    TextView tvCancel;

    private String title;
    private String content;
    private String sureText;
    private DialogCallback sureListener;
    /**
     * The cancel button starts out visible; only setShowCancel(false) hides it.
     */
    private boolean showCancel = true;

    public CommonDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param text the button's label; null keeps the default one
     */
    public void setSureButton(String text, DialogCallback listener) {
        this.sureText = text;
        this.sureListener = listener;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initListeners() {
        // With a listener set, a confirm click does not dismiss the dialog. The listener gets this
        // dialog and a null value and must dismiss it itself, as BaseActivity.showPermissionDialog
        // does.
        tvSure.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onClick(this, null);
            } else {
                dismiss();
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void populateViews() {
        // A null or empty title leaves the title view at the layout's own visibility.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        if (sureText != null) {
            tvSure.setText(sureText);
        }
        // GONE rather than INVISIBLE, so the hidden cancel button takes no space.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }
}
