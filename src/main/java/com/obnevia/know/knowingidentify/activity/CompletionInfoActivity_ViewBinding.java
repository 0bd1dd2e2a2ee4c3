/*
 * Wires the completion-info screen's views to fields of CompletionInfoActivity through
 * ButterKnife. Taps on the back image and on the publish text both go to the activity's
 * butterKnifeOnCick method. The constructor looks up each view once and keeps the two clickable
 * ones in private fields, so unbind can later detach their listeners. unbind then clears every
 * activity field and may run only once, because a second call finds target null and throws.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.view.CustomGridView;

public class CompletionInfoActivity_ViewBinding implements Unbinder {
  private CompletionInfoActivity target;

  private View view7f08003f;

  private View view7f080181;

  @UiThread
  public CompletionInfoActivity_ViewBinding(CompletionInfoActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout; this must run after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletionInfoActivity_ViewBinding(final CompletionInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message string names the field and
    // method for that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'butterKnifeOnCick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f08003f = view;
    // The debouncing listener passes the tapped view on, so both clickable views share the
    // activity's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnCick(clicked);
      }
    });
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.brandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'brandLayout'", RelativeLayout.class);
    target.modelNameTv = Utils.findRequiredViewAsType(source, R.id.model_name_tv, "field 'modelNameTv'", TextView.class);
    target.productUrlTv = Utils.findRequiredViewAsType(source, R.id.product_url_tv, "field 'productUrlTv'", TextView.class);
    target.buyUrlTv = Utils.findRequiredViewAsType(source, R.id.buy_url_tv, "field 'buyUrlTv'", TextView.class);
    target.iconGv = Utils.findRequiredViewAsType(source, R.id.icon_gv, "field 'iconGv'", CustomGridView.class);
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'butterKnifeOnCick'");
    target.publishBtn = Utils.castView(view, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    view7f080181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.butterKnifeOnCick(clicked);
      }
    });
    target.addGv = Utils.findRequiredViewAsType(source, R.id.add_gv, "field 'addGv'", CustomGridView.class);
    target.buIconGv = Utils.findRequiredViewAsType(source, R.id.bu_icon_gv, "field 'buIconGv'", CustomGridView.class);
    target.completedLayout = Utils.findRequiredViewAsType(source, R.id.completed_layout, "field 'completedLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.brandNameTv = null;
    target.brandLayout = null;
    target.modelNameTv = null;
    target.productUrlTv = null;
    target.buyUrlTv = null;
    target.iconGv = null;
    target.publishBtn = null;
    target.addGv = null;
    target.buIconGv = null;
    target.completedLayout = null;

    // Listeners are removed through the kept view references, not the activity fields, because
    // those fields were set to null just above.
    view7f08003f.setOnClickListener(null);
    view7f08003f = null;
    view7f080181.setOnClickListener(null);
    view7f080181 = null;
  }
}
