/*
 * Binds NewIntroduceActivity's back button and web view from its layout into its fields, throwing
 * during construction if either id is missing or of the wrong type, and clears both in unbind,
 * which throws if called a second time.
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

public class NewIntroduceActivity_ViewBinding implements Unbinder {
  private NewIntroduceActivity target;

  @UiThread
  public NewIntroduceActivity_ViewBinding(NewIntroduceActivity target) {
    // The decor view root means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewIntroduceActivity_ViewBinding(NewIntroduceActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.webview, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.wv = null;
  }
}
