/*
 * Binds LoginActivity's twelve view fields by resource id and sends clicks on five of them to its
 * single handler, onButterKnifeBtnClick. Each clickable view is looked up once, cast into its
 * field and kept in a private field here. It is then given a debouncing listener that forwards the
 * clicked view. unbind nulls the activity's fields, then detaches those five listeners through the
 * kept references. The constructor must run before unbind, and unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept here so unbind can still reach these views to remove their listeners after it has nulled
   * the activity's own fields.
   */
  private View codeLoginBtnView;
  private View codeRegisterTvView;
  private View getCodeTvView;
  private View wxLoginIvView;
  private View pwdLoginTvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, which needs the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    // Lookup and type check are done in two steps because the same view is both stored in the
    // field and given a listener. The message names the field and the method so an error shows
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.code_login_btn, "field 'codeLoginBtn' and method 'onButterKnifeBtnClick'");
    target.codeLoginBtn = Utils.castView(view, R.id.code_login_btn, "field 'codeLoginBtn'", Button.class);
    codeLoginBtnView = view;
    // Rapid repeated taps are filtered before doClick runs. The clicked view is passed on, so the
    // shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_register_tv, "field 'codeRegisterTv' and method 'onButterKnifeBtnClick'");
    target.codeRegisterTv = Utils.castView(view, R.id.code_register_tv, "field 'codeRegisterTv'", TextView.class);
    codeRegisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.pwdLoginLayout = Utils.findRequiredViewAsType(source, R.id.pwd_login_layout, "field 'pwdLoginLayout'", LinearLayout.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onButterKnifeBtnClick'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.verifyCodeLoginLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_login_layout, "field 'verifyCodeLoginLayout'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_login_iv, "field 'wxLoginIv' and method 'onButterKnifeBtnClick'");
    target.wxLoginIv = Utils.castView(view, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    wxLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_login_tv, "field 'pwdLoginTv' and method 'onButterKnifeBtnClick'");
    target.pwdLoginTv = Utils.castView(view, R.id.pwd_login_tv, "field 'pwdLoginTv'", TextView.class);
    pwdLoginTvView = view;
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
    LoginActivity target = this.target;
    // A second call throws here. It never runs the listener removal below twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.pwdEt = null;
    target.codeLoginBtn = null;
    target.codeRegisterTv = null;
    target.pwdLoginLayout = null;
    target.phoneNumberEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.verifyCodeLoginLayout = null;
    target.tv = null;
    target.wxLoginIv = null;
    target.pwdLoginTv = null;

    // Removing each listener drops that view's reference to the activity through the captured
    // target. The private view fields are then nulled so this object holds no views either.
    codeLoginBtnView.setOnClickListener(null);
    codeLoginBtnView = null;
    codeRegisterTvView.setOnClickListener(null);
    codeRegisterTvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    wxLoginIvView.setOnClickListener(null);
    wxLoginIvView = null;
    pwdLoginTvView.setOnClickListener(null);
    pwdLoginTvView = null;
  }
}
