/*
 * Builds the public feed screen: a two-column grid of appraisal entries loaded ten at a time, with
 * a digit-tile row for the completed total, a refund summary line and today's counts above it.
 * onViewCreated sets up the swipe layout and fires four requests, each tagged with this fragment
 * so onDestroyView can cancel them. page and allList are shared state: onRefresh, onLoad and the
 * error handler move page, and the list callbacks check it to drop late answers. The first page
 * goes through OkGo's cache; later pages do not.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.BatchnoQueryActivity;
import com.obnevia.know.knowingidentify.activity.IdentifyResultActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.activity.MerchantQueryActivity;
import com.obnevia.know.knowingidentify.activity.UserLicenseActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.obnevia.know.knowingidentify.model.AppraisalCountModel;
import com.obnevia.know.knowingidentify.model.PublicReleaseCountModel;
import com.obnevia.know.knowingidentify.model.SenderModel;
import com.obnevia.know.knowingidentify.view.DividerItemDecoration;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PublicFragment extends Fragment implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {

    private Context mContext;
    private List<String> list = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
    @BindView(R.id.appraiser_total_layout)
    LinearLayout appraiserTotalLayout;
    @BindView(R.id.moneyOrderTv)
    TextView moneyOrderTv;
    Unbinder unbinder;
    @BindView(R.id.today_count_tv)
    TextView todayCountTv;
    @BindView(R.id.waiting_count_tv)
    TextView waitingCountTv;
    @BindView(R.id.finish_rate_tv)
    TextView finishRateTv;
    private TextView tv;
    @BindView(R.id.merchant_query_layout)
    LinearLayout merchantQueryLayout;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.user_license_layout)
    LinearLayout userLicenseLayout;
    @BindView(R.id.identify_iv)
    ImageView identifyIv;
    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.bottom_anim_layout)
    LinearLayout bottomAnimLayout;
    /**
     * The 1-based page last requested. onRefresh sets it to 1, onLoad increments it, and onError
     * replaces it through finishFailedPage.
     */
    private int page = 1;
    /**
     * Entries of every page loaded so far, in display order. The adapter is built over this same
     * list, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<AppraisalContentInfo.DataBean.ListBean> allList = new ArrayList<>();

    public static PublicFragment newInstance() {
        PublicFragment fragment = new PublicFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two columns, matching the half-width square images sized in bindData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        swipeRefreshLoadMoreLayout.setLayoutManager(gridLayoutManager);
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);

        swipeRefreshLoadMoreLayout.setItemDecoration(new DividerItemDecoration(mContext));
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
        // The cast requires MainActivity as host; any other host throws ClassCastException on tap.
        identifyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).setTab();
            }
        });
        // These four requests are independent and may answer in any order; only the list request
        // touches the paging state.
        getListRequest();
        getSenderRequest();
        getPublicListRequest();
        getPublicReleaseCount();
        // The spinner stays on until the first page's answer, or its failure, calls refreshFinish.
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        merchantQueryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MerchantQueryActivity.class);
                startActivity(intent);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BatchnoQueryActivity.class);
                startActivity(intent);
            }
        });
        userLicenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserLicenseActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a fresh adapter over allList and installs it, replacing any earlier one. It runs for
     * the first network answer when no adapter exists yet, and for every cache answer.
     */
    private void setPublicListView() {
        adapter = new BaseRecyclerAdapter<AppraisalContentInfo.DataBean.ListBean>(mContext, allList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, AppraisalContentInfo.DataBean.ListBean item) {
                RecyclerViewHolder recyclerViewHolder = ((RecyclerViewHolder) holder);
                // Each image becomes a square half the screen width minus 60 px. On a 1080 px
                // display, (1080 - 60) / 2 = 510, so both sides are 510 px. The cast again needs a
                // MainActivity host.
                int width = ((MainActivity) mContext).getWindowManager().getDefaultDisplay().getWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerViewHolder.getImageView(R.id.item_iv).getLayoutParams();
                layoutParams.width = (width - 60) / 2;
                layoutParams.height = (width - 60) / 2;
                recyclerViewHolder.getImageView(R.id.item_iv).setLayoutParams(layoutParams);
                recyclerViewHolder.getTextView(R.id.item_tv).setText(item.getBrand());
                GlideApp.with(mContext).load(item.getAppearance_pic() + ConstantConfig.PIC_PARAMS).placeholder(R.mipmap.default_loading).into(recyclerViewHolder.getImageView(R.id.item_iv));
                // Status "0" shows the waiting label and any other status hides it. Both branches
                // set visibility because recycled holders keep the last item's state. equals is
                // called on the item's value, so a null status throws.
                if (item.getAppraisal_status().equals("0")) {
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setText("等待鉴别");
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.GONE);
                }
                // Result codes 1 to 4 each pick an icon; any other code clears the image so a
                // recycled holder shows no stale icon.
                if (item.getAppraisal_result() == 1) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_true_icon);
                } else if (item.getAppraisal_result() == 2) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_false_icon);
                } else if (item.getAppraisal_result() == 3) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.wai_nojudge_icon);
                } else if (item.getAppraisal_result() == 4) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.wai_info_no_icon);
                } else {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageBitmap(null);
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_public_gv;
            }
        };
        swipeRefreshLoadMoreLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, IdentifyResultActivity.class);
                // The position indexes allList directly, so it must match the adapter's items. The
                // cast requires ListBean to be Serializable to travel as an extra.
                intent.putExtra("shoesInfo", (Serializable) allList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from onViewCreated; onRefresh does not repeat it, so the tile row is built once
     * per view.
     */
    private void getListRequest() {
        OkGo.<AppraisalCountModel>post("https://check.identify.example/appraisalsysws/services/admin/wxGetAppraisalCount")
                .tag(this)
                .execute(new JsonCallback<AppraisalCountModel>(AppraisalCountModel.class) {
                    @Override
                    public void onSuccess(Response<AppraisalCountModel> response) {
                        setAppraiserTotal(response.body().getData().getComplete_number());
                    }
                });
    }

    private void getSenderRequest() {
        OkGo.<SenderModel>post("https://check.identify.example/appraisalsysws/services/admin/wxGetSender")
                .tag(this)
                .execute(new JsonCallback<SenderModel>(SenderModel.class) {
                    @Override
                    public void onSuccess(Response<SenderModel> response) {
                        // Joins the refund count and refund amount into one fixed sentence.
                        // onRefresh repeats this request, so the line can change while the view
                        // lives.
                        moneyOrderTv.setText("累计赔付" + response.body().getData().getRefund_number() + "笔订单，总计" + response.body().getData().getRefund_money() + "元");
                    }
                });
    }

    private void getPublicReleaseCount() {
        OkGo.<PublicReleaseCountModel>post("https://check.identify.example/appraisalsysws/services/admin/wxGetUserPulbicReleaseCount")
                .tag(this)
                .execute(new JsonCallback<PublicReleaseCountModel>(PublicReleaseCountModel.class) {
                    @Override
                    public void onSuccess(Response<PublicReleaseCountModel> response) {
                        Log.i("com.pelroto.test.hh", response.body().getData().toString());

                        // The three labels take today's count, the waiting count and the
                        // completion rate as the server sends them.
                        todayCountTv.setText("今日" + response.body().getData().getToday_num());
                        waitingCountTv.setText(response.body().getData().getWait_num());
                        finishRateTv.setText("完成率" + response.body().getData().getComplete_rate());
                    }
                });
    }

    /**
     * Adds one bold white tile per character of total, after any views the layout already holds.
     * "1234" gives four tiles reading 1, 2, 3, 4, and an empty string adds none.
     */
    private void setAppraiserTotal(String total) {
        char[] numString = total.toCharArray();
        for (int i = 0; i < numString.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setBackgroundResource(R.mipmap.date_bg);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(numString[i]));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            appraiserTotalLayout.addView(tv);
        }
    }

    private void getPublicListRequest() {
        // Only page 1 uses FIRST_CACHE_THEN_REQUEST. Later pages use NO_CACHE, which neither reads
        // nor writes, so the single key "cache_default" only ever holds a first page.
        CacheMode cacheMode;
        if (page == 1) {
            cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        } else {
            cacheMode = CacheMode.NO_CACHE;
        }
        // The page this request asks for: an answer that comes after the list was started over
        // (a load overtaken by a refresh) is dropped.
        final int pageIndex = page;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("search_key", "");
        paramsMap.put("orderby", "create_date desc");
        paramsMap.put("count", "true");
        // Page 3 sends pageindex "3" with pagesize "10"; every value goes as a string in the JSON
        // body.
        paramsMap.put("pageindex", page + "");
        paramsMap.put("pagesize", "10");
        JSONObject params = new JSONObject(paramsMap);
        OkGo.<AppraisalContentInfo>post("https://check.identify.example/appraisalsysws/services/admin/wxGetUserPulbicRelease")
                .tag(this)
                .cacheMode(cacheMode)
                .cacheKey("cache_default")
                .upJson(params)
                .execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {
                    @Override
                    public void onSuccess(Response<AppraisalContentInfo> response) {
                        // Example: onLoad asks for page 2, then a pull resets page to 1. When the
                        // page-2 answer arrives, 2 != 1 and it is ignored, so it is never appended
                        // to the refreshed list.
                        if (pageIndex != page) {
                            return;
                        }
                        if (page == 1) {
                            allList.clear();
                            allList.addAll(response.body().getData().getList());
                            // The adapter is still null only when no cache answer came first, as
                            // on a launch with an empty cache. Otherwise the list is already shown
                            // and only needs a redraw.
                            if (adapter == null) {
                                setPublicListView();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Ends the refresh spinner started in onViewCreated or by a pull.
                            swipeRefreshLoadMoreLayout.refreshFinish();
                        } else {
                            // Appends after the entries already shown. loadMoreFinish and hiding
                            // bottomAnimLayout end the load-more state that onLoad started.
                            allList.addAll(response.body().getData().getList());
                            swipeRefreshLoadMoreLayout.loadMoreFinish();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLoadMoreLayout.setRefreshing(false);
                            bottomAnimLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<AppraisalContentInfo> response) {
                        super.onCacheSuccess(response);
                        allList.clear();
                        allList.addAll(response.body().getData().getList());
                        setPublicListView();
                    }

                    @Override
                    public void onError(Response<AppraisalContentInfo> response) {
                        super.onError(response);
                        if (pageIndex != page) {
                            return;
                        }
                        // page takes the value finishFailedPage returns for the failed page, and
                        // the next onLoad increments from that value.
                        page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                        Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
                        bottomAnimLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // As in MyFragment: unbind nulls the views, and cancelling the tagged requests keeps late
        // callbacks away from them.
        super.onDestroyView();
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoad() {
        // The increment must come before the request, which copies page into pageIndex and sends
        // it. startLoadMore and the bottom animation mark the load as running.
        page++;
        swipeRefreshLoadMoreLayout.startLoadMore();
        getPublicListRequest();
        bottomAnimLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Resetting page first puts the request in cached first-page mode and makes any load still
        // in flight fail the pageIndex check. The appraiser total is not requested again.
        page = 1;
        getPublicListRequest();
        getSenderRequest();
        getPublicListRequest();
        getPublicReleaseCount();
    }
}
