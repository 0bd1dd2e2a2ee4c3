/*
 * Connects MerchantQueryActivity's annotated fields to views found by id in a source view. Clicks
 * on back_iv and search_tv are routed to butterKnifeOnClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind reverses all of
 * this: it nulls the target's fields, detaches both click listeners and throws if it is called a
 * second time.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

public class MerchantQueryActivity_ViewBinding implements Unbinder {
  private MerchantQueryActivity target;

  /**
   * Held so unbind can remove the click listener from the back view.
   */
  private View view7f08003f;

  /**
   * Held so unbind can remove the click listener from the search view.
   */
  private View view7f0801af;

  @UiThread
  public MerchantQueryActivity_ViewBinding(MerchantQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantQueryActivity_ViewBinding(final MerchantQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if the id is not found under source,
    // so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'butterKnifeOnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f08003f = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches butterKnifeOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'butterKnifeOnClick'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
    target.cooperateEt = Utils.findRequiredViewAsType(source, R.id.cooperate_et, "field 'cooperateEt'", EditText.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.bottomAnimLayout = Utils.findRequiredViewAsType(source, R.id.bottom_anim_layout, "field 'bottomAnimLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantQueryActivity target = this.target;
    // target also acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.searchTv = null;
    target.swipeRefreshLoadMoreLayout = null;
    target.cooperateEt = null;
    target.spinKit = null;
    target.bottomAnimLayout = null;

    view7f08003f.setOnClickListener(null);
    view7f08003f = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
  }
}
