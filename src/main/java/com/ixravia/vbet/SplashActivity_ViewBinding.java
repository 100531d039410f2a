/*
 * Binds SplashActivity's five views to its fields by id, and clears them again in unbind. The
 * constructor must run first. unbind may run only once, since a second call finds target already
 * null and throws.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsz888.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view has a different
    // type.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.splash_tv_point, "field 'tvPoint'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.splash_tv_line, "field 'tvLine'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.splash_ll_line, "field 'llLine'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.splash_iv_bg, "field 'ivBg'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.splash_tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, stopTicker's null checks skip hiding llLine and showing tvVersion.
    target.tvPoint = null;
    target.tvLine = null;
    target.llLine = null;
    target.ivBg = null;
    target.tvVersion = null;
  }
}
