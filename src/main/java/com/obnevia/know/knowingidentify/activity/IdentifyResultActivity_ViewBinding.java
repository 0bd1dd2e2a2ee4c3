/*
 * Connects IdentifyResultActivity's @BindView fields and its @OnClick handler to views found under
 * a source view, and undoes that in unbind. The constructor looks up each id through ButterKnife's
 * Utils, which throw when a required view is absent or of the wrong type. It wires back_iv and
 * share_iv to onButterKnifeBtnClick through debouncing listeners. It keeps the target and those
 * two views so unbind can null every field and detach the listeners; unbind may run only once.
 */
package com.obnevia.know.knowingidentify.activity;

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

public class IdentifyResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on this to reject a second call.
   */
  private IdentifyResultActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View backIvView;
  private View shareIvView;

  @UiThread
  public IdentifyResultActivity_ViewBinding(IdentifyResultActivity target) {
    // The activity's decor view is the search root, so every id must exist in the window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyResultActivity_ViewBinding(final IdentifyResultActivity target, View source) {
    this.target = target;

    View view;
    target.tagFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_flowlayout, "field 'tagFlowlayout'", TagFlowLayout.class);
    target.firstRv = Utils.findRequiredViewAsType(source, R.id.first_rv, "field 'firstRv'", RecyclerView.class);
    target.btRv = Utils.findRequiredViewAsType(source, R.id.bt_rv, "field 'btRv'", RecyclerView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    // The description names both the field and the method, and it appears in the error if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onButterKnifeBtnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, then forwards to the
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButterKnifeBtnClick(clicked);
      }
    });
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onButterKnifeBtnClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyResultActivity target = this.target;
    // A second call throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
