/*
 * Binds the activity's back_iv view into its backIv field and clears it on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * A second unbind throws.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class ModelSelectActivity_ViewBinding implements Unbinder {
  private ModelSelectActivity target;

  @UiThread
  public ModelSelectActivity_ViewBinding(ModelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelSelectActivity_ViewBinding(ModelSelectActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind fail the check above.
    this.target = null;

    target.backIv = null;
  }
}
