/*
 * Binds RegisterActivity's back arrow, image, phone and code fields, code button, login button and
 * layout into its fields. Clicks on the back arrow, code button and login button all go to
 * onButterKnifeBtnClick. The three clickable views are also kept in this object so unbind can
 * detach their listeners after it has cleared the activity's fields. unbind may run only once, and
 * a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These references stay valid after unbind nulls the target's fields, which is why unbind can
   * still reach the views to remove their listeners.
   */
  private View backIvView;
  private View getCodeTvView;
  private View codeLoginBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up views from the window's decor view. The layout must therefore already be set, as
    // RegisterActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Views with a click handler are looked up untyped first and then cast, so the same view
    // serves both as the field and as the listener's owner.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeBtnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Every listener calls the same target method, which tells the views apart by id. The
    // debouncing base class drops overlapping repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onButterKnifeBtnClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeBtnClick(p0);
      }
    });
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
    RegisterActivity target = this.target;
    // The target is nulled right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.iv = null;
    target.phoneNumberEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.codeLoginBtn = null;
    target.verifyCodeLoginLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    codeLoginBtnView.setOnClickListener(null);
    codeLoginBtnView = null;
  }
}
