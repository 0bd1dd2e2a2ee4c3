/*
 * Looks up the three views MyIndentifyActivity uses (the refresh and load-more list, the back
 * button and the bottom loading footer) and stores them in its fields, failing at once if the
 * layout lacks any of them. No click listeners are attached here; the activity sets its own.
 * unbind clears the three fields and may be called only once.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

public class MyIndentifyActivity_ViewBinding implements Unbinder {
  private MyIndentifyActivity target;

  @UiThread
  public MyIndentifyActivity_ViewBinding(MyIndentifyActivity target) {
    // Uses the window's decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIndentifyActivity_ViewBinding(MyIndentifyActivity target, View source) {
    this.target = target;

    target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.bottomAnimLayout = Utils.findRequiredViewAsType(source, R.id.bottom_anim_layout, "field 'bottomAnimLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIndentifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLoadMoreLayout = null;
    target.backIv = null;
    target.bottomAnimLayout = null;
  }
}
