/*
 * Shows one submitted shoe appraisal passed in through the "shoesInfo" intent extra and lets its
 * owner view the photos, withdraw the request or share it. onCreate binds the views, starts an
 * async tag-list request, then fills the status text, icons, text rows and both photo lists from
 * that one record. The tag request's callback matches the record's tag ids against the server list
 * and fills the flow layout when it returns. Withdrawal goes through a confirm dialog and a POST,
 * and on success finishes with result code 201. Share buttons live in a bottom popup built once in
 * setShare and reuse one listener.
 */
package com.obnevia.know.knowingidentify.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.TagModel;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.mndialoglibrary.MProgressDialog;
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

/**
 * Every field below is injected by ButterKnife.bind in onCreate, so none of them may be touched
 * before that call.
 */
public class MyIdentifyDetailActivity extends BaseActivity {

    @BindView(R.id.appraiser_result_iv)
    ImageView appraiserResultIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.wxapp_tv)
    TextView wxappTv;
    @BindView(R.id.appraiser_no_tv)
    TextView appraiserNoTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.appraiser_feedback_tv)
    TextView appraiserFeedbackTv;
    @BindView(R.id.tb_id_tv)
    TextView tbIdTv;
    @BindView(R.id.tb_url_tv)
    TextView tbUrlTv;
    @BindView(R.id.first_rv)
    RecyclerView firstRv;
    @BindView(R.id.appraiser_result_tv)
    TextView appraiserResultTv;
    @BindView(R.id.bt_tv)
    TextView btTv;
    @BindView(R.id.bt_rv)
    RecyclerView btRv;
    @BindView(R.id.bq_info_tv)
    TextView bqInfoTv;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.all_layout)
    RelativeLayout allLayout;
    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    /**
     * Adapter for the submitted photos; always created by setImageListView.
     */
    private IndentifyResultRvAdapter firstAdapter;
    /**
     * Adapter for the user's re-uploaded photos; stays null when the record has no user_re_pics.
     */
    private IndentifyResultRvAdapter btAdapter;
    /**
     * The appraisal record read from the intent in onCreate; every screen section, the withdraw
     * request and the share links read from it.
     */
    private AppraisalContentInfo.DataBean.ListBean shoesInfo;
    /**
     * Built in setShare with the inflated share_dialog view; the share icon handlers only show it.
     */
    private ShareBottomPopupDialog shareBottomPopupDialog;
    /**
     * One listener shared by all three share targets, so each platform reports success, failure
     * and cancel with the same toasts.
     */
    private UMShareListener shareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_identify_detail);
        ButterKnife.bind(this);
        // The request runs asynchronously, and its callback reads shoesInfo, which is assigned on
        // the next statement.
        getTagList();

        shoesInfo = (AppraisalContentInfo.DataBean.ListBean) getIntent().getSerializableExtra("shoesInfo");

        // Status "0" and "8" are checked before the result code, so for them the result icon and
        // text come only from the status. Any other status falls through to the result code 1 to
        // 5.
        if ("0".equals(shoesInfo.getAppraisal_status())) {
            appraiserResultTv.setText("等待鉴别");
            // For status "0" the result icon is hidden, but for "8" its visibility is left
            // unchanged.
            appraiserResultIv.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        } else if ("8".equals(shoesInfo.getAppraisal_status()))
        {
            appraiserResultTv.setText("您已取消鉴别");
            resultLayout.setVisibility(View.GONE);
        }
        else{
            // Result codes other than 1 to 5 leave the result text and icon image untouched,
            // though the icon is made visible.
            appraiserResultIv.setVisibility(View.VISIBLE);
            if (shoesInfo.getAppraisal_result() == 1) {
                appraiserResultTv.setText("鉴别为真");
                resultLayout.setVisibility(View.GONE);
                appraiserResultIv.setImageResource(R.mipmap.result_true_icon);
            } else if (shoesInfo.getAppraisal_result() == 2) {
                appraiserResultTv.setText("鉴别为假");
                appraiserResultIv.setImageResource(R.mipmap.result_false_icon);
                // Only a false verdict (result 2) pops up the compensation notice, and it does so
                // every time the screen is created.
                showFalseDialog();
            } else if (shoesInfo.getAppraisal_result() == 3) {
                appraiserResultTv.setText("无法鉴别");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            } else if (shoesInfo.getAppraisal_result() == 4) {
                appraiserResultTv.setText("信息不全");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
                // The completion-info link shows only when the result is 4 and the status is
                // exactly "5". Its tap opens CompletionInfoActivity.
                if ("5".equals(shoesInfo.getAppraisal_status())) {
                    bqInfoTv.setVisibility(View.VISIBLE);
                }
            }else if (shoesInfo.getAppraisal_result() == 5) {
                resultLayout.setVisibility(View.GONE);
                appraiserResultTv.setText("超时无法鉴别，自动退款");
                appraiserResultTv.setTextSize(20);
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            }
        }

        // The status string must parse as an int here. For example, "3" gives 3 < 5, so the
        // withdraw icon shows, while "5" or "8" hides it.
        if (Integer.parseInt(shoesInfo.getAppraisal_status()) < 5) {
            returnIv.setVisibility(View.VISIBLE);
        } else {
            returnIv.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the feedback
        // row.
        if (!TextUtils.isEmpty(shoesInfo.getSummary())) {
            appraiserFeedbackTv.setText("鉴别师反馈：" + shoesInfo.getSummary());
            appraiserFeedbackTv.setVisibility(View.VISIBLE);
        } else {
            appraiserFeedbackTv.setVisibility(View.GONE);
        }
        appraiserNoTv.setText("鉴别贴编号：" + shoesInfo.getBatch_no());
        wxappTv.setText("微信小程序搜索:知解鉴定，输入" + shoesInfo.getBatch_no() + "查询原贴");
        // The order id and purchase link rows each show only for a non-null, non-empty value.
        // Otherwise the row is removed with GONE, so it takes no space.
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

        // The placeholder shows while Glide loads the avatar from photo_url.
        GlideApp.with(this).load(shoesInfo.getPhoto_url()).placeholder(R.mipmap.default_loading).into(profileImage);

        // These run last because both read fields of shoesInfo.
        setImageListView();
        setShare();
    }

    /**
     * Informational dialog with one button. The empty positive handler is enough because
     * AlertDialog dismisses itself when a button is pressed.
     */
    private void showFalseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("很遗憾，您所发布的商品经知解鉴别为假。" +
                "若您购买的商品来自淘宝酷动城知解承诺商家（商家查询页面可查），" +
                "请到APP应用市场下载安装（旺信——阿里旺旺手机版），然后搜索联系人“知解鉴定”" +
                "联系知解唯一旺旺客服，提供鉴别贴编号以及真实的订单截图，" +
                "客服会辅助您完成后续赔付的所有流程（淘宝酷动城商家“假一赔三”实施细则请点击知解鉴别大厅的“用户协议”进行查看）。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 点击对话框以外的区域是否让对话框消失
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Builds the submitted-photo list in display order. The first six URLs are always added, even
     * if empty. The five optional ones are added only when non-empty, so the list holds 6 to 11
     * entries.
     */
    private void setImageListView() {
        List<String> list = new ArrayList<>();
        list.add(shoesInfo.getAppearance_pic());
        list.add(shoesInfo.getTrademark_pic());
        list.add(shoesInfo.getLine_pic());
        list.add(shoesInfo.getInsole_pic());
        list.add(shoesInfo.getBoxside_pic());
        list.add(shoesInfo.getBoxstamp_pic());
        if (!TextUtils.isEmpty(shoesInfo.getKudong_pic()))
            list.add(shoesInfo.getKudong_pic());
        if (!TextUtils.isEmpty(shoesInfo.getOrderdetail_pic()))
            list.add(shoesInfo.getOrderdetail_pic());
        if (!TextUtils.isEmpty(shoesInfo.getOther1_pic()))
            list.add(shoesInfo.getOther1_pic());
        if (!TextUtils.isEmpty(shoesInfo.getOther2_pic()))
            list.add(shoesInfo.getOther2_pic());
        if (!TextUtils.isEmpty(shoesInfo.getOther3_pic()))
            list.add(shoesInfo.getOther3_pic());

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this );
        firstRv.setLayoutManager(manager);
        firstAdapter = new IndentifyResultRvAdapter(this, list);
        firstRv.setAdapter(firstAdapter);
        // The browser gets the same list the adapter shows, so the tapped position opens the
        // matching image.
        firstAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MNImageBrowser.with(MyIdentifyDetailActivity.this)
                        .setCurrentPosition(position)
                        .setImageEngine(new GlideImageEngine())
                        .setImageList(list)
                        .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                        .setFullScreenMode(true)
                        .show(view);
            }
        });
        // Re-uploaded photos come as one comma-separated string. For example, "a.jpg,b.jpg" gives
        // two items, and String.split drops trailing empty pieces. The heading and list are set up
        // only when the string is non-empty.
        if (shoesInfo.getUser_re_pics() != null && shoesInfo.getUser_re_pics().length() > 0) {
            btTv.setVisibility(View.VISIBLE);
            // Copied into an ArrayList so the list handed to both the adapter and the browser is
            // not the fixed-size view from Arrays.asList.
            final List<String> rePics = new ArrayList<>(Arrays.asList(shoesInfo.getUser_re_pics().split(",")));
            FullyLinearLayoutManager btmanager = new FullyLinearLayoutManager(this);
            btRv.setLayoutManager(btmanager);
            btAdapter = new IndentifyResultRvAdapter(this, rePics);
            btRv.setAdapter(btAdapter);
            btAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MNImageBrowser.with(MyIdentifyDetailActivity.this)
                            .setCurrentPosition(position)
                            .setImageEngine(new GlideImageEngine())
                            .setImageList(rePics)
                            .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                            .setFullScreenMode(true)
                            .show(view);
                }
            });
        }
    }

    /**
     * Routes the four bound click targets by view id. The share popup needs setShare to have run
     * first, since shareBottomPopupDialog is created there.
     */
    @OnClick({R.id.back_iv, R.id.return_iv, R.id.share_iv, R.id.bq_info_tv})
    public void onButterKnifeBtnClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.return_iv:
                showReturnDialog();
                break;
            case R.id.share_iv:
                shareBottomPopupDialog.showPopup(allLayout);
                break;
            case R.id.bq_info_tv:
                Intent intent = new Intent(MyIdentifyDetailActivity.this,CompletionInfoActivity.class);
                // The same record is forwarded under the same "shoesInfo" key, so the next screen
                // reads it the same way this one does.
                intent.putExtra("shoesInfo", shoesInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * The withdraw request is sent only after the user confirms. The negative button has no
     * listener and just closes the dialog.
     */
    private void showReturnDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("您确定撤回鉴别贴，取消这单鉴别？取消后，发布费用会按原路退回，想要再次鉴别，需要重新发帖。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rellCallRequest();
            }
        }).setNegativeButton("取消", null);
        // 点击对话框以外的区域是否让对话框消失
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Posts the record id as JSON to the recall service and shows a progress dialog until a reply
     * or an error arrives.
     */
    private void rellCallRequest() {
        MProgressDialog.showProgress(this, "加载中");
        HashMap m = new HashMap();
        m.put("release_id", shoesInfo.getId());
        JSONObject jsonObject = new JSONObject(m);
        // The request is tagged with this activity so OkGo can group it with the activity's other
        // requests.
        PostRequest<BaseModel> request = OkGo.<BaseModel>post("https://service.example/appraisalsysws/services/admin/wxRecallRelease")//
                .tag(this)//
                .upJson(jsonObject);
        request.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                MProgressDialog.dismissProgress();
                // Code 0 means the recall was accepted. Any other code is shown to the user
                // through the server's message, and the screen stays open.
                if (response.body().getCode() == 0) {
                    Toast.makeText(MyIdentifyDetailActivity.this, "撤回成功", Toast.LENGTH_LONG).show();
                    // Result code 201 is how the caller learns the record was withdrawn, and it
                    // must be set before finish() to be delivered.
                    setResult(201);
                    finish();
                } else {
                    Toast.makeText(MyIdentifyDetailActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                // The super call keeps JsonCallback's own error handling, and the progress dialog
                // is dismissed on this path too.
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * Fetches all tags. An empty tag_type is sent as the filter value, and there is no onError
     * override here, so a failed request leaves the tag area untouched.
     */
    private void getTagList() {
        HashMap m = new HashMap();
        m.put("tag_type", "");
        JSONObject jsonObject = new JSONObject(m);
        PostRequest<TagModel> request = OkGo.<TagModel>post("https://service.example/appraisalsysws/services/admin/wxGetTagList")//
                .tag(this)//
                .upJson(jsonObject);
        request.execute(new JsonCallback<TagModel>(TagModel.class) {
            @Override
            public void onSuccess(Response<TagModel> response) {
                Log.i("com.pelroto.test.hh", response.body().getData().toString());
                // Nothing happens when the record has no tag ids, so resultLayout keeps the
                // visibility that onCreate gave it.
                if(shoesInfo.getTag_ids()!=null && shoesInfo.getTag_ids().length()>0){
                    List<String> array = Arrays.asList(shoesInfo.getTag_ids().split(","));
                    List<String> tagNameList = new ArrayList<>();
                    // The outer loop runs over the server tags and the inner one over the record's
                    // ids, so names come out in server order. For example, ids "7,2" against
                    // server tags 2, 5 and 7 gives the names of 2 and then 7. An id repeated in
                    // tag_ids adds its name once per repeat, and ids missing from the server list
                    // are skipped.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        for (int j = 0; j < array.size(); j++) {
                            if(array.get(j).equals(response.body().getData().get(i).getId())){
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
     * Makes the result layout visible every time it runs, even if onCreate hid it, then shows one
     * inflated TextView per tag name.
     */
    private void setTagView(List<String> mList) {
        resultLayout.setVisibility(View.VISIBLE);
        tagFlowlayout.setAdapter(new TagAdapter<String>(mList.toArray(new String[mList.size()])) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against the flow layout with attachToRoot false applies the layout's
                // params without adding the view, since TagFlowLayout adds the views itself.
                TextView tv = (TextView) LayoutInflater.from(MyIdentifyDetailActivity.this).inflate(R.layout.result_tag_tv,
                        tagFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Builds the share listener and popup once. Each platform handler builds its web link from
     * shoesInfo when tapped, so the link uses the record's values at that moment.
     */
    private void setShare(){
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(MyIdentifyDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(MyIdentifyDetailActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(MyIdentifyDetailActivity.this, "取消分享", Toast.LENGTH_LONG).show();
            }
        };
        // The popup content is inflated without a parent and handed to ShareBottomPopupDialog. Its
        // buttons are looked up in this view, not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(this, view);
        // Opens the share popup anchored to the root layout.
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBottomPopupDialog.showPopup(allLayout);
            }
        });

        // The three handlers differ only in the SHARE_MEDIA target. Each sends a link carrying the
        // record id, a title made of brand and model, the appearance photo as thumbnail, and a
        // fixed description.
        TextView shareQqTv = view.findViewById(R.id.share_qq_tv);
        shareQqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://service.example/index.html?release_id="+
                        shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand()+" "+shoesInfo.getModel());//标题
                web.setThumb(new UMImage(MyIdentifyDetailActivity.this,
                        shoesInfo.getAppearance_pic()));  //缩略图
                web.setDescription("关于您的球鞋，真相只要一个");//描述
                new ShareAction(MyIdentifyDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        // Same payload as the QQ handler, sent to the SHARE_MEDIA.WEIXIN target.
        TextView shareWxTv = view.findViewById(R.id.share_wx_tv);
        shareWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://service.example/index.html?release_id="+ shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand()+" " +shoesInfo.getModel());//标题
                web.setThumb(new UMImage(MyIdentifyDetailActivity.this,
                        shoesInfo.getAppearance_pic()));  //缩略图
                web.setDescription("关于您的球鞋，真相只要一个");//描述
                new ShareAction(MyIdentifyDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        // Same payload again, sent to the SHARE_MEDIA.WEIXIN_CIRCLE target.
        TextView shareWxcircleTv = view.findViewById(R.id.share_wxcircle_tv);
        shareWxcircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb("https://service.example/index.html?release_id="+ shoesInfo.getId());
                web.setTitle(shoesInfo.getBrand()+" " +shoesInfo.getModel());//标题
                web.setThumb(new UMImage(MyIdentifyDetailActivity.this,
                        shoesInfo.getAppearance_pic()));  //缩略图
                web.setDescription("关于您的球鞋，真相只要一个");//描述
                new ShareAction(MyIdentifyDetailActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
    }
}
