/*
 * Binds the seventeen view fields of KnowPaperActivity to views in its layout by resource id, and
 * clears them again on unbind. The constructor looks up each field once, checks it against its
 * expected class and assigns it straight onto the activity. unbind nulls those same fields so the
 * activity no longer holds the views after teardown. No click listeners are attached here, so
 * nothing else needs releasing.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class KnowPaperActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private KnowPaperActivity target;

  @UiThread
  public KnowPaperActivity_ViewBinding(KnowPaperActivity target) {
    // The window's decor view is the search root, so any id in the activity's content hierarchy
    // can be found. The activity must already have its content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowPaperActivity_ViewBinding(KnowPaperActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // name goes into that exception's message, so a failing field can be told apart.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nestedSv = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSv'", NestedScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.newsinfoDateTv = Utils.findRequiredViewAsType(source, R.id.newsinfo_date_tv, "field 'newsinfoDateTv'", TextView.class);
    // The field is typed as CircleImageView, so the layout must use that class for this id or
    // binding fails.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircleImageView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'commentCountTv'", TextView.class);
    target.zanCountTv = Utils.findRequiredViewAsType(source, R.id.zan_count_tv, "field 'zanCountTv'", TextView.class);
    target.newsZanIv = Utils.findRequiredViewAsType(source, R.id.news_zan_iv, "field 'newsZanIv'", ImageView.class);
    target.bottomCommentCountTv = Utils.findRequiredViewAsType(source, R.id.bottom_comment_count_tv, "field 'bottomCommentCountTv'", TextView.class);
    target.commentTipsLayout = Utils.findRequiredViewAsType(source, R.id.comment_tips_layout, "field 'commentTipsLayout'", RelativeLayout.class);
    target.commentReplyIv = Utils.findRequiredViewAsType(source, R.id.comment_reply_iv, "field 'commentReplyIv'", ImageView.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowPaperActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order matches the constructor. A field bound there must also be cleared here, or the
    // activity keeps a reference to that view.
    target.backIv = null;
    target.rv = null;
    target.nestedSv = null;
    target.swipeLayout = null;
    target.userNameTv = null;
    target.newsinfoDateTv = null;
    target.userHeadIv = null;
    target.commentCountTv = null;
    target.zanCountTv = null;
    target.newsZanIv = null;
    target.bottomCommentCountTv = null;
    target.commentTipsLayout = null;
    target.commentReplyIv = null;
    target.commentEt = null;
    target.allLayout = null;
    target.bottomLayout = null;
    target.shareIv = null;
  }
}
