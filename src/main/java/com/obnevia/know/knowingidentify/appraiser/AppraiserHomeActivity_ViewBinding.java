/*
 * Looks up the six header and pager views of AppraiserHomeActivity in a root view and assigns them
 * to its fields. unbind nulls them again and throws if called a second time. No click listeners
 * are set, so unbinding only clears fields.
 */
package com.obnevia.know.knowingidentify.appraiser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class AppraiserHomeActivity_ViewBinding implements Unbinder {
  private AppraiserHomeActivity target;

  /**
   * Uses the decor view as root, so the content view must already be set.
   */
  @UiThread
  public AppraiserHomeActivity_ViewBinding(AppraiserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and type-checked. A missing id or a wrong class throws an
   * IllegalStateException that names the field.
   */
  @UiThread
  public AppraiserHomeActivity_ViewBinding(AppraiserHomeActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appraiserTotalLayout = Utils.findRequiredViewAsType(source, R.id.appraiser_total_layout, "field 'appraiserTotalLayout'", LinearLayout.class);
    target.todayCountTv = Utils.findRequiredViewAsType(source, R.id.today_count_tv, "field 'todayCountTv'", TextView.class);
    target.waitingCountTv = Utils.findRequiredViewAsType(source, R.id.waiting_count_tv, "field 'waitingCountTv'", TextView.class);
    target.finishRateTv = Utils.findRequiredViewAsType(source, R.id.finish_rate_tv, "field 'finishRateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiserHomeActivity target = this.target;
    // A null target marks a binding that has already been released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.appraiserTotalLayout = null;
    target.todayCountTv = null;
    target.waitingCountTv = null;
    target.finishRateTv = null;
  }
}
