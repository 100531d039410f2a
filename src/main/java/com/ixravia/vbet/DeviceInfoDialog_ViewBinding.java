/*
 * Assigns DeviceInfoDialog's three annotated TextView fields from the view tree and sets them to
 * null on unbind.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsz888.android.R;

/**
 * Binds DeviceInfoDialog's text and its copy and close buttons; the dialog sets the click
 * listeners itself.
 */
public class DeviceInfoDialog_ViewBinding implements Unbinder {
  private DeviceInfoDialog target;

  @UiThread
  public DeviceInfoDialog_ViewBinding(DeviceInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not a TextView, and names the field in
    // the message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.dialog_device_info_tv_content, "field 'tvContent'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.dialog_device_info_tv_copy, "field 'tvCopy'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.dialog_device_info_tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoDialog target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCopy = null;
    target.tvClose = null;
  }
}
