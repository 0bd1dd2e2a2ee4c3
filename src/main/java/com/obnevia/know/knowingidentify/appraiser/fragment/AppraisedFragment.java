/*
 * Shows a paged list of appraisal records, queried with fixed status filters and the user serial,
 * with pull-to-refresh and load-more; tapping a row opens AppraisedDetailActivity. The page field
 * drives everything: onRefresh sets it to 1, onLoad raises it, and getList sends it as pageindex.
 * The callback checks page again, then either replaces allList (page 1) or appends to it, and
 * tells the adapter. setRvView builds the adapter once, on the first page-1 answer. Requests carry
 * this fragment as their tag and are cancelled in onDestroyView, so no callback reaches the layout
 * after it is unbound.
 */
package com.obnevia.know.knowingidentify.appraiser.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.appraiser.AppraisedDetailActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 已鉴定
 */
public class AppraisedFragment extends Fragment implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {
    private Context mContext;
    /**
     * Page to request next: 1 after a refresh, one higher per load-more, and replaced by the value
     * finishFailedPage returns when a request fails.
     */
    private int page = 1;

    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;

    /**
     * Set in onCreateView; its unbind in onDestroyView clears the bound layout field.
     */
    Unbinder unbinder;

    //recyclerview的适配器
    private BaseRecyclerAdapter adapter;
    /**
     * Rows behind the list: a page-1 answer replaces the contents and a later page appends to
     * them, each followed by notifyDataSetChanged.
     */
    private List<AppraisalContentInfo.DataBean.ListBean> allList = new ArrayList<>();

    public AppraisedFragment() {
    }

