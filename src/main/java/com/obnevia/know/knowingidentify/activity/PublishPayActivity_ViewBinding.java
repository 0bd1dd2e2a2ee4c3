/*
 * Binds the five view fields of PublishPayActivity to their layout views, looking them up from the
 * decor view, and clears them again in unbind.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class PublishPayActivity_ViewBinding implements Unbinder {
  private PublishPayActivity target;

  @UiThread
  public PublishPayActivity_ViewBinding(PublishPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPayActivity_ViewBinding(PublishPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // is caught at bind time.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPayActivity target = this.target;
    // A second unbind call fails because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.tipsTv = null;
    target.mark = null;
    target.moneyTv = null;
    target.publishBtn = null;
  }
}
