/*
 * Connects the two labels and the root layout of ShowPicActivity to views found by id under a root
 * view; unbind clears them again and throws on a second call.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class ShowPicActivity_ViewBinding implements Unbinder {
  private ShowPicActivity target;

  @UiThread
  public ShowPicActivity_ViewBinding(ShowPicActivity target) {
    // Uses the decor view as the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPicActivity_ViewBinding(ShowPicActivity target, View source) {
    this.target = target;

    target.reTakePicTv = Utils.findRequiredViewAsType(source, R.id.re_take_pic_tv, "field 'reTakePicTv'", TextView.class);
    target.usePicTv = Utils.findRequiredViewAsType(source, R.id.use_pic_tv, "field 'usePicTv'", TextView.class);
    target.activityShowPic = Utils.findRequiredViewAsType(source, R.id.activity_show_pic, "field 'activityShowPic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicActivity target = this.target;
    // The target is nulled right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reTakePicTv = null;
    target.usePicTv = null;
    target.activityShowPic = null;
  }
}
