/*
 * Binds ForgetPwdActivity's phone box, code box, get-code text, verify button, layout and back
 * image to its fields. Taps on the get-code text, the verify button and the back image go to
 * onButterKnifeBtnClick. The constructor keeps those three clickable views in private fields, so
 * unbind can detach their listeners after clearing the activity fields.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View view7f0800c1;

  private View view7f08006e;

  private View view7f08003f;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Defaults the search root to the window's decor view, so it must run after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // The field binding and the click binding share one lookup, and the message names both, so a
    // missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onButterKnifeBtnClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view7f0800c1 = view;
    // Every listener forwards the clicked view, and the activity's handler switches on its id to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login_btn, "field 'codeLoginBtn' and method 'onButterKnifeBtnClick'");
    target.codeLoginBtn = Utils.castView(view, R.id.code_login_btn, "field 'codeLoginBtn'", Button.class);
    view7f08006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.verifyCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_login_layout, "field 'verifyCodeLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeBtnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f08003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.codeLoginBtn = null;
    target.verifyCodeLoginLayout = null;
    target.backIv = null;

    // Listeners are removed through the kept references, since the activity fields were set to
    // null just above.
    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
    view7f08006e.setOnClickListener(null);
    view7f08006e = null;
    view7f08003f.setOnClickListener(null);
    view7f08003f = null;
  }
}
