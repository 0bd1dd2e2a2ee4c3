/*
 * Binds SetNewPwdActivity's back arrow, eye icon, password field, submit button and layout into
 * its fields. The back arrow, eye icon and submit button forward clicks to onButterKnifeBtnClick.
 * These three views are also kept here so unbind can remove their listeners after the activity's
 * fields are cleared. A second unbind throws.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  private SetNewPwdActivity target;

  private View backIvView;
  private View eyeIvView;
  private View codeLoginBtnView;

  @UiThread
  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    // Searches the window's decor view, which only holds these ids once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the id is absent. The view is then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeBtnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The same handler serves all three views and switches on the clicked view's id. The
    // debouncing base class drops overlapping repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_iv, "field 'eyeIv' and method 'onButterKnifeBtnClick'");
    target.eyeIv = Utils.castView(view, R.id.eye_iv, "field 'eyeIv'", ImageView.class);
    eyeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_login_btn, "field 'codeLoginBtn' and method 'onButterKnifeBtnClick'");
    target.codeLoginBtn = Utils.castView(view, R.id.code_login_btn, "field 'codeLoginBtn'", Button.class);
    codeLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
    target.verifyCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_login_layout, "field 'verifyCodeLoginLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPwdActivity target = this.target;
    // The guard and the nulling of target that follows it mean unbind works once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.eyeIv = null;
    target.pwdEt = null;
    target.codeLoginBtn = null;
    target.verifyCodeLoginLayout = null;

    // Detaching each listener drops the anonymous class that holds the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    eyeIvView.setOnClickListener(null);
    eyeIvView = null;
    codeLoginBtnView.setOnClickListener(null);
    codeLoginBtnView = null;
  }
}
