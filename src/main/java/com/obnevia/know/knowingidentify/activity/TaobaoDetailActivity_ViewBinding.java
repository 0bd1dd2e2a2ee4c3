/*
 * Connects the backIv and wv fields of TaobaoDetailActivity to the views with ids back_iv and
 * webview under a root view; unbind clears both and throws if called twice.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class TaobaoDetailActivity_ViewBinding implements Unbinder {
  private TaobaoDetailActivity target;

  @UiThread
  public TaobaoDetailActivity_ViewBinding(TaobaoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaobaoDetailActivity_ViewBinding(TaobaoDetailActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The field name differs from the id; the message string names the field, so a failed lookup
    // reports the field rather than the id.
    target.wv = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaobaoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.wv = null;
  }
}
