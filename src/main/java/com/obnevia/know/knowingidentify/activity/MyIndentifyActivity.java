/*
 * Shows the signed-in user's own appraisal submissions as a two-column grid with pull-to-refresh
 * and load-more, fetched ten at a time from a paged server endpoint. The page field drives the
 * flow: refresh and a matching result from the detail screen reset it to 1, load-more raises it,
 * and getMyListRequest reads it to build the request and choose cache use. Results build up in
 * allList, which the adapter shares by reference, so the adapter is created on the first answer
 * and later answers only change allList and notify. Tapping a card opens the detail screen for
 * that item and waits for its result.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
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

public class MyIndentifyActivity extends BaseActivity implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {

    /**
     * Request code for the detail screen; onActivityResult reloads only for this code paired with
     * result code 201.
     */
    private static final int REQUEST_RECALL_CODE = 200;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
    @BindView(R.id.bottom_anim_layout)
    LinearLayout bottomAnimLayout;
    private List<String> list = new ArrayList<>();
    /**
     * Null until the first cached or network page arrives; load-more answers call notify on it, so
     * they rely on a first page having been shown.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * One-based index of the last page requested; the server is asked for pageindex equal to this
     * value with ten items per page.
     */
    private int page = 1;
    /**
     * Backs the adapter directly, so clearing or appending here changes what the grid shows once
     * notifyDataSetChanged runs.
     */
    private List<AppraisalContentInfo.DataBean.ListBean> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_indentify);
        ButterKnife.bind(this);

        //外部设置recyclerView的LayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        swipeRefreshLoadMoreLayout.setLayoutManager(gridLayoutManager);
        //设置上拉加载更多的事件
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        //设置下拉刷新事件
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
        //设置分割线
        swipeRefreshLoadMoreLayout.setItemDecoration(new DividerItemDecoration(this));
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the refresh spinner for the first request, since that request is started by code
        // rather than by a pull gesture.
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getMyListRequest();
    }

    private void setPublicListView() {
        // The adapter is built on allList itself, so the position in an item click indexes
        // straight into allList.
        adapter = new BaseRecyclerAdapter<AppraisalContentInfo.DataBean.ListBean>(this, allList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, AppraisalContentInfo.DataBean.ListBean item) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                // Each cell image is a square of (screen width - 60) / 2 pixels: on a
                // 1080-pixel-wide screen that is (1080 - 60) / 2 = 510 by 510, leaving 60 pixels
                // of width outside the two images.
                int width = getWindowManager().getDefaultDisplay().getWidth();
                // 两列正方形图片
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) recyclerViewHolder.getImageView(R.id.item_iv).getLayoutParams();
                linearParams.width = (width - 60) / 2;
                linearParams.height = (width - 60) / 2;
                recyclerViewHolder.getImageView(R.id.item_iv).setLayoutParams(linearParams);
                recyclerViewHolder.getTextView(R.id.item_tv).setText(item.getBrand());
                // PIC_PARAMS is appended to every picture URL before loading; the placeholder
                // shows until Glide finishes.
                GlideApp.with(mContext)
                        .load(item.getAppearance_pic() + ConstantConfig.PIC_PARAMS)
                        .placeholder(R.mipmap.default_loading)
                        .into(recyclerViewHolder.getImageView(R.id.item_iv));

                // Status "0" shows the waiting label and any other status hides it; because
                // holders are reused, the hide branch is needed to clear a label left by an
                // earlier item.
                if (item.getAppraisal_status().equals("0")) {
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setText("等待鉴别");
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.GONE);
                }

                // The result code picks the badge: 1 and 2 have their own icons, 3 and 5 share one
                // icon and 4 has another; status "8" is checked only when no result matches, and
                // anything else clears the image so a recycled holder keeps no old badge.
                if (item.getAppraisal_result() == 1) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_true_icon);
                } else if (item.getAppraisal_result() == 2) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_false_icon);
                } else if (item.getAppraisal_result() == 3) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.wai_nojudge_icon);
                } else if (item.getAppraisal_result() == 4) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.wai_info_no_icon);
                } else if (item.getAppraisal_result() == 5) {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.wai_nojudge_icon);
                } else if (item.getAppraisal_status().equals("8")) {
                    //求助状态
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_ch_icon);
                } else {
                    recyclerViewHolder.getImageView(R.id.item_status_iv).setImageBitmap(null);
                }
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_public_gv;
            }
        };
        swipeRefreshLoadMoreLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyIndentifyActivity.this, MyIdentifyDetailActivity.class);
                // The list bean is cast to Serializable for the extra, so it must implement
                // Serializable or this cast fails at run time.
                intent.putExtra("shoesInfo", (Serializable) allList.get(position));
                startActivityForResult(intent, REQUEST_RECALL_CODE);
            }
        });
    }


    @Override
    public void onLoad() {
        // Load-more starts only when at least ten items, one full page, are loaded; with 7 items
        // page stays 1 and nothing is requested.
        if (allList.size() >= 10) {
            // page is raised before the request so getMyListRequest asks for the next page and
            // skips the cache.
            page += 1;
            swipeRefreshLoadMoreLayout.startLoadMore();
            getMyListRequest();
            bottomAnimLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes any answer still pending for a later page stale, so the page
        // checks in the callbacks drop it.
        page = 1;
        getMyListRequest();
        bottomAnimLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On that result the list reloads from page 1 with the spinner shown, as on a manual
        // refresh.
        if (requestCode == REQUEST_RECALL_CODE && resultCode == 201) {
            page = 1;
            swipeRefreshLoadMoreLayout.setRefreshing(true);
            getMyListRequest();
        }

    }

    private void getMyListRequest() {
        // Only page 1 reads and writes the cache entry under the fixed key below, so the cache
        // never holds later pages.
        CacheMode cacheMode = CacheMode.NO_CACHE;
        if (page == 1) {
            cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST;
        }
        // The page this request asks for: an answer that comes after the list was started over
        // (a load overtaken by a refresh) is dropped.
        final int pageIndex = page;
        //获取我的鉴别列表
        Map<String, String> params = new HashMap<>();
        params.put("user_serial", ProfileManager.getInstance().getUserSerial(MyIndentifyActivity.this));
        params.put("orderby", "create_date desc");
        params.put("count", "true");
        params.put("appraisal_type", "1");
        params.put("pageindex", page + "");
        params.put("is_identified", "1");
        params.put("pagesize", "10");
        // The map becomes the JSON request body; every value, the page index and size included, is
        // sent as a string.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<AppraisalContentInfo>post("https://check.appraisal.example/appraisalsysws/services/admin/wxGetUserRelease")
                .tag(MyIndentifyActivity.this)
                .cacheMode(cacheMode)
                .cacheKey("my_indentify_list")
                .upJson(jsonObject)
                .execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {
                    @Override
                    public void onSuccess(Response<AppraisalContentInfo> response) {
                        if (pageIndex != page) {
                            return;
                        }
                        // A first-page answer replaces the whole list; creating the adapter here
                        // covers the case where no cached answer came first.
                        if (page == 1) {
                            allList.clear();
                            allList.addAll(response.body().getData().getList());
                            if (adapter == null) {
                                setPublicListView();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            swipeRefreshLoadMoreLayout.refreshFinish();
                        } else {
                            // An empty later page marks the end of the list, so a notice is shown
                            // and the list is left as it is; in both branches the load-more state,
                            // spinner and footer are stopped.
                            if (response.body().getData().getList().size() > 0) {
                                allList.addAll(response.body().getData().getList());
                                adapter.notifyDataSetChanged();
                            } else {
                                Snackbar.make(swipeRefreshLoadMoreLayout, "我也是有底线的", Snackbar.LENGTH_LONG).show();
                            }
                            swipeRefreshLoadMoreLayout.loadMoreFinish();
                            swipeRefreshLoadMoreLayout.setRefreshing(false);
                            bottomAnimLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<AppraisalContentInfo> response) {
                        super.onCacheSuccess(response);
                        // The cached first page replaces the list and a new adapter is set, so the
                        // network answer that follows only needs to notify.
                        allList.clear();
                        allList.addAll(response.body().getData().getList());
                        //先显示缓存数据，之后会走onSuccess
                        setPublicListView();
                    }

                    @Override
                    public void onError(Response<AppraisalContentInfo> response) {
                        super.onError(response);
                        if (pageIndex != page) {
                            return;
                        }
                        // The layout's finishFailedPage decides which page number stays current
                        // after a failure, and page takes that value so the next load asks for it.
                        page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                        Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
                        // The footer is hidden after every error that is not stale, whether the
                        // failed request was a refresh or a load-more.
                        bottomAnimLayout.setVisibility(View.GONE);
                    }
                });

    }
}
