/*
 * Shows a paged list of appraisal records, queried with fixed status filters and ordered by id
 * descending, with pull-to-refresh and load-more; tapping a row opens AppraiserDetailActivity. The
 * page field drives everything: onRefresh sets it to 1, onLoad raises it, and getList sends it.
 * The callback checks page again, then replaces or extends allList and tells the adapter, which
 * setRvView builds once. Each successful answer also passes the server's total count to the host,
 * which must be an AppraiserHomeActivity. Requests are tagged with this fragment and cancelled in
 * onDestroyView.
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
import com.obnevia.know.knowingidentify.appraiser.AppraiserDetailActivity;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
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
 * 待鉴定
 */
public class UnidentifiedFragment extends Fragment implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {
    private Context mContext;
    /**
     * Page to request next: 1 after a refresh, one higher per load-more, and replaced by the value
     * finishFailedPage returns after a failure.
     */
    private int page = 1;

    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;

    Unbinder unbinder;

    //recyclerview的适配器
    private BaseRecyclerAdapter adapter;
    /**
     * Rows behind the list: a page-1 answer replaces the contents and a later page appends to
     * them, each followed by notifyDataSetChanged.
     */
    private List<AppraisalContentInfo.DataBean.ListBean> allList = new ArrayList<>();

    public UnidentifiedFragment() {
    }

    public static UnidentifiedFragment newInstance() {
        UnidentifiedFragment fragment = new UnidentifiedFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unidentified, container, false);
        //绑定布局
        unbinder = ButterKnife.bind(this, view);
        // Taken here because onViewCreated, which runs next, builds the layout manager with it.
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
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        // onResume calls onRefresh right after this, so the first display sends two page-1
        // requests, and the later answer rebuilds the list.
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the tag(this) set on each request, so no callback touches the layout after
        // unbind has set it to null.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoad() {
        // Advances page and sends a request on every load-more event, whatever allList holds.
        page++;
        swipeRefreshLoadMoreLayout.startLoadMore();
        getList();
    }

    @Override
    public void onRefresh() {
        // With page back at 1, the answer replaces allList, and a pending later page's answer
        // fails the pageIndex check.
        page = 1;
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1.
        onRefresh();
    }

    private void getList() {
        // The page this request asks for: an answer that comes after the list was started over
        // (a load overtaken by a refresh) is dropped.
        final int pageIndex = page;
        HashMap<String, String> map = new HashMap<>();
        map.put("appraisal_status1", "0");
        map.put("appraisal_status2", "2");
        map.put("orderby", "a.id desc");
        // pageindex counts from 1, and pagesize 10 is the same 10 that the page-1 size check uses.
        map.put("pageindex", page + "");
        map.put("pagesize", "10");
        map.put("count", "true");
        JSONObject json = new JSONObject(map);
        OkGo.<AppraisalContentInfo>post("https://check.appraisal.example/appraisalsysws/services/admin/wxGetUserRelease").tag(this).upJson(json)
                .execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {
                    @Override
                    public void onSuccess(Response<AppraisalContentInfo> response) {
                        if (pageIndex != page) {
                            return;
                        }
                        // Only code 0 carries list data. Any other code shows the server's msg and
                        // leaves the list unchanged, its refresh or load-more ended.
                        if (response.body().getCode() == 0) {
                            swipeRefreshLoadMoreLayout.setRefreshing(false);
                            // This cast throws ClassCastException unless the host is an
                            // AppraiserHomeActivity. updateCount receives totalcount from every
                            // successful answer, whatever the page.
                            AppraiserHomeActivity activity = (AppraiserHomeActivity) mContext;
                            activity.updateCount(response.body().getData().getTotalcount());
                            if (page == 1) {
                                allList.clear();
                                allList.addAll(response.body().getData().getList());
                                if (adapter == null) {
                                    setRvView();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                swipeRefreshLoadMoreLayout.refreshFinish();
                                // A first page shorter than 10 switches load-more off. Exactly 10
                                // rows leave it on.
                                if (allList.size() < 10) {
                                    swipeRefreshLoadMoreLayout.setLoadMore(false);
                                } else {
                                    swipeRefreshLoadMoreLayout.setLoadMore(true);
                                }
                            } else {//上拉刷新
                                // An empty later page adds nothing. It hides the load-more footer
                                // and shows a Snackbar, and page keeps the number just requested.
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
                        } else {
                            // Handled like a network failure: page takes the value
                            // finishFailedPage returns, and the server's msg text is shown.
                            page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                            Snackbar.make(swipeRefreshLoadMoreLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<AppraisalContentInfo> response) {
                        super.onError(response);
                        if (pageIndex != page) {
                            return;
                        }
                        page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                        Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();

                    }


                });

    }


    private void setRvView() {
        // Each row shows brand and model, nick name, creation date, an optional icon, and the
        // appearance picture.
        adapter = new BaseRecyclerAdapter<AppraisalContentInfo.DataBean.ListBean>(mContext, allList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, AppraisalContentInfo.DataBean.ListBean item) {
                RecyclerViewHolder rvHolder = (RecyclerViewHolder) holder;
                rvHolder.getTextView(R.id.item_brand_tv).setText(item.getBrand() + " " + item.getModel());
                rvHolder.getTextView(R.id.item_name_tv).setText(item.getNick_name() + " | ");
                rvHolder.getTextView(R.id.item_date_tv).setText(item.getCreate_date());
                // The icon appears only when user_re_pics is non-null and non-empty. Otherwise it
                // is set to GONE, because a recycled row would keep an icon it showed before.
                if (item.getUser_re_pics() != null && item.getUser_re_pics().length()>0) {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.VISIBLE);
                    rvHolder.getImageView(R.id.status_iv).setBackgroundResource(R.mipmap.butu_icon);
                } else {
                    rvHolder.getImageView(R.id.status_iv).setVisibility(View.GONE);
                }
                // dontAnimate drops Glide's fade, so a recycled row swaps straight from the
                // placeholder to its picture.
                GlideApp.with(mContext).load(item.getAppearance_pic() + ConstantConfig.PIC_PARAMS)
                        .dontAnimate().centerCrop().placeholder(R.mipmap.default_loading).into(rvHolder.getImageView(R.id.item_iv));
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_appraiser_home_rv;
            }
        };

        swipeRefreshLoadMoreLayout.setAdapter(adapter);
        swipeRefreshLoadMoreLayout.setCustomFooterView(true, R.layout.footerview);
        // Starts enabled. The page-1 callback then sets it from the row count.
        swipeRefreshLoadMoreLayout.setLoadMore(true);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, AppraiserDetailActivity.class);
                // The bean goes under the key shoesInfo, so ListBean must be Serializable for this
                // cast to succeed.
                intent.putExtra("shoesInfo", (Serializable) allList.get(position));
                startActivity(intent);

            }
        });
    }
}
