/*
 * Looks up each view that AppraisedDetailActivity needs in a root view and assigns it to the
 * matching field of the activity. It also wires six of those views (the back icon, the true,
 * false, nojudge and info-no layouts, and the update-result text) to the activity's single
 * onButterKnifeClick handler. The constructor does every lookup at once and fails fast if any id
 * is absent or has the wrong type. unbind reverses the work by nulling the 27 activity fields and
 * detaching the six click listeners, and it may run only once per instance.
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
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppraisedDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AppraisedDetailActivity target;

  /**
   * The clickable views are kept apart from the activity fields so that unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View backIvViewRef;
  private View trueLayoutViewRef;
  private View falseLayoutViewRef;
  private View nojudgeLayoutViewRef;
  private View infoNoLayoutViewRef;
  private View updateResultTvViewRef;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public AppraisedDetailActivity_ViewBinding(AppraisedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Utils reports a missing id, or a view of the wrong class, with
   * an IllegalStateException that names the field, so the layout must contain every id below with
   * the listed type.
   */
  @UiThread
  public AppraisedDetailActivity_ViewBinding(final AppraisedDetailActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found once, cast for the field, then kept in a ViewRef. The description
    // names both the field and the handler, so an error points at either.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvViewRef = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, then
    // forwards the clicked view to onButterKnifeClick. That method must tell the six sources apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    // These are plain field bindings with no listener and no ViewRef, so unbind only nulls them.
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
    target.appraiserResultTv = Utils.findRequiredViewAsType(source, R.id.appraiser_result_tv, "field 'appraiserResultTv'", TextView.class);
    target.appraiserNoTv = Utils.findRequiredViewAsType(source, R.id.appraiser_no_tv, "field 'appraiserNoTv'", TextView.class);
    target.appraiserResultIv = Utils.findRequiredViewAsType(source, R.id.appraiser_result_iv, "field 'appraiserResultIv'", ImageView.class);
    // castView only checks assignability, so the view at this id must be a TagFlowLayout or a
    // subclass of it.
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.update_result_tv, "field 'updateResultTv' and method 'onButterKnifeClick'");
    target.updateResultTv = Utils.castView(view, R.id.update_result_tv, "field 'updateResultTv'", TextView.class);
    updateResultTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButterKnifeClick(p0);
      }
    });
    target.appraiserBottomLayout = Utils.findRequiredViewAsType(source, R.id.appraiser_bottom_layout, "field 'appraiserBottomLayout'", LinearLayout.class);
    target.appraiserFeedbackTv = Utils.findRequiredViewAsType(source, R.id.appraiser_feedback_tv, "field 'appraiserFeedbackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraisedDetailActivity target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls all 27 activity fields so the activity stops referencing views from the released
    // layout.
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
    target.appraiserResultTv = null;
    target.appraiserNoTv = null;
    target.appraiserResultIv = null;
    target.tagFlowlayout = null;
    target.resultLayout = null;
    target.topView = null;
    target.updateResultTv = null;
    target.appraiserBottomLayout = null;
    target.appraiserFeedbackTv = null;

    // Each anonymous listener holds the activity. Detaching the listeners through the kept
    // references stops the views from keeping the activity reachable.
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
    updateResultTvViewRef.setOnClickListener(null);
    updateResultTvViewRef = null;
  }
}
