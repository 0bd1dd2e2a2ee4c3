/*
 * Connects SettingActivity's annotated fields to its views, routes clicks on seven of them to
 * ButterKnifeClick, and undoes both in unbind. Each clickable view is looked up once, cast to its
 * field's type, stored on the target and in a field here, and given a debouncing listener. The
 * cache size label is only looked up. unbind clears the target's fields first, then removes each
 * listener through the views kept here, which is why those view fields exist.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backIvView;

  private View accountSafeLayoutView;

  private View appraiserLoginLayoutView;

  private View aboutUsLayoutView;

  private View feedbackLayoutView;

  private View exitLayoutView;

  private View checkUpdateLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // target is held until unbind so that unbind can null its fields.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the declared type, so the layout
    // must contain all eight bound views.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'ButterKnifeClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops further clicks that arrive before its reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method, which tells the rows apart by the clicked
        // view's id.
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe_layout, "field 'accountSafeLayout' and method 'ButterKnifeClick'");
    target.accountSafeLayout = Utils.castView(view, R.id.account_safe_layout, "field 'accountSafeLayout'", RelativeLayout.class);
    accountSafeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appraiser_login_layout, "field 'appraiserLoginLayout' and method 'ButterKnifeClick'");
    target.appraiserLoginLayout = Utils.castView(view, R.id.appraiser_login_layout, "field 'appraiserLoginLayout'", RelativeLayout.class);
    appraiserLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout' and method 'ButterKnifeClick'");
    target.aboutUsLayout = Utils.castView(view, R.id.about_us_layout, "field 'aboutUsLayout'", RelativeLayout.class);
    aboutUsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'ButterKnifeClick'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_layout, "field 'exitLayout' and method 'ButterKnifeClick'");
    target.exitLayout = Utils.castView(view, R.id.exit_layout, "field 'exitLayout'", RelativeLayout.class);
    exitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_layout, "field 'checkUpdateLayout' and method 'ButterKnifeClick'");
    target.checkUpdateLayout = Utils.castView(view, R.id.check_update_layout, "field 'checkUpdateLayout'", RelativeLayout.class);
    checkUpdateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButterKnifeClick(p0);
      }
    });
    // Only looked up, since ButterKnifeClick lists no handler for this view.
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.accountSafeLayout = null;
    target.appraiserLoginLayout = null;
    target.aboutUsLayout = null;
    target.feedbackLayout = null;
    target.exitLayout = null;
    target.checkUpdateLayout = null;
    target.cacheSizeTv = null;

    // Detaching the listeners stops these views from holding the anonymous listeners that
    // reference the activity; each view field is then cleared as well.
    backIvView.setOnClickListener(null);
    backIvView = null;
    accountSafeLayoutView.setOnClickListener(null);
    accountSafeLayoutView = null;
    appraiserLoginLayoutView.setOnClickListener(null);
    appraiserLoginLayoutView = null;
    aboutUsLayoutView.setOnClickListener(null);
    aboutUsLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    checkUpdateLayoutView.setOnClickListener(null);
    checkUpdateLayoutView = null;
  }
}
