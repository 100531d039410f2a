/*
 * Fills the guide activity's pager, three indicator dots and dot row from a root view by id, and
 * clears them on unbind. Each lookup is required, so a missing id throws. unbind works once and
 * throws after that.
 */
package com.ixravia.vbet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsz888.android.R;

public class LeadActivity_ViewBinding implements Unbinder {
  private LeadActivity target;

  @UiThread
  public LeadActivity_ViewBinding(LeadActivity target, View source) {
    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.lead_view_pager, "field 'vPager'", ViewPager.class);
    // The dots are fetched as plain views, so no type check is made on them.
    target.vPoint1 = Utils.findRequiredView(source, R.id.lead_v_point1, "field 'vPoint1'");
    target.vPoint2 = Utils.findRequiredView(source, R.id.lead_v_point2, "field 'vPoint2'");
    target.vPoint3 = Utils.findRequiredView(source, R.id.lead_v_point3, "field 'vPoint3'");
    target.llPoints = Utils.findRequiredViewAsType(source, R.id.lead_ll_points, "field 'llPoints'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call fail at the check above.
    this.target = null;

    target.vPager = null;
    target.vPoint1 = null;
    target.vPoint2 = null;
    target.vPoint3 = null;
    target.llPoints = null;
  }
}
