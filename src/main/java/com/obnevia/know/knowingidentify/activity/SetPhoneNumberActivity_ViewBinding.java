/*
 * Connects SetPhoneNumberActivity's annotated fields and click handler to the views in its window,
 * and undoes both in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The two clickable views also get a debouncing listener
 * that forwards to onButterKnifeBtnClick. Those two views are kept in fields here so unbind can
 * detach their listeners after the target's references are cleared.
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

public class SetPhoneNumberActivity_ViewBinding implements Unbinder {
  private SetPhoneNumberActivity target;

  private View getCodeTvView;

  private View finishTvView;

  @UiThread
  public SetPhoneNumberActivity_ViewBinding(SetPhoneNumberActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneNumberActivity_ViewBinding(final SetPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the text
    // names the field in that message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.one86 = Utils.findRequiredViewAsType(source, R.id.one_86, "field 'one86'", TextView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    // The send-code view is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onButterKnifeBtnClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    // The debouncing listener drops further clicks that arrive before its reset has run, then
    // forwards the view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish_tv, "field 'finishTv' and method 'onButterKnifeBtnClick'");
    target.finishTv = Utils.castView(view, R.id.finish_tv, "field 'finishTv'", TextView.class);
    finishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPhoneNumberActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.one86 = null;
    target.phoneNumberEt = null;
    target.txtCode = null;
    target.getCodeTv = null;
    target.codeEt = null;
    target.finishTv = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    finishTvView.setOnClickListener(null);
    finishTvView = null;
  }
}
