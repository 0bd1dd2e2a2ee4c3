/*
 * Connects the six annotated view fields of SettingLoginPwdActivity to views found by id under a
 * root view, and clears them again: the constructors fill the fields, and unbind sets each one
 * back to null.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class SettingLoginPwdActivity_ViewBinding implements Unbinder {
  private SettingLoginPwdActivity target;

  @UiThread
  public SettingLoginPwdActivity_ViewBinding(SettingLoginPwdActivity target) {
    // With no root given, the window's decor view is searched, so the activity must set its
    // content view before binding, as its onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLoginPwdActivity_ViewBinding(SettingLoginPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // without one of these ids fails at bind time.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.finish_tv, "field 'finishTv'", TextView.class);
    target.one86 = Utils.findRequiredViewAsType(source, R.id.one_86, "field 'one86'", TextView.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.one861 = Utils.findRequiredViewAsType(source, R.id.one_861, "field 'one861'", TextView.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLoginPwdActivity target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.finishTv = null;
    target.one86 = null;
    target.pwdEt = null;
    target.one861 = null;
    target.confirmPwdEt = null;
  }
}
