/*
 * Binds BatchnoQueryActivity's back icon, search text, input field and refresh layout by id. It
 * also routes clicks on the back icon and the search text to butterKnifeOnClick. The two clicked
 * views are kept so unbind can detach their listeners as well as clear the activity's fields.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

public class BatchnoQueryActivity_ViewBinding implements Unbinder {
  private BatchnoQueryActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View backIvClickView;

  private View searchTvClickView;

  @UiThread
  public BatchnoQueryActivity_ViewBinding(BatchnoQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchnoQueryActivity_ViewBinding(final BatchnoQueryActivity target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the method, since this one view feeds both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'butterKnifeOnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching butterKnifeOnClick
    // with the clicked view, whose id picks the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.butterKnifeOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'butterKnifeOnClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.butterKnifeOnClick(clickedView);
      }
    });
    target.cooperateEt = Utils.findRequiredViewAsType(source, R.id.cooperate_et, "field 'cooperateEt'", EditText.class);
    target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchnoQueryActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.searchTv = null;
    target.cooperateEt = null;
    target.swipeRefreshLoadMoreLayout = null;

    // The listeners are removed so these views no longer hold references back to the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    searchTvClickView.setOnClickListener(null);
    searchTvClickView = null;
  }
}
