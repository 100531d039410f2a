/*
 * Dialog that announces a version update with a title, tips text and two actions. populateViews
 * fills the views from title, tips and exitOnCancel. A click on confirm or cancel goes to the
 * matching DialogCallback, or simply dismisses the dialog when none is set. The back key cannot
 * cancel it.
 */
package com.ixravia.vbet;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsz888.android.R;

public class VersionUpdateDialog extends BaseDialog {

    @BindView(R.id.dialog_version_update_tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_version_update_tv_tips)
    TextView tvTips;
    @BindView(R.id.dialog_version_update_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.dialog_version_update_rl_sure)
    RelativeLayout rlSure;

    private String title;
    private String tips;

    private DialogCallback sureListener;
    private DialogCallback cancelListener;

    boolean exitOnCancel;

    @Override
    protected boolean isCancelableOnBack() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void populateViews() {
        if (!TextUtils.isEmpty(title)) {
            // A "V" is added unless the title already contains V or v anywhere: "2.3.1" becomes
            // "V2.3.1", while "v2.3" is left as it is.
            if (!(title.contains("V") || title.contains("v"))) {
                title = "V" + title;
            }
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // An empty tips string leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(tips)) {
            tvTips.setText(tips);
        }
        // The cancel label reflects whether cancelling means exiting the app.
        if (exitOnCancel) {
            tvCancel.setText(R.string.exit_app);
        } else {
            tvCancel.setText(R.string.cruel_refusal);
        }
    }


    @OnClick({R.id.dialog_version_update_rl_sure, R.id.dialog_version_update_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_version_update_rl_sure:
                if (sureListener != null) {
                    // When a callback is set, the dialog is not dismissed here, so the callback
                    // must close it; confirm passes null as the value.
                    sureListener.onClick(this,null);
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_version_update_tv_cancel:
                if (cancelListener != null) {
                    // Cancel passes exitOnCancel as the value, which lets the callback decide
                    // whether to exit the app.
                    cancelListener.onClick(this, exitOnCancel);
                } else {
                    dismiss();
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_update_layout;
    }

    protected VersionUpdateDialog() {
        super(null, 0);
    }
}
