/*
 * Declares the views of the download layout for ButterKnife to bind: a seek bar, two progress
 * texts, a GIF view and two row containers. It sets no listeners and fills no views, so the
 * BaseDialog defaults apply and back does not cancel it.
 */
package com.ixravia.vbet;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alsz888.android.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The download progress dialog that DownloadDialog_ViewBinding binds. Nothing in the app opens it.
 */
public class DownloadDialog extends BaseDialog {

    @BindView(R.id.dialog_download_sb_chart_progress)
    SeekBar sbChartProgress;
    @BindView(R.id.dialog_download_tv_scale_progress)
    TextView tvScaleProgress;
    @BindView(R.id.dialog_download_tv_concrete_progress)
    TextView tvConcreteProgress;
    @BindView(R.id.dialog_download_sgiv_loading)
    GifImageView sgivLoading;
    @BindView(R.id.dialog_download_ll_download)
    LinearLayout llDownload;
    @BindView(R.id.dialog_download_ll_merge)
    LinearLayout llMerge;

    /**
     * Uses the same no-action-bar Material light dialog theme as the other dialogs.
     */
    public DownloadDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download;
    }
}
