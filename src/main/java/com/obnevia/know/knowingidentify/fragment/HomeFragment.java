/*
 * Shows a paged, pull-to-refresh list of news posts fetched from a server, plus a closable
 * scrolling notice, a like toggle on each row and sharing from a bottom popup. onViewCreated sets
 * up the list and sends the first request. onRefresh and onLoad move the page counter and call
 * getNewsListRequest, whose callbacks replace or extend allList and then rebuild or refresh the
 * adapter. allList, page and adapter are shared by all of these callbacks, and newsInfo carries
 * the row picked by a share icon over to the popup's buttons. Every request is tagged with the
 * fragment so onDestroyView can cancel them together.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.KnowPaperActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.NewsModel;
import com.obnevia.know.knowingidentify.util.TimeUtils;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
    @BindView(R.id.notice_layout)
    RelativeLayout noticeLayout;
    /**
     * Set in onCreateView and released in onDestroyView, after which the four bound view fields
     * are null.
     */
    Unbinder unbinder;

    private Context mContext;

    private List<String> list = new ArrayList<>();
    /**
     * Stays null until a page-1 network response with items, or a cached page-1 response, builds
     * it, which is why onRefresh and the empty page-1 branch check it first.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * One-based index sent as pageindex: onRefresh resets it to 1, onLoad raises it by one, and an
     * error sets it to what the layout's finishFailedPage returns.
     */
    private int page = 1;
    /**
     * The one list handed to every adapter built here: page-1 and cached responses replace its
     * contents, later pages append to it, and row taps and like responses index into it.
     */
    private List<NewsModel.DataBean.ListBean> allList = new ArrayList<>();

    private UMShareListener shareListener;
    private ShareBottomPopupDialog shareBottomPopupDialog;
    /**
     * Holds the row whose share icon was last tapped; the three share buttons read it when
     * clicked.
     */
    private NewsModel.DataBean.ListBean newsInfo = null;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before setShare and onViewCreated, because both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // The host activity; the share buttons cast it to MainActivity, so sharing works only when
        // that activity hosts this fragment.
        mContext = getActivity();
        // Builds the share popup and its listeners once for each created view.
        setShare();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        marqueeView.startWithText("申请加入假一赔三承诺服务请联系旺旺账号：示例店铺");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeRefreshLoadMoreLayout.setLayoutManager(linearLayoutManager);
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
        // Shows the spinner before the first answer; page-1 success stops it with refreshFinish.
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getNewsListRequest();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new adapter over allList on each call instead of reusing the old one. It is called
     * for a non-empty page-1 network answer and for every cached answer, and each call turns the
     * custom footer and load-more back on.
     */
    private void setNewsListView() {

        adapter = new BaseRecyclerAdapter<NewsModel.DataBean.ListBean>(mContext, allList) {

            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, final NewsModel.DataBean.ListBean item) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                recyclerViewHolder.getTextView(R.id.item_title_tv).setText(item.getNews_title());
                recyclerViewHolder.getTextView(R.id.item_name_tv).setText(item.getNews_author());
                recyclerViewHolder.getTextView(R.id.item_date_tv).setText(TimeUtils.format(item.getCreatdate()));
                recyclerViewHolder.getTextView(R.id.item_comment_count_tv).setText(item.getComment_num());
                recyclerViewHolder.getTextView(R.id.item_collect_count_tv).setText(item.getLike_num());
                GlideApp.with(mContext)
                        .load(item.getNews_author_pic())
                        .centerCrop()
                        .placeholder(R.mipmap.default_head)
                        .into(recyclerViewHolder.getImageView(R.id.profile_image));
                GlideApp.with(mContext)
                        .load(item.getNews_thumbnail() + ConstantConfig.PIC_PARAMS)
                        .centerCrop()
                        .placeholder(R.mipmap.kuang_default_loading)
                        .into(recyclerViewHolder.getImageView(R.id.item_pic_iv));
                // Comment preview: a null or empty list hides the whole block, one comment fills
                // only the first row, and two or more fill both rows. For example, with five
                // comments only items 0 and 1 are shown.
                if (item.getComment_list() != null && item.getComment_list().size() > 0) {
                    recyclerViewHolder.getView(R.id.item_comment_layout).setVisibility(View.VISIBLE);
                    if (item.getComment_list().size() == 1) {
                        recyclerViewHolder.getView(R.id.item_one_comment_layout).setVisibility(View.VISIBLE);
                        // Hidden explicitly because a recycled row may still show the second line
                        // from an item with two comments.
                        recyclerViewHolder.getView(R.id.item_two_comment_layout).setVisibility(View.GONE);
                        recyclerViewHolder.getTextView(R.id.item_comment_name1_tv).setText(item.getComment_list().get(0).getNick_name());
                        recyclerViewHolder.getTextView(R.id.item_comment_1_tv).setText(item.getComment_list().get(0).getComment_content());
                    } else {
                        recyclerViewHolder.getView(R.id.item_one_comment_layout).setVisibility(View.VISIBLE);
                        recyclerViewHolder.getTextView(R.id.item_comment_name1_tv).setText(item.getComment_list().get(0).getNick_name());
                        recyclerViewHolder.getTextView(R.id.item_comment_1_tv).setText(item.getComment_list().get(0).getComment_content());
                        recyclerViewHolder.getView(R.id.item_two_comment_layout).setVisibility(View.VISIBLE);
                        recyclerViewHolder.getTextView(R.id.item_comment_name2_tv).setText(item.getComment_list().get(1).getNick_name());
                        recyclerViewHolder.getTextView(R.id.item_comment_2_tv).setText(item.getComment_list().get(1).getComment_content());
                    }
                } else {
                    recyclerViewHolder.getView(R.id.item_comment_layout).setVisibility(View.GONE);
                }
                // An is_like of 1 shows the liked icon; any other value shows the unliked one.
                if (item.getIs_like() == 1) {
                    recyclerViewHolder.getImageView(R.id.item_zan_icon_iv).setBackgroundResource(R.mipmap.collected_icon);
                } else {
                    recyclerViewHolder.getImageView(R.id.item_zan_icon_iv).setBackgroundResource(R.mipmap.collect_unselected);
                }
                recyclerViewHolder.getImageView(R.id.item_zan_icon_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this row was bound, and
                        // likeNewsRequest uses it to index allList after the server answers.
                        likeNewsRequest(String.valueOf(item.getPost_id()), position);
                    }
                });
                recyclerViewHolder.getImageView(R.id.item_share_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the popup opens, because all popup buttons read this
                        // single field rather than getting the item passed in.
                        newsInfo = item;
                        shareBottomPopupDialog.showPopup(swipeRefreshLoadMoreLayout);
                    }
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_rv_home;
            }
        };
        if (adapter != null) {
            swipeRefreshLoadMoreLayout.setAdapter(adapter);
            // Re-enabling the footer and load-more here undoes a setIsShowLoadMore(false) from
            // onRefresh or from an empty later page.
            swipeRefreshLoadMoreLayout.setCustomFooterView(true, R.layout.footerview);
            swipeRefreshLoadMoreLayout.setLoadMore(true);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, KnowPaperActivity.class);
                    // The tapped item is passed whole under the "newsInfo" key, so
                    // KnowPaperActivity gets it without a new request.
                    intent.putExtra("newsInfo", (Serializable) allList.get(position));
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Every request in this class is tagged with this fragment, so this stops pending list and
        // like callbacks from touching view fields that unbind has just set to null.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onLoad() {
        // More is requested only once at least one full page of 10 is loaded. For example, 7 items
        // do nothing, while 10 items move page to 2 and fetch it.
        if (allList.size() >= 10) {
            page++;
            swipeRefreshLoadMoreLayout.startLoadMore();
            getNewsListRequest();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The footer stays hidden until the page-1 response builds a new adapter and turns
        // load-more back on. There is no adapter yet when no first page has come.
        if (adapter != null) {
            adapter.setIsShowLoadMore(false);
        }
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getNewsListRequest();
    }

    private void getNewsListRequest() {
        // Page 1 shows the cached copy first and then asks the network, while later pages skip the
        // cache, so onCacheSuccess fires only for page-1 requests. All of them share the key
        // get_news_cache_list, so the cache holds the latest page-1 answer.
        CacheMode cacheMode = page == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;
        // The page this request asks for: an answer that comes after the list was started over
        // (a load overtaken by a refresh) is dropped.
        final int pageIndex = page;
        Map<String, String> map = new HashMap<String, String>();
        // Body fields: newest first by creatdate, 10 items a page, count "true", the user serial
        // from ProfileManager, and the current page as pageindex.
        map.put("orderby", "creatdate desc");
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(mContext));
        map.put("count", "true");
        map.put("pageindex", page + "");
        map.put("pagesize", "10");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<NewsModel>post("https://api.example/appraisalsysws/services/app/getNewsPost")
                .tag(this)
                .cacheMode(cacheMode)
                .cacheKey("get_news_cache_list")
                .upJson(jsonObject)
                .execute(new JsonCallback<NewsModel>(NewsModel.class) {

                    @Override
                    public void onSuccess(Response<NewsModel> response) {
                        // Example: a load for page 2 is in flight when a refresh sets page back to
                        // 1. The page-2 answer then carries pageIndex 2, which is not 1, so it is
                        // dropped and cannot append to the fresh list.
                        if (pageIndex != page) {
                            return;
                        }
                        if (page == 1) {
                            allList.clear();
                            allList.addAll(response.body().getData().getList());
                            // A non-empty answer builds a new adapter. An empty one only refreshes
                            // an existing adapter, so the old rows vanish, and when no adapter
                            // exists nothing is shown.
                            if (allList != null && allList.size() > 0) {
                                setNewsListView();
                            } else if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            swipeRefreshLoadMoreLayout.refreshFinish();
                        } else {
                            if (response.body().getData().getList().size() > 0) {
                                allList.addAll(response.body().getData().getList());
                            } else {
                                // An empty later page marks the end: the footer is hidden and a
                                // snackbar says there is no more. page is not rolled back.
                                adapter.setIsShowLoadMore(false);
                                Snackbar.make(swipeRefreshLoadMoreLayout, "我也是有底线的", Snackbar.LENGTH_LONG).show();
                            }
                            swipeRefreshLoadMoreLayout.loadMoreFinish();
                            // Notified after the append, so the new rows show on the current
                            // adapter and no new adapter is built.
                            adapter.notifyDataSetChanged();
                            swipeRefreshLoadMoreLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<NewsModel> response) {
                        super.onCacheSuccess(response);
                        allList.clear();
                        allList.addAll(response.body().getData().getList());
                        setNewsListView();
                    }

                    @Override
                    public void onError(Response<NewsModel> response) {
                        super.onError(response);
                        if (pageIndex != page) {
                            return;
                        }
                        // page takes whatever finishFailedPage returns for the failed page, so the
                        // next load or refresh works from that value.
                        page = swipeRefreshLoadMoreLayout.finishFailedPage(page);
                        Snackbar.make(swipeRefreshLoadMoreLayout,"访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    private void likeNewsRequest(String postId, int position) {
        // Both callbacks dismiss this dialog, so it closes on success and on failure.
        MProgressDialog.showProgress(mContext, "加载中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("lx", "1");
        map.put("post_id", postId);
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(mContext));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post("https://api.example/appraisalsysws/services/app/likeNewsPost")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        // A code of 0 means the server accepted the like. The row is toggled
                        // locally without fetching again: for example, like_num "12" with is_like
                        // 0 becomes "13" with is_like 1. A like_num that is not a number makes
                        // parseInt throw NumberFormatException.
                        if (response.body().getCode() == 0) {
                            int likeNum = Integer.parseInt(allList.get(position).getLike_num());
                            if (allList.get(position).getIs_like() == 1) {
                                allList.get(position).setLike_num(likeNum - 1 + "");
                                allList.get(position).setIs_like(0);
                            } else {
                                allList.get(position).setLike_num(likeNum + 1 + "");
                                allList.get(position).setIs_like(1);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's own msg text.
                            Snackbar.make(swipeRefreshLoadMoreLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                        Snackbar.make(swipeRefreshLoadMoreLayout,"访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    private void setShare() {
        // Reports success, error and cancel with a toast; onStart does nothing.
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(mContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
        // Inflated with no parent, since the popup gives the view its window.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog,null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(mContext,contentView);
        TextView qqShareTv = (TextView) contentView.findViewById(R.id.share_qq_tv);
        qqShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three buttons builds the same web card from newsInfo: its URL, its
                // title as both title and description, and its raw thumbnail without PIC_PARAMS.
                // newsInfo is set only by a share icon tap, so the popup is opened that way first.
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(mContext, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                // The three buttons differ only in the SHARE_MEDIA platform passed here: QQ,
                // WEIXIN or WEIXIN_CIRCLE.
                new ShareAction( (MainActivity) mContext ).setPlatform( SHARE_MEDIA.QQ )
                        .withMedia( web )
                        .setCallback(shareListener)
                        .share();
            }
        });
        TextView wxShareTv = (TextView) contentView.findViewById(R.id.share_wx_tv);
        wxShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(mContext, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                new ShareAction( (MainActivity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        TextView wxCircleShareTv = (TextView) contentView.findViewById(R.id.share_wxcircle_tv);
        wxCircleShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(mContext, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                new ShareAction( (MainActivity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

}
