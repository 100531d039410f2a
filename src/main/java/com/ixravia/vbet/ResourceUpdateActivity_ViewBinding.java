/*
 * Binds the five progress-screen views of ResourceUpdateActivity to its fields by id, and clears
 * them again in unbind. The constructor must run first. unbind may run only once, since a second
 * call finds target already null and throws. Once the fields are cleared, updateProgress sees a
 * null tvShow and returns without drawing.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsz888.android.R;

public class ResourceUpdateActivity_ViewBinding implements Unbinder {
  private ResourceUpdateActivity target;

  @UiThread
  public ResourceUpdateActivity_ViewBinding(ResourceUpdateActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from the layout or the view
    // has a different type.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.resource_update_tv_show, "field 'tvShow'", TextView.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.resource_update_rl_show, "field 'rlShow'", RelativeLayout.class);
    target.sbShow = Utils.findRequiredViewAsType(source, R.id.resource_update_sb_show, "field 'sbShow'", SeekBar.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.resource_update_rl_all, "field 'rlAll'", RelativeLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.resource_update_tv_update, "field 'tvUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShow = null;
    target.rlShow = null;
    target.sbShow = null;
    target.rlAll = null;
    target.tvUpdate = null;
  }
}
