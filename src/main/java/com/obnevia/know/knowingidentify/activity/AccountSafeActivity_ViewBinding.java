/*
 * Attaches AccountSafeActivity's five view fields and routes clicks on four of them to its
 * ButterKnifeOnClick. Each clickable view is looked up once, cast into the activity field and kept
 * in its own field here so unbind can remove its listener. The phone number text gets no listener.
 * unbind may run only once: it clears target first, nulls the activity fields, then drops the
 * listeners and references.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  /**
   * References kept only so unbind can detach their listeners.
   */
  private View backIvView;
  private View bindPhoneLayoutView;
  private View wechatTvView;
  private View settingLoginPwdLayoutView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The description names both, so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'ButterKnifeOnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a double tap reaches ButterKnifeOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_layout, "field 'bindPhoneLayout' and method 'ButterKnifeOnClick'");
    target.bindPhoneLayout = Utils.castView(view, R.id.bind_phone_layout, "field 'bindPhoneLayout'", RelativeLayout.class);
    bindPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    // No click handler is registered for this id, so a plain typed lookup is enough.
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv' and method 'ButterKnifeOnClick'");
    target.wechatTv = Utils.castView(view, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    wechatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login_pwd_layout, "field 'settingLoginPwdLayout' and method 'ButterKnifeOnClick'");
    target.settingLoginPwdLayout = Utils.castView(view, R.id.setting_login_pwd_layout, "field 'settingLoginPwdLayout'", RelativeLayout.class);
    settingLoginPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.bindPhoneLayout = null;
    target.phoneNumberTv = null;
    target.wechatTv = null;
    target.settingLoginPwdLayout = null;

    // Each anonymous listener holds the final target, so leaving listeners attached would keep the
    // activity reachable from its views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    bindPhoneLayoutView.setOnClickListener(null);
    bindPhoneLayoutView = null;
    wechatTvView.setOnClickListener(null);
    wechatTvView = null;
    settingLoginPwdLayoutView.setOnClickListener(null);
    settingLoginPwdLayoutView = null;
  }
}
