/*
 * Binds AppraiserDetailActivity's views from a root view into its fields and routes clicks on six
 * of them (the back icon, the true, false, nojudge and info-no layouts, and the skip text) to the
 * activity's onButterKnifeClick. The constructor performs every lookup up front and throws if an
 * id is missing or has the wrong type. unbind nulls the 19 activity fields, detaches the six
 * listeners, and may be called only once. The ViewRef fields let unbind reach the clickable views
 * after the activity fields are cleared.
 */
package com.obnevia.know.knowingidentify.appraiser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppraiserDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null guards against a second unbind.
   */
  private AppraiserDetailActivity target;

  private View backIvViewRef;
  private View trueLayoutViewRef;
  private View falseLayoutViewRef;
  private View nojudgeLayoutViewRef;
  private View infoNoLayoutViewRef;
  private View skipTvViewRef;

  /**
   * Uses the window decor view as root, so call it only after the content view is set.
   */
  @UiThread
  public AppraiserDetailActivity_ViewBinding(AppraiserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are required. A missing id or a wrong class throws an IllegalStateException that
   * names the field.
   */
  @UiThread
  public AppraiserDetailActivity_ViewBinding(final AppraiserDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvViewRef = view;
    // The listener is debounced and passes on the clicked view, so onButterKnifeClick
    // distinguishes the six sources by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    // Views that are not clickable are bound in one step and need no cleanup beyond nulling.
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.firstRv = Utils.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
    target.btRv = Utils.findRequiredViewAsType(source, R.id.bt_rv, "field 'btRv'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.tbIdTv = Utils.findRequiredViewAsType(source, R.id.tb_id_tv, "field 'tbIdTv'", TextView.class);
    target.tbUrlTv = Utils.findRequiredViewAsType(source, R.id.tb_url_tv, "field 'tbUrlTv'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.btTv = Utils.findRequiredViewAsType(source, R.id.bt_tv, "field 'btTv'", TextView.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.true_layout, "field 'trueLayout' and method 'onButterKnifeClick'");
    target.trueLayout = Utils.castView(view, R.id.true_layout, "field 'trueLayout'", LinearLayout.class);
    trueLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.false_layout, "field 'falseLayout' and method 'onButterKnifeClick'");
    target.falseLayout = Utils.castView(view, R.id.false_layout, "field 'falseLayout'", LinearLayout.class);
    falseLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nojudge_layout, "field 'nojudgeLayout' and method 'onButterKnifeClick'");
    target.nojudgeLayout = Utils.castView(view, R.id.nojudge_layout, "field 'nojudgeLayout'", LinearLayout.class);
    nojudgeLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_no_layout, "field 'infoNoLayout' and method 'onButterKnifeClick'");
    target.infoNoLayout = Utils.castView(view, R.id.info_no_layout, "field 'infoNoLayout'", LinearLayout.class);
    infoNoLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    // skipTv takes the place that updateResultTv holds in the AppraisedDetailActivity binding and
    // shares the same handler.
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onButterKnifeClick'");
    target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
    skipTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraiserDetailActivity target = this.target;
    // Throws on a repeated unbind instead of running the cleanup twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls all 19 activity fields so the activity stops holding the released views.
    target.backIv = null;
    target.shareIv = null;
    target.firstRv = null;
    target.btRv = null;
    target.bottomLayout = null;
    target.titleTv = null;
    target.profileImage = null;
    target.userNameTv = null;
    target.dateTv = null;
    target.tbIdTv = null;
    target.tbUrlTv = null;
    target.sv = null;
    target.btTv = null;
    target.allLayout = null;
    target.trueLayout = null;
    target.falseLayout = null;
    target.nojudgeLayout = null;
    target.infoNoLayout = null;
    target.skipTv = null;

    // Each anonymous listener refers to the activity. Detaching them stops the views from keeping
    // it reachable.
    backIvViewRef.setOnClickListener(null);
    backIvViewRef = null;
    trueLayoutViewRef.setOnClickListener(null);
    trueLayoutViewRef = null;
    falseLayoutViewRef.setOnClickListener(null);
    falseLayoutViewRef = null;
    nojudgeLayoutViewRef.setOnClickListener(null);
    nojudgeLayoutViewRef = null;
    infoNoLayoutViewRef.setOnClickListener(null);
    infoNoLayoutViewRef = null;
    skipTvViewRef.setOnClickListener(null);
    skipTvViewRef = null;
  }
}
