/*
 * Puts the R.id.swipelayout view from the fragment's inflated layout into AppraisedFragment's
 * swipeRefreshLoadMoreLayout field, and sets it back to null on unbind. findRequiredViewAsType
 * throws if the view is missing or has another type.
 */
package com.obnevia.know.knowingidentify.appraiser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

public class AppraisedFragment_ViewBinding implements Unbinder {
  private AppraisedFragment target;

  @UiThread
  public AppraisedFragment_ViewBinding(AppraisedFragment target, View source) {
    this.target = target;

    target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraisedFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLoadMoreLayout = null;
  }
}
