/*
 * Wires MyIdentifyDetailActivity's layout views into its fields and sends clicks on four of them
 * (back, share, bq info and return) to the activity's single onButterKnifeBtnClick handler, which
 * receives the clicked view. The constructor does every lookup at once against one root view, and
 * unbind later clears every field and listener. The binding keeps its own references to the four
 * clickable views so it can still detach their listeners in unbind after the activity's fields are
 * nulled. unbind may run only once per binding.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyIdentifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private MyIdentifyDetailActivity target;

  /**
   * Kept apart from target.backIv so unbind can still reach the view after that field is set to
   * null; the same holds for the other three click-view fields.
   */
  private View backIvClickView;

  private View shareIvClickView;

  private View bqInfoTvClickView;

  private View returnIvClickView;

  @UiThread
  public MyIdentifyDetailActivity_ViewBinding(MyIdentifyDetailActivity target) {
    // Searches the whole window's decor view, so it must run after the activity has set its
    // content view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdentifyDetailActivity_ViewBinding(final MyIdentifyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the field description, if the id is absent under source
    // or the view is not of the given class, so a layout change breaks the screen at bind time
    // rather than later.
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
    target.firstRv = Utils.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
    target.btRv = Utils.findRequiredViewAsType(source, R.id.bt_rv, "field 'btRv'", RecyclerView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    // A clickable view is fetched once as a plain View, then cast for the field and reused for the
    // listener, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeBtnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // The debouncing listener filters rapid repeat clicks; all four listeners call the same
    // activity method and pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onButterKnifeBtnClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.appraiserResultTv = Utils.findRequiredViewAsType(source, R.id.appraiser_result_tv, "field 'appraiserResultTv'", TextView.class);
    target.appraiserNoTv = Utils.findRequiredViewAsType(source, R.id.appraiser_no_tv, "field 'appraiserNoTv'", TextView.class);
    target.appraiserResultIv = Utils.findRequiredViewAsType(source, R.id.appraiser_result_iv, "field 'appraiserResultIv'", ImageView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'resultLayout'", LinearLayout.class);
    target.btTv = Utils.findRequiredViewAsType(source, R.id.bt_tv, "field 'btTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.tbIdTv = Utils.findRequiredViewAsType(source, R.id.tb_id_tv, "field 'tbIdTv'", TextView.class);
    target.tbUrlTv = Utils.findRequiredViewAsType(source, R.id.tb_url_tv, "field 'tbUrlTv'", TextView.class);
    target.wxappTv = Utils.findRequiredViewAsType(source, R.id.wxapp_tv, "field 'wxappTv'", TextView.class);
    target.appraiserFeedbackTv = Utils.findRequiredViewAsType(source, R.id.appraiser_feedback_tv, "field 'appraiserFeedbackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bq_info_tv, "field 'bqInfoTv' and method 'onButterKnifeBtnClick'");
    target.bqInfoTv = Utils.castView(view, R.id.bq_info_tv, "field 'bqInfoTv'", TextView.class);
    bqInfoTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onButterKnifeBtnClick'");
    target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    returnIvClickView = view;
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
    MyIdentifyDetailActivity target = this.target;
    // A second call to unbind fails here instead of touching an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call hits the check above, even if this
    // call stops partway.
    this.target = null;

    target.tagFlowlayout = null;
    target.firstRv = null;
    target.btRv = null;
    target.topView = null;
    target.sv = null;
    target.backIv = null;
    target.allLayout = null;
    target.shareIv = null;
    target.appraiserResultTv = null;
    target.appraiserNoTv = null;
    target.appraiserResultIv = null;
    target.resultLayout = null;
    target.btTv = null;
    target.titleTv = null;
    target.profileImage = null;
    target.userNameTv = null;
    target.dateTv = null;
    target.tbIdTv = null;
    target.tbUrlTv = null;
    target.wxappTv = null;
    target.appraiserFeedbackTv = null;
    target.bqInfoTv = null;
    target.returnIv = null;

    // Listeners are detached through the saved views because the activity's fields were just
    // nulled; this also drops the anonymous listeners' hold on the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    shareIvClickView.setOnClickListener(null);
    shareIvClickView = null;
    bqInfoTvClickView.setOnClickListener(null);
    bqInfoTvClickView = null;
    returnIvClickView.setOnClickListener(null);
    returnIvClickView = null;
  }
}
