/*
 * Connects BrandActivity's views to its fields. It looks up back_iv and swipelayout inside the
 * given root view, casts them into the activity's fields, and routes back_iv clicks to
 * BindViewOnClick through a debouncing listener. unbind clears those fields and the click
 * listener, and it works only once: a second call throws IllegalStateException.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

public class BrandActivity_ViewBinding implements Unbinder {
  private BrandActivity target;

  private View backIvView;

  @UiThread
  public BrandActivity_ViewBinding(BrandActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandActivity_ViewBinding(final BrandActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'BindViewOnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The back view is kept so unbind can detach its click listener after the activity field is
    // cleared.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BindViewOnClick(p0);
      }
    });
    target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.swipeRefreshLoadMoreLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