    public static AppraisedFragment newInstance() {
        AppraisedFragment fragment = new AppraisedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraised, container, false);
        //绑定布局
        unbinder = ButterKnife.bind(this, view);
        // Taken here because onViewCreated, which runs after this returns, builds the layout
        // manager with it.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        swipeRefreshLoadMoreLayout.setLayoutManager(manager);
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
        // The spinner is shown before the first request, and the page-1 answer turns it off.
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        // onResume calls onRefresh right after this, so on first display two page-1 requests go
        // out; both pass the page check, and the later answer rebuilds the list again.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the tag(this) set on each request, so a pending answer cannot touch
        // swipeRefreshLoadMoreLayout after unbind has set it to null.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoad() {
        // Load-more runs only when the list holds at least one full page of 10. With 7 rows, for
        // example, page stays at 1 and no request is sent.
        if (allList.size() >= 10) {
            page++;
            swipeRefreshLoadMoreLayout.startLoadMore();
            getList();
        }
    }

    @Override
    public void onRefresh() {
        // With page back at 1, the answer replaces allList, and an answer still pending for a
        // later page fails the pageIndex check.
        page = 1;
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, dropping any pages loaded so far.
        onRefresh();
    }

    private void getList() {
        // The page this request asks for: an answer that comes after the list was started over
        // (a load overtaken by a refresh) is dropped.
        final int pageIndex = page;
        HashMap<String, String> map = new HashMap<>();
        map.put("appraisal_status1", "5");
        map.put("appraisal_status2", "8");
        map.put("orderby", "appraisal_date desc");
        // pageindex counts from 1. pagesize is fixed at 10, the same 10 that the list-size checks
        // compare against.
        map.put("pageindex", page + "");
        map.put("pagesize", "10");
        map.put("count", "true");
        map.put("is_identified", "1");
        // Narrows the query to the user serial that ProfileManager returns for this context.
        map.put("appraisal_serial", ProfileManager.getInstance().getUserSerial(mContext));
        JSONObject json = new JSONObject(map);
        OkGo.<AppraisalContentInfo>post("https://check.appraisal.example/appraisalsysws/services/admin/wxGetUserRelease").tag(this).upJson(json)
                .execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {
                    @Override
                    public void onSuccess(Response<AppraisalContentInfo> response) {
                        if (pageIndex != page) {
                            return;
                        }
                        swipeRefreshLoadMoreLayout.setRefreshing(false);
                        // Page 1 means a refresh, so the answer replaces the list.
                        if (page == 1) {
                            allList.clear();
                            allList.addAll(response.body().getData().getList());
                            // The adapter is made on the first page-1 answer, and later refreshes
                            // reuse it.
                            if (adapter == null) {
                                setRvView();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            swipeRefreshLoadMoreLayout.refreshFinish();
                            // A first page shorter than 10 means there is nothing more to fetch,
                            // so load-more is switched off. Exactly 10 rows leave it on.
                            if (allList.size() < 10) {
                                swipeRefreshLoadMoreLayout.setLoadMore(false);
                            } else {
                                swipeRefreshLoadMoreLayout.setLoadMore(true);
                            }
                        } else {//上拉刷新
                            // An empty later page adds no rows. It hides the load-more footer and
                            // shows a Snackbar, and page keeps the number just requested.
                            if (response.body().getData().getList().size() > 0) {
                                allList.addAll(response.body().getData().getList());
                            } else {
                                adapter.setIsShowLoadMore(false);
                                Snackbar.make(swipeRefreshLoadMoreLayout, "我也是有底线的", Snackbar.LENGTH_LONG).show();
                            }
                            swipeRefreshLoadMoreLayout.loadMoreFinish();
                            adapter.notifyDataSetChanged();
                            swipeRefreshLoadMoreLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Response<AppraisalContentInfo> response) {
                        super.onError(response);
                        if (pageIndex != page) {
                            return;
                        }
                        // page takes whatever page number the layout's finishFailedPage returns
                        // for the failed one.
                        page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                        Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();

                    }


                });

    }


    private void setRvView() {
        // Each row shows brand and model, nick name, creation date, a status icon picked by
        // appraisal_result, and the appearance picture.
        adapter = new BaseRecyclerAdapter<AppraisalContentInfo.DataBean.ListBean>(mContext, allList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, AppraisalContentInfo.DataBean.ListBean item) {
                RecyclerViewHolder rvHolder = (RecyclerViewHolder) holder;
                rvHolder.getTextView(R.id.item_brand_tv).setText(item.getBrand() + " " + item.getModel());
                rvHolder.getTextView(R.id.item_name_tv).setText(item.getNick_name() + " | ");
                rvHolder.getTextView(R.id.item_date_tv).setText(item.getCreate_date());
                // appraisal_result values 1 to 5 each show an icon, and 3 and 5 share the same
                // one. Any other value hides the icon view.
                if (item.getAppraisal_result() == 1) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.item_true_icon);
                } else if (item.getAppraisal_result() == 2) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.item_false_icon);
                } else if (item.getAppraisal_result() == 3) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.wai_nojudge_icon);
                } else if (item.getAppraisal_result() == 4) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.wai_info_no_icon);
                } else if (item.getAppraisal_result() == 5) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.wai_nojudge_icon);
                } else {
                    // Set explicitly because rows are recycled: a row that last showed an icon
                    // would keep it otherwise.
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.GONE);
                }
                // ConstantConfig.PIC_PARAMS is appended to the picture address, and the
                // placeholder shows until Glide finishes loading.
                GlideApp.with(mContext).load(item.getAppearance_pic() + ConstantConfig.PIC_PARAMS)
                        .centerCrop().placeholder(R.mipmap.default_loading).into(rvHolder.getImageView(R.id.item_iv));
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_appraiser_home_rv;
            }
        };

        swipeRefreshLoadMoreLayout.setAdapter(adapter);
        swipeRefreshLoadMoreLayout.setCustomFooterView(true, R.layout.footerview);
        // Starts enabled. The page-1 callback sets it from the row count right after this method
        // returns.
        swipeRefreshLoadMoreLayout.setLoadMore(true);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, AppraisedDetailActivity.class);
                // The row's bean goes under the key shoesInfo, so ListBean must be Serializable
                // for this cast to succeed.
                intent.putExtra("shoesInfo", (Serializable) allList.get(position));
                startActivity(intent);

            }
        });
    }
}
