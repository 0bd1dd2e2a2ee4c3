/*
 * Shows one appraisal record, passed in the intent as a serialized list item. onCreate binds the
 * views, starts a tag-list request, reads the record and fills the status text and icon, the batch
 * number, the optional order and link rows, the title row and the avatar. setImageListView then
 * fills two picture lists whose taps open a full-screen browser at the tapped index. setShare
 * builds a bottom share popup whose three buttons share one web card through the UMeng share SDK.
 * The tag request's success callback maps the record's comma-separated tag ids to names, shows
 * them in a flow layout and makes the tag section visible.
 */
package com.obnevia.know.knowingidentify.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.IndentifyResultRvAdapter;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.custom.FullyLinearLayoutManager;
import com.obnevia.know.knowingidentify.engine.GlideImageEngine;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.obnevia.know.knowingidentify.model.TagModel;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class IdentifyResultActivity extends BaseActivity {

    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;
    @BindView(R.id.first_rv)
    RecyclerView firstRv;
    @BindView(R.id.bt_rv)
    RecyclerView btRv;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.all_layout)
    LinearLayout allLayout;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.appraiser_result_tv)
    TextView appraiserResultTv;
    @BindView(R.id.appraiser_no_tv)
    TextView appraiserNoTv;
    @BindView(R.id.appraiser_result_iv)
    ImageView appraiserResultIv;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.bt_tv)
    TextView btTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.tb_id_tv)
    TextView tbIdTv;
    @BindView(R.id.tb_url_tv)
    TextView tbUrlTv;

    private IndentifyResultRvAdapter firstAdapter;
    private IndentifyResultRvAdapter btAdapter;
    /**
     * The record shown on this screen, read from the "shoesInfo" intent extra in onCreate; the tag
     * callback and the share buttons read its fields when they fire.
     */
    private AppraisalContentInfo.DataBean.ListBean shoesInfo;
    /**
     * Created in setShare and shown, anchored at allLayout, whenever the share icon is tapped.
     */
    private ShareBottomPopupDialog shareBottomPopupDialog;

    /**
     * One listener shared by all three share buttons; it only shows a toast on result, error or
     * cancel.
     */
    private UMShareListener shareListener;
    @BindView(R.id.wxapp_tv)
    TextView wxappTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_result);
        ButterKnife.bind(this);
        // Only sends the request here; the tag names arrive later in its callback, which reads
        // shoesInfo and calls setTagView.
        getTagList();
        // A missing extra gives a null record, and the next line then throws NullPointerException.
        shoesInfo = (AppraisalContentInfo.DataBean.ListBean) getIntent().getSerializableExtra("shoesInfo");

        // The status is compared as a string. "0" shows the waiting text and hides both the result
        // icon and the tag section. "8" shows the cancelled text and leaves visibility as the
        // layout sets it. Any other status picks the text and icon from the numeric appraisal
        // result.
        if ("0".equals(shoesInfo.getAppraisal_status())) {
            appraiserResultTv.setText("等待鉴别");
            appraiserResultIv.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        } else if ("8".equals(shoesInfo.getAppraisal_status())) {
            appraiserResultTv.setText("您已取消鉴别");
        } else {
            appraiserResultIv.setVisibility(View.VISIBLE);
            // Results 1 to 5 each set a text and an icon. 1 and 5 also hide the tag section, and
            // 3, 4 and 5 share one icon. Any other value keeps the layout's text with the icon
            // shown. setTagView makes the tag section visible again if the tag request succeeds
            // and the record has tag ids.
            if (shoesInfo.getAppraisal_result() == 1) {
                appraiserResultTv.setText("鉴别为真");

                resultLayout.setVisibility(View.GONE);

                appraiserResultIv.setImageResource(R.mipmap.result_true_icon);

            } else if (shoesInfo.getAppraisal_result() == 2) {
                appraiserResultTv.setText("鉴别为假");

                appraiserResultIv.setImageResource(R.mipmap.result_false_icon);
            } else if (shoesInfo.getAppraisal_result() == 3) {
                appraiserResultTv.setText("无法鉴别");

                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            } else if (shoesInfo.getAppraisal_result() == 4) {
                appraiserResultTv.setText("信息不全");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            } else if (shoesInfo.getAppraisal_result() == 5) {
                resultLayout.setVisibility(View.GONE);
                appraiserResultTv.setText("超时无法鉴别，自动退款");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            }
        }


        // The batch number appears twice: here as the label, and on the next line inside the
        // lookup hint.
        appraiserNoTv.setText("鉴别贴编号：" + shoesInfo.getBatch_no());
        wxappTv.setText("微信小程序搜索:知解鉴定，输入" + shoesInfo.getBatch_no() + "查询原贴");

        // The order number and purchase link rows appear only for non-null, non-empty values; for
        // example, an order number of "" hides its row.
        if (shoesInfo.getOrder_no() != null && shoesInfo.getOrder_no().length() > 0) {
            tbIdTv.setText("淘宝ID：" + shoesInfo.getOrder_no());
            tbIdTv.setVisibility(View.VISIBLE);
        } else {
            tbIdTv.setVisibility(View.GONE);
        }
        if (shoesInfo.getBuy_url() != null && shoesInfo.getBuy_url().length() > 0) {
            tbUrlTv.setText("购买链接：" + shoesInfo.getBuy_url());
            tbUrlTv.setVisibility(View.VISIBLE);
        } else {
            tbUrlTv.setVisibility(View.GONE);
        }


        titleTv.setText(shoesInfo.getBrand());
        userNameTv.setText(shoesInfo.getNick_name() + " | ");
        dateTv.setText(shoesInfo.getCreate_date());
        // Loads the record's photo URL into the round avatar, showing default_loading until the
        // image arrives.
        GlideApp.with(this).load(shoesInfo.getPhoto_url()).placeholder(R.mipmap.default_loading).into(profileImage);


        // The picture lists and the share popup are built last, after every field they read has
        // been set.
        setImageListView();
        setShare();

    }

    /**
     * Six fixed pictures are always added, even when null or empty. Up to five optional ones are
     * added only when non-empty, which gives 6 to 11 items; for example, with only the kudong
     * picture set the list holds 7. A second list is filled from user_re_pics only when that
     * string is non-empty.
     */
    private void setImageListView() {
        //设置多图列表
        ArrayList<String> list = new ArrayList<>();
        list.add(shoesInfo.getAppearance_pic());
        list.add(shoesInfo.getTrademark_pic());
        list.add(shoesInfo.getLine_pic());
        list.add(shoesInfo.getInsole_pic());
        list.add(shoesInfo.getBoxside_pic());
        list.add(shoesInfo.getBoxstamp_pic());
        if (!TextUtils.isEmpty(shoesInfo.getKudong_pic())) {
            list.add(shoesInfo.getKudong_pic());
        }
        if (!TextUtils.isEmpty(shoesInfo.getOrderdetail_pic())) {
            list.add(shoesInfo.getOrderdetail_pic());
        }
        if (!TextUtils.isEmpty(shoesInfo.getOther1_pic())) {
            list.add(shoesInfo.getOther1_pic());
        }
        if (!TextUtils.isEmpty(shoesInfo.getOther2_pic())) {
            list.add(shoesInfo.getOther2_pic());
        }
        if (!TextUtils.isEmpty(shoesInfo.getOther3_pic())) {
            list.add(shoesInfo.getOther3_pic());
        }
        FullyLinearLayoutManager fullyLinearLayoutManagerFirst = new FullyLinearLayoutManager(this);
        firstRv.setLayoutManager(fullyLinearLayoutManagerFirst);
        firstAdapter = new IndentifyResultRvAdapter(this, list);
        firstRv.setAdapter(firstAdapter);
        // The listener captures list, so the browser pages through the same items the adapter
        // shows and opens at the tapped position.
        firstAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MNImageBrowser.with(IdentifyResultActivity.this)
                        //当前位置
                        .setCurrentPosition(position)
                        //图片加载引擎
                        .setImageEngine(new GlideImageEngine())
                        //图片集合
                        .setImageList(list)
                        //转换动画
                        .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                        //是否开启‘全屏’模式
                        .setFullScreenMode(true)
                        //设置容器
                        .show(view);
            }
        });
        //补投鞋子
        if (shoesInfo.getUser_re_pics() != null && shoesInfo.getUser_re_pics().length() > 0) {
            // The supplementary label is made visible only here; otherwise it keeps its layout
            // visibility.
            btTv.setVisibility(View.VISIBLE);
            // Splits on commas, so "a.jpg,b.jpg" gives two items. String.split drops trailing
            // empty pieces, but an empty piece between two commas stays in the list as an empty
            // item.
            ArrayList<String> btList = new ArrayList<String>(Arrays.asList(shoesInfo.getUser_re_pics().split(",")));
            FullyLinearLayoutManager fullyLinearLayoutManagerBt = new FullyLinearLayoutManager(this);
            btRv.setLayoutManager(fullyLinearLayoutManagerBt);
            btAdapter = new IndentifyResultRvAdapter(this, btList);
            btRv.setAdapter(btAdapter);
            btAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MNImageBrowser.with(IdentifyResultActivity.this)
                            //当前位置
                            .setCurrentPosition(position)
                            //图片加载引擎
                            .setImageEngine(new GlideImageEngine())
                            //图片集合
                            .setImageList(btList)
                            //转换动画
                            .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                            //是否开启‘全屏’模式
                            .setFullScreenMode(true)
                            //设置容器
                            .show(view);
                }
            });
        }
    }

    /**
     * Back finishes the activity, and share opens the popup at allLayout. For share_iv this
     * handler is replaced by the listener set in setShare, which opens the same popup.
     */
    @OnClick({R.id.share_iv, R.id.back_iv})
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            case R.id.share_iv:
                shareBottomPopupDialog.showPopup(allLayout);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }


    /**
     * 获取标签list
     */
    private void getTagList() {
        // Posts a JSON body with an empty tag_type. The request is tagged with this activity so
        // OkGo can find it by that tag.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_type", "");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<TagModel>post("https://appraisal.example/appraisalsysws/services/admin/wxGetTagList")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<TagModel>(TagModel.class) {
                    @Override
                    public void onSuccess(Response<TagModel> response) {
                        Log.i("com.pelroto.test.hh", response.body().getData().toString());
                        // Records with no tag ids never call setTagView, so the tag section keeps
                        // the visibility onCreate gave it.
                        if (shoesInfo.getTag_ids() != null && shoesInfo.getTag_ids().length() > 0) {
                            List<String> tagIdList = Arrays.asList(shoesInfo.getTag_ids().split(","));
                            List<String> tagNameList = new ArrayList<>();
                            // Matches every server tag against every id, so names come out in
                            // server order, not tag_ids order. An id listed twice adds its name
                            // twice, and ids unknown to the server are skipped. For example,
                            // tag_ids "3,1" with server ids 1, 2, 3 yields the name for 1, then
                            // the name for 3.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                for (int j = 0; j < tagIdList.size(); j++) {
                                    if (tagIdList.get(j).equals(response.body().getData().get(i).getId())) {
                                        tagNameList.add(response.body().getData().get(i).getTag_name());
                                    }
                                }
                            }
                            setTagView(tagNameList);
                        }
                    }
                });
    }

    /**
     * 设置标签
     */
    private void setTagView(List<String> tagNameList) {
        // Always makes the tag section visible, even for statuses that hid it in onCreate and even
        // when no names matched.
        resultLayout.setVisibility(View.VISIBLE);
        // Each name gets its own TextView, inflated from result_tag_tv with the flow layout as
        // parent for layout params but not attached, so the flow layout does the adding.
        tagFlowlayout.setAdapter(new TagAdapter<String>(tagNameList.toArray(new String[tagNameList.size()])) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // 去加载布局
                TextView tagTv = (TextView) LayoutInflater.from(IdentifyResultActivity.this)
                        .inflate(R.layout.result_tag_tv, tagFlowlayout, false);
                tagTv.setText(s);
                return tagTv;
            }
        });
    }

    /**
     * 设置分享
     */
    private void setShare() {
        // The same listener reports the outcome for every share target; onStart does nothing.
        shareListener = new UMShareListener() {

            @Override
            public void onResult(SHARE_MEDIA platform) {

                Toast.makeText(IdentifyResultActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(IdentifyResultActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(IdentifyResultActivity.this, "取消分享", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }


        };
        // The popup content is inflated with no parent; its three share buttons are wired below.
        View shareView = LayoutInflater.from(this).inflate(
                R.layout.share_dialog, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(
                this, shareView);
        // Replaces the click listener that @OnClick bound to share_iv, so taps on it run this
        // handler; both handlers open the popup at allLayout.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBottomPopupDialog.showPopup(allLayout);
            }
        });

        // Each share button builds the card at click time. The link comes from the record id, the
        // title is brand and model joined by a space, the thumbnail is the appearance picture and
        // the description is fixed. Only the SHARE_MEDIA target differs between buttons.
        shareView.findViewById(R.id.share_qq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://appraisal.example/index.html?release_id=" + shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand() + " " + shoesInfo.getModel());

                web.setThumb(new UMImage(IdentifyResultActivity.this, shoesInfo.getAppearance_pic()));

                web.setDescription("关于你的球鞋，真相只要一个");

                new ShareAction(IdentifyResultActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            }
        });

        // Same card as the first button; only the platform constant changes.
        shareView.findViewById(R.id.share_wx_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://appraisal.example/index.html?release_id=" + shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand() + " " + shoesInfo.getModel());

                web.setThumb(new UMImage(IdentifyResultActivity.this, shoesInfo.getAppearance_pic()));

                web.setDescription("关于您的球鞋，真相只要一个");

                new ShareAction(IdentifyResultActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            }
        });
        // Same card again, sent to the third platform constant.
        shareView.findViewById(R.id.share_wxcircle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://appraisal.example/index.html?release_id=" + shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand() + " " + shoesInfo.getModel());

                web.setThumb(new UMImage(IdentifyResultActivity.this, shoesInfo.getAppearance_pic()));

                web.setDescription("关于你的球鞋，真相只要一个");

                new ShareAction(IdentifyResultActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
            }
        });

    }

}
