/*
 * Sets PublicFragment's view fields from views found under a given root view, and clears them
 * again. The constructor fills thirteen fields in one pass. unbind nulls those same fields and
 * drops the target, so a second unbind throws. The fields, ids and classes here must stay in step
 * with the fragment's layout, or the lookup fails.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.obnevia.know.knowingidentify.R;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;

/**
 * Looks up PublicFragment's annotated views by id and assigns them. This is the Unbinder that
 * PublicFragment stores and releases in onDestroyView.
 */
public class PublicFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null from then on means the bindings are cleared.
     */
    private PublicFragment target;

    /**
     * Runs on the UI thread once the layout has been inflated. Each lookup throws if the id is
     * absent under source or the view is not of the given class. The quoted text names the field
     * in that error.
     */
    @UiThread
    public PublicFragment_ViewBinding(PublicFragment target, View source) {
        this.target = target;

        target.swipeRefreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLoadMoreLayout'", SwipeRefreshLoadMoreLayout.class);
        target.appraiserTotalLayout = Utils.findRequiredViewAsType(source, R.id.appraiser_total_layout, "field 'appraiserTotalLayout'", LinearLayout.class);
        target.moneyOrderTv = Utils.findRequiredViewAsType(source, R.id.moneyOrderTv, "field 'moneyOrderTv'", TextView.class);
        target.todayCountTv = Utils.findRequiredViewAsType(source, R.id.today_count_tv, "field 'todayCountTv'", TextView.class);
        target.waitingCountTv = Utils.findRequiredViewAsType(source, R.id.waiting_count_tv, "field 'waitingCountTv'", TextView.class);
        target.finishRateTv = Utils.findRequiredViewAsType(source, R.id.finish_rate_tv, "field 'finishRateTv'", TextView.class);
        target.merchantQueryLayout = Utils.findRequiredViewAsType(source, R.id.merchant_query_layout, "field 'merchantQueryLayout'", LinearLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.userLicenseLayout = Utils.findRequiredViewAsType(source, R.id.user_license_layout, "field 'userLicenseLayout'", LinearLayout.class);
        target.identifyIv = Utils.findRequiredViewAsType(source, R.id.identify_iv, "field 'identifyIv'", ImageView.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", ImageView.class);
        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
        target.bottomAnimLayout = Utils.findRequiredViewAsType(source, R.id.bottom_anim_layout, "field 'bottomAnimLayout'", LinearLayout.class);
    }

    /**
     * Any subclass that overrides unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the throw above.
        this.target = null;

        // The fragment holds no views after its view is gone. Any field added to the constructor
        // needs a matching null here.
        target.swipeRefreshLoadMoreLayout = null;
        target.appraiserTotalLayout = null;
        target.moneyOrderTv = null;
        target.todayCountTv = null;
        target.waitingCountTv = null;
        target.finishRateTv = null;
        target.merchantQueryLayout = null;
        target.searchLayout = null;
        target.userLicenseLayout = null;
        target.identifyIv = null;
        target.start = null;
        target.spinKit = null;
        target.bottomAnimLayout = null;
    }
}
