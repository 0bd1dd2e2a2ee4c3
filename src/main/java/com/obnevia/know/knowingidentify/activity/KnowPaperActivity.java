/*
 * Shows one news article passed in through the intent: author, date and counts in a header, the
 * article page in a WebView for type "1" articles, and a paged list of comments below. The user
 * can like or unlike the article and single comments, post a comment or a reply, and share the
 * link to three targets. onCreate draws the header and starts the first comment request, and the
 * first successful page builds the adapter and the scroll listener that fetches later pages. page,
 * isReplyComment and commentPosition are shared between the list, the send button and the request
 * callbacks. Every request is tagged with the activity and cancelled in onDestroy.
 */
package com.obnevia.know.knowingidentify.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.BaseRecyclerAdapter;
import com.obnevia.know.knowingidentify.adapter.RecyclerViewHolder;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.NewsCommentModel;
import com.obnevia.know.knowingidentify.model.NewsModel;
import com.obnevia.know.knowingidentify.util.SystemUtils;
import com.obnevia.know.knowingidentify.util.TimeUtils;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章页
 */

public class KnowPaperActivity extends BaseActivity {
    /**
     * The views below are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.user_head_iv)
    CircleImageView userHeadIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.newsinfo_date_tv)
    TextView newsinfoDateTv;
    @BindView(R.id.zan_count_tv)
    TextView zanCountTv;
    @BindView(R.id.comment_count_tv)
    TextView commentCountTv;
    @BindView(R.id.all_layout)
    RelativeLayout allLayout;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.news_zan_iv)
    ImageView newsZanIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.bottom_comment_count_tv)
    TextView bottomCommentCountTv;
    @BindView(R.id.comment_tips_layout)
    RelativeLayout commentTipsLayout;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.comment_reply_iv)
    ImageView commentReplyIv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Assigned only when the article's news_lx is "1"; for any other type it stays null.
     */
    private WebView wv;
    /**
     * Built once in setShare and shown again on each tap of the share icon.
     */
    private ShareBottomPopupDialog shareBottomPopupDialog;
    /**
     * Null until the first comment page loads successfully; the null checks in the refresh and
     * post-comment paths depend on this.
     */
    private BaseRecyclerAdapter adapter;
    //文章资讯，用于获取评论列表
    private NewsModel.DataBean.ListBean newsInfo;
    /**
     * The same list instance is given to the adapter, so the request callbacks change it in place
     * and then notify the adapter instead of handing over a new list.
     */
    private List<NewsCommentModel.DataBean.ListBean> allList = new ArrayList<>();
    /**
     * 1-based page number sent as pageindex; raised by a scroll to the bottom, set back to 1 by
     * refresh or a new comment, and lowered again when a later page fails.
     */
    private int page = 1;
    //判断点击的是否是回复评论
    private boolean isReplyComment = false;
    /**
     * Index into allList of the comment being replied to; it is read only while isReplyComment is
     * true.
     */
    private int commentPosition;
    /**
     * One listener serves all three share targets, so its toasts do not say which target was used.
     */
    private UMShareListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_paper);
        // Must follow setContentView, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // The activity needs a serializable "newsInfo" extra; every later step reads fields of
        // this object.
        newsInfo = (NewsModel.DataBean.ListBean) getIntent().getSerializableExtra("newsInfo");
        //显示资讯信息
        userNameTv.setText(newsInfo.getNews_author());
        GlideApp.with(KnowPaperActivity.this)
                .load(newsInfo.getNews_author_pic())
                .centerCrop()
                .placeholder(R.mipmap.default_loading)
                .into(userHeadIv);
        newsinfoDateTv.setText(TimeUtils.format(newsInfo.getCreatdate()));
        // like_num is a string (likeNewsRequest parses it with parseInt), so setText shows it as
        // text.
        zanCountTv.setText(newsInfo.getLike_num());
        commentCountTv.setText(newsInfo.getComment_num());
        bottomCommentCountTv.setText(newsInfo.getComment_num());
        //标记是否收藏
        if (newsInfo.getIs_like() == 1) {
            newsZanIv.setBackgroundResource(R.mipmap.collected_icon);
        } else {
            newsZanIv.setBackgroundResource(R.mipmap.collect_unselected);
        }
        //显示新闻详情
        if ("1".equals(newsInfo.getNews_lx())){
            // Looked up by hand rather than bound, and only for type "1" articles, which load
            // news_url into it.
            wv = (WebView) findViewById(R.id.webview);
            WebSettings settings = wv.getSettings();
            // setMixedContentMode exists only from API 21, so older devices keep the WebView
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // Wide viewport together with overview mode zooms out until the page fits the screen
            // width; setTextZoom(100) below pins the text size at 100 percent.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(false);
            settings.setTextZoom(100);
            settings.setAllowFileAccess(true);
            settings.setLoadsImagesAutomatically(true);
            wv.loadUrl(newsInfo.getNews_url());
        }

        //返回
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //评论文章列表
        page = 1;
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Calling setRefreshing(true) in code shows the spinner but does not fire onRefresh, so
        // the first request is started directly on the next line.
        swipeLayout.setRefreshing(true);
        getCommentListRequest();

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from page 1 and turns load-more back on, since an earlier
                // end of list may have turned it off; adapter is still null if no page has loaded
                // yet.
                page = 1;
                if (adapter != null) {
                    adapter.setIsShowLoadMore(true);
                }
                getCommentListRequest();
            }
        });

        //点赞资讯
        newsZanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same endpoint serves both like and unlike; likeNewsRequest flips the local
                // state when the server answers with code 0.
                likeNewsRequest(newsInfo.getPost_id());
            }
        });

        //底部写评论的显示与隐藏
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while there is text; otherwise the hint layout takes
                // its place.
                if (s.toString().length() > 0) {
                    commentReplyIv.setVisibility(View.VISIBLE);
                    commentTipsLayout.setVisibility(View.GONE);
                } else {
                    commentReplyIv.setVisibility(View.GONE);
                    commentTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //回复评论
        commentReplyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply mode sends the stored comment's id and its author's user_serial, so
                // commentPosition must still point to that comment in allList.
                if (isReplyComment) {
                    //点击评论部分回复
                    addNewsCommentRequest(newsInfo.getPost_id(), allList.get(commentPosition).getComment_id(), allList.get(commentPosition).getUser_serial(), commentEt.getText().toString());
                } else {
                    //点击评论
                    addNewsCommentRequest(newsInfo.getPost_id(), "0", null, commentEt.getText().toString());
                }
            }
        });

        // Builds the share dialog and its listeners once; later taps only show it.
        setShare();
    }

    /**
     * Inflates the share dialog content and wires its three targets (QQ, WEIXIN, WEIXIN_CIRCLE) to
     * the same steps: build a web link from newsInfo and share it with shareListener as the
     * callback.
     */
    private void setShare() {
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(KnowPaperActivity.this, "成功了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(KnowPaperActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(KnowPaperActivity.this, "取消了", Toast.LENGTH_LONG).show();
            }
        };
        // Inflated with no parent and handed to the dialog; the three target views are found in
        // this same view, so their listeners act inside the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(this, view);
        //分享
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the root layout of the page.
                shareBottomPopupDialog.showPopup(allLayout);
            }
        });
        TextView qqTv = (TextView) view.findViewById(R.id.share_qq_tv);
        qqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built at tap time from newsInfo, using the title as both title and
                // description and the thumbnail URL as the image.
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(KnowPaperActivity.this, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                new ShareAction(KnowPaperActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        TextView wxTv = (TextView) view.findViewById(R.id.share_wx_tv);
        wxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(KnowPaperActivity.this, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                new ShareAction(KnowPaperActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        TextView wxcircleTv = (TextView) view.findViewById(R.id.share_wxcircle_tv);
        wxcircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(newsInfo.getNews_url());
                web.setTitle(newsInfo.getNews_title());//标题
                web.setThumb(new UMImage(KnowPaperActivity.this, newsInfo.getNews_thumbnail()));  //缩略图
                web.setDescription(newsInfo.getNews_title());//描述
                new ShareAction(KnowPaperActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }

    /**
     * 自定义评论的rv
     */
    private void setCommentRv() {
        // Called only from the first successful page load, so the adapter and the scroll listener
        // exist before any request for page 2 or later.
        adapter = new BaseRecyclerAdapter<NewsCommentModel.DataBean.ListBean>(this, allList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, final int position, final NewsCommentModel.DataBean.ListBean item) {
                if (holder instanceof RecyclerViewHolder) {
                    RecyclerViewHolder recyclerHolder = (RecyclerViewHolder) holder;
                    recyclerHolder.getTextView(R.id.item_comment_name_tv).setText(item.getNick_name());
                    recyclerHolder.getTextView(R.id.item_comment_content_tv).setText(item.getComment_content());
                    recyclerHolder.getTextView(R.id.item_comment_date_tv).setText(TimeUtils.format(item.getCreatdate()));
                    GlideApp.with(mContext)
                            .load(item.getPhoto_url())
                            .centerCrop()
                            .placeholder(R.mipmap.default_loading)
                            .into(recyclerHolder.getImageView(R.id.item_comment_head_iv));

                    // like_num is a string here as well, and likeCommentRequest parses it before
                    // changing the count.
                    recyclerHolder.getTextView(R.id.item_zan_count_tv).setText(item.getLike_num());
                    if (item.getIs_like() == 1) {
                        recyclerHolder.getImageView(R.id.item_zan_count_iv).setBackgroundResource(R.mipmap.zan_selected);
                    } else {
                        recyclerHolder.getImageView(R.id.item_zan_count_iv).setBackgroundResource(R.mipmap.zan_unselected);
                    }
                    //点击评论回复
                    recyclerHolder.getImageView(R.id.item_comment_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Enters reply mode: the send button will answer this comment until a
                            // scroll or a successful post ends it.
                            commentPosition = position;
                            isReplyComment = true;
                            commentEt.setHint("回复" + item.getNick_name());
                            SystemUtils.autoInputmethod(KnowPaperActivity.this);
                        }
                    });
                    //点赞评论
                    recyclerHolder.getView(R.id.item_zan_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is passed along so the success handler can change the like
                            // state of this same entry in allList.
                            likeCommentRequest(newsInfo.getPost_id(), item.getComment_id(), position);
                        }
                    });
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_knowpaper_comment_rv;
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        // Load-more starts on; the caller turns it off right after this returns if the first page
        // has fewer than 10 entries.
        adapter.setIsShowLoadMore(true);
        nestedSv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑到底部、已满一页且列表未到底时加载下一页
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && allList.size() >= 10 && adapter.isShowLoadMore()) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height, e.g. 3000 - 1200 = 1800; at least 10 entries means at least
                    // one full page, and isShowLoadMore is false once the end has been found.
                    adapter.setMoreStatus(BaseRecyclerAdapter.STATUS_LOADING);
                    page++;
                    getCommentListRequest();
                }
                //滚动时恢复为评论文章
                commentEt.setHint("评论……");
                // Any scroll, including the one that loads more, ends reply mode, so a send after
                // scrolling posts a top-level comment.
                isReplyComment = false;
                SystemUtils.hideInputmethod(commentEt);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the row has the same effect as the reply button inside it.
                commentPosition = position;
                isReplyComment = true;
                commentEt.setHint("回复" + allList.get(position).getNick_name());
                SystemUtils.autoInputmethod(KnowPaperActivity.this);
            }
        });
    }

    /**
     * 资讯评论列表接口
     */
    private void getCommentListRequest() {
        // Request body is a JSON object of string fields: article id, current user, newest-first
        // order, and page number with a fixed page size of 10.
        HashMap<String, String> map = new HashMap<>();
        map.put("post_id", newsInfo.getPost_id());
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(KnowPaperActivity.this));
        map.put("orderby", "creatdate desc");
        map.put("count", "true");
        map.put("pageindex", "" + page);
        map.put("pagesize", "10");
        JSONObject jsonObject = new JSONObject(map);
        // The activity is the tag, so onDestroy cancels this request if it is still running.
        OkGo.<NewsCommentModel>post("https://service.example/appraisalsysws/services/app/getNewsComment")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<NewsCommentModel>(NewsCommentModel.class) {
                    @Override
                    public void onSuccess(Response<NewsCommentModel> response) {
                        if (response.body().getCode() == 0) {
                            // Page 1 replaces the whole list, which serves the first load,
                            // pull-to-refresh and the reload after a new comment.
                            if (page == 1) {
                                swipeLayout.setRefreshing(false);
                                allList.clear();
                                allList.addAll(response.body().getData().getList());

                                // The first success builds the adapter; later page-1 loads only
                                // tell the existing adapter that the data changed.
                                if (adapter == null) {
                                    setCommentRv();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // Fewer than 10 entries on page 1 means there is no page 2, so the
                                // scroll listener will not ask for one.
                                if (allList.size() < 10) {
                                    adapter.setIsShowLoadMore(false);
                                }
                            } else {
                                // For a later page the loading footer goes back to idle; an empty
                                // page marks the end and turns load-more off.
                                adapter.setMoreStatus(BaseRecyclerAdapter.STATUS_IDLE);
                                if (response.body().getData().getList().size() > 0) {
                                    allList.addAll(response.body().getData().getList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setIsShowLoadMore(false);
                                    Snackbar.make(swipeLayout, "我也是有底线的", Snackbar.LENGTH_LONG).show();
                                }
                            }
                            // The total from the server updates both the header count and the
                            // bottom count; concatenating with "" gives setText a string.
                            commentCountTv.setText("" + response.body().getData().getTotalcount());
                            bottomCommentCountTv.setText("" + response.body().getData().getTotalcount());
                        } else {
                            // A non-zero code only stops the spinner; the list keeps what it had.
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Response<NewsCommentModel> response) {
                        super.onError(response);
                        // A failed first-page load stops the spinner. A failed later page resets the
                        // footer status and is asked for again by the next scroll to the bottom.
                        if (page == 1) {
                            swipeLayout.setRefreshing(false);
                        } else {
                            page--;
                            adapter.setMoreStatus(BaseRecyclerAdapter.STATUS_IDLE);
                        }
                        Snackbar.make(swipeLayout, "访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 点赞文章资讯接口
     */
    private void likeNewsRequest(String postid) {
        // A progress dialog blocks input until the request ends; both callbacks dismiss it.
        MProgressDialog.showProgress(KnowPaperActivity.this, "加载中");
        HashMap<String, String> map = new HashMap<>();
        //lx 类别 1--点赞新闻；2--点赞评论
        map.put("lx", "1");
        //post_id 点赞新闻的post_id
        map.put("post_id", postid);
        //user_serial 用户序列号
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(KnowPaperActivity.this));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post("https://service.example/appraisalsysws/services/app/likeNewsPost")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            // A success is handled as a toggle of the local state, e.g. like_num
                            // "12" with is_like 1 becomes "11" and is_like 0, and "12" with
                            // is_like 0 becomes "13" and is_like 1; nothing is fetched again.
                            int countZan = Integer.parseInt(newsInfo.getLike_num());
                            if (newsInfo.getIs_like() == 1) {
                                //已收藏
                                String s = countZan - 1 + "";
                                newsInfo.setLike_num(s);
                                newsInfo.setIs_like(0);
                                zanCountTv.setText(s);
                                newsZanIv.setBackgroundResource(R.mipmap.collect_unselected);
                            } else {
                                String s = countZan + 1 + "";
                                zanCountTv.setText(s);
                                newsInfo.setLike_num(s);
                                newsInfo.setIs_like(1);
                                newsZanIv.setBackgroundResource(R.mipmap.collected_icon);
                            }
                        } else {
                            // For a non-zero code the server's own message is shown and the like
                            // state is left unchanged.
                            Snackbar.make(swipeLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                        Snackbar.make(swipeLayout, "访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 点赞评论接口
     */
    private void likeCommentRequest(final String postid, String commentid, final int position) {
        // Same request as likeNewsRequest, with lx "2" and the comment's id added.
        MProgressDialog.showProgress(KnowPaperActivity.this, "加载中");
        HashMap<String, String> map = new HashMap<>();
        //lx 类别 1--点赞新闻；2--点赞评论
        map.put("lx", "2");
        //post_id 所属新闻的post_id
        map.put("post_id", postid);
        //user_serial 用户序列号
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(KnowPaperActivity.this));
        //comment_id 点赞评论的comment_id
        map.put("comment_id", commentid);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post("https://service.example/appraisalsysws/services/app/likeNewsPost")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            // Same toggle as for the article but applied to the entry at position,
                            // e.g. "5" with is_like 0 becomes "6" and is_like 1.
                            int countZan = Integer.parseInt(allList.get(position).getLike_num());
                            if (allList.get(position).getIs_like() == 1) {
                                //已点赞
                                String s = countZan - 1 + "";
                                allList.get(position).setLike_num(s);
                                allList.get(position).setIs_like(0);
                            } else {
                                String s = countZan + 1 + "";
                                allList.get(position).setLike_num(s);
                                allList.get(position).setIs_like(1);
                            }
                            // Rebinding the list redraws the count and the icon of the changed
                            // row.
                            adapter.notifyDataSetChanged();
                        } else {
                            Snackbar.make(swipeLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                        Snackbar.make(swipeLayout, "访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 发布评论接口
     */
    private void addNewsCommentRequest(final String postid, final String commentid, String comment_user, String comment_content) {
        // Posts a top-level comment (commentid "0") or a reply to a comment, and on success
        // reloads the comment list from page 1.
        MProgressDialog.showProgress(KnowPaperActivity.this, "加载中");
        HashMap<String, String> map = new HashMap<>();
        //post_id 评论新闻的post_id
        map.put("post_id", postid);
        //comment_id 评论新闻时为0，回复评论时为相应的comment_id
        map.put("comment_id", commentid);
        //user_serial 用户序列号
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(KnowPaperActivity.this));
        //comment_user 被回复人的user_serial，评论新闻时不传
        if (!"0".equals(commentid)) {
            map.put("comment_user", comment_user);
        }
        //comment_content 评论内容
        map.put("comment_content", comment_content);

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post("https://service.example/appraisalsysws/services/app/addNewsComment")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            // Resets the input bar; setText("") also fires afterTextChanged, which
                            // sets the same visibility.
                            commentReplyIv.setVisibility(View.GONE);
                            commentTipsLayout.setVisibility(View.VISIBLE);
                            commentEt.setText("");
                            // The list is sorted newest first, so reloading page 1 brings the new
                            // comment to the top and resets paging and load-more.
                            page = 1;
                            if (adapter != null) {
                                adapter.setIsShowLoadMore(true);
                            }
                            getCommentListRequest();
                            // Back to top-level mode, so the next send comments on the article.
                            isReplyComment=false;
                        } else {
                            Snackbar.make(swipeLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                        Snackbar.make(swipeLayout, "访问异常，请稍后重试!", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, which covers all four request methods
        // here.
        OkGo.getInstance().cancelTag(this);
    }

}
