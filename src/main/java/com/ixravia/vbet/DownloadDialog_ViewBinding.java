/*
 * Looks up six views of the download dialog by resource id and stores them in the dialog's fields,
 * then clears those fields again on unbind. The constructor fills every field in one pass from the
 * given root view. unbind works only once: it nulls its own target first, so a second call throws.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsz888.android.R;

import pl.droidsonroids.gif.GifImageView;

public class DownloadDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value marks the binding as
   * already spent.
   */
  private DownloadDialog target;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so a layout lacking any of these ids cannot be bound.
    target.sbChartProgress = Utils.findRequiredViewAsType(source, R.id.dialog_download_sb_chart_progress, "field 'sbChartProgress'", SeekBar.class);
    target.tvScaleProgress = Utils.findRequiredViewAsType(source, R.id.dialog_download_tv_scale_progress, "field 'tvScaleProgress'", TextView.class);
    target.tvConcreteProgress = Utils.findRequiredViewAsType(source, R.id.dialog_download_tv_concrete_progress, "field 'tvConcreteProgress'", TextView.class);
    target.sgivLoading = Utils.findRequiredViewAsType(source, R.id.dialog_download_sgiv_loading, "field 'sgivLoading'", GifImageView.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.dialog_download_ll_download, "field 'llDownload'", LinearLayout.class);
    target.llMerge = Utils.findRequiredViewAsType(source, R.id.dialog_download_ll_merge, "field 'llMerge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later call stops at the check above instead of
    // touching the dialog again.
    this.target = null;

    // Dropping the references keeps the dialog from holding views it no longer shows.
    target.sbChartProgress = null;
    target.tvScaleProgress = null;
    target.tvConcreteProgress = null;
    target.sgivLoading = null;
    target.llDownload = null;
    target.llMerge = null;
  }
}
