/*
 * Shows one submitted appraisal record, passed in as the intent extra "shoesInfo", and lets an
 * appraiser post a verdict on it. onCreate binds the views and builds a bottom popup once, then
 * setContentView() fills the header, the id lines and the photo lists from the record. It also
 * starts four tag requests: three fill the typed reason lists the popup reads, and getTagList
 * turns the record's stored tag ids into names on the page. Tapping a verdict row opens the popup
 * through setAppraiserResultView, which collects the chosen tag ids into tags_result. Its button
 * then calls addAppraisalRequest, which posts the verdict, may call refund() for verdict 3, and
 * closes the screen.
 */
package com.obnevia.know.knowingidentify.appraiser;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.BaseActivity;
import com.obnevia.know.knowingidentify.adapter.IndentifyResultRvAdapter;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.custom.FullyLinearLayoutManager;
import com.obnevia.know.knowingidentify.engine.GlideImageEngine;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.TagModel;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.mndialoglibrary.MProgressDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AppraisedDetailActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.appraiser_result_iv)
    ImageView appraiserResultIv;
    @BindView(R.id.appraiser_result_tv)
    TextView appraiserResultTv;
    @BindView(R.id.appraiser_feedback_tv)
    TextView appraiserFeedbackTv;
    @BindView(R.id.appraiser_no_tv)
    TextView appraiserNoTv;
    @BindView(R.id.tb_id_tv)
    TextView tbIdTv;
    @BindView(R.id.tb_url_tv)
    TextView tbUrlTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.first_rv)
    RecyclerView firstRv;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.true_layout)
    LinearLayout trueLayout;
    @BindView(R.id.false_layout)
    LinearLayout falseLayout;
    @BindView(R.id.nojudge_layout)
    LinearLayout nojudgeLayout;
    @BindView(R.id.info_no_layout)
    LinearLayout infoNoLayout;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.appraiser_bottom_layout)
    LinearLayout appraiserBottomLayout;
    @BindView(R.id.all_layout)
    LinearLayout allLayout;
    @BindView(R.id.update_result_tv)
    TextView updateResultTv;
    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;
    @BindView(R.id.bt_tv)
    TextView btTv;
    @BindView(R.id.bt_rv)
    RecyclerView btRv;
    /**
     * Built once in onCreate and reused for every verdict tap; its content view holds the summary
     * EditText, the submit button and a second TagFlowLayout.
     */
    private ShareBottomPopupDialog shareBottomPopupDialog;
    private View dialogView;
    private EditText appraiserResultEt;
    private Button appraiserBtn;
    /**
     * Tag picker inside the popup, separate from the bound tagFlowlayout that shows the record's
     * saved tags on the page.
     */
    private TagFlowLayout tag_flowlayout;
    // Empty until the server's lists come, so a verdict opened earlier shows no reasons.
    private List<TagModel.DataBean> falseTaglist = new ArrayList<>(), noJudgeTaglist = new ArrayList<>(), infoNoTaglist = new ArrayList<>();

    /**
     * firstAdapter lists the record's product photos; btAdapter lists the user's extra photos and
     * is created only when that string is non-empty.
     */
    private IndentifyResultRvAdapter firstAdapter, btAdapter;

    /**
     * Every method here reads this record, so the intent extra must be present before
     * setContentView() runs.
     */
    private AppraisalContentInfo.DataBean.ListBean shoesInfo;

    /**
     * Comma-joined ids of the tags selected in the open popup, for example "7,15"; cleared on each
     * popup open and sent as tag_ids.
     */
    private String tags_result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraised_detail);
        ButterKnife.bind(this);
        // Inflated with no parent because the popup dialog takes the view; the child lookups below
        // depend on this view existing.
        dialogView = LayoutInflater.from(this).inflate(R.layout.appraiser_bottom_dialog, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(this, dialogView);
        appraiserResultEt = (EditText) dialogView.findViewById(R.id.appraiser_result_et);
        appraiserBtn = (Button) dialogView.findViewById(R.id.appraiser_btn);
        tag_flowlayout = (TagFlowLayout) dialogView.findViewById(R.id.tag_flowlayout);
        // Read before setContentView(), which dereferences it on its first line.
        shoesInfo = (AppraisalContentInfo.DataBean.ListBean) getIntent().getSerializableExtra("shoesInfo");
        // The private no-argument overload that fills the views, not the framework's layout setter
        // called above.
        setContentView();
        // The three typed tag lists stay empty until their cache or network answer arrives. The
        // picker reads them as it opens.
        getFalseTagList();
        getNoJudgeTagList();
        getInfoNoTagList();
        getTagList();
    }

    /**
     * Header mapping: status "0" shows the waiting text with no icon. Any other status picks text
     * and icon from appraisal_result 1 to 5. A result outside 1 to 5 leaves the icon visible with
     * the layout's default text and image. resultLayout is hidden here for result 1, result 5 and
     * the waiting state, but setTagView may show it again later.
     */
    private void setContentView() {
        if (!"0".equals(shoesInfo.getAppraisal_status())) {
            appraiserResultIv.setVisibility(View.VISIBLE);
           if(  shoesInfo.getAppraisal_result()==1){
                appraiserResultTv.setText("鉴别为真");
                resultLayout.setVisibility(View.GONE);
                appraiserResultIv.setImageResource(R.mipmap.result_true_icon);
            }else if(  shoesInfo.getAppraisal_result()==2){
                appraiserResultTv.setText("鉴别为假");
                appraiserResultIv.setImageResource(R.mipmap.result_false_icon);
            }else if(  shoesInfo.getAppraisal_result()==3){
                appraiserResultTv.setText("无法鉴别");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            }else if(  shoesInfo.getAppraisal_result()==4){
                appraiserResultTv.setText("信息不全");
                appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
            }else if(  shoesInfo.getAppraisal_result()==5){
                resultLayout.setVisibility(View.GONE);
               appraiserResultTv.setText("超时无法鉴别，自动退款");
               // Only result 5 changes the text size, which stays at 20 afterwards on this screen.
               appraiserResultTv.setTextSize(20);
               appraiserResultIv.setImageResource(R.mipmap.result_no_judge_icon);
           }
        } else {
            appraiserResultTv.setText("等待鉴别");
            appraiserResultIv.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        }
        // Feedback is shown with its prefix only when the summary is non-null and non-empty;
        // otherwise the view is hidden.
        if(shoesInfo.getSummary()!=null&&shoesInfo.getSummary().length()>0){
            appraiserFeedbackTv.setText("鉴别师反馈："+shoesInfo.getSummary());
            appraiserFeedbackTv.setVisibility(View.VISIBLE);
        }else{
            appraiserFeedbackTv.setVisibility(View.GONE);
        }


        appraiserNoTv.setText("鉴别贴编号：" + shoesInfo.getBatch_no());
        // The order id and the purchase link follow the same rule: shown when non-empty, hidden
        // otherwise.
        if(shoesInfo.getOrder_no()!=null&&shoesInfo.getOrder_no().length()>0){
            tbIdTv.setText("淘宝ID：" + shoesInfo.getOrder_no());
            tbIdTv.setVisibility(View.VISIBLE);
        }else{
            tbIdTv.setVisibility(View.GONE);
        }
        if(shoesInfo.getBuy_url()!=null&&shoesInfo.getBuy_url().length()>0){
            tbUrlTv.setText("购买链接：" + shoesInfo.getBuy_url());
            tbUrlTv.setVisibility(View.VISIBLE);
        }else{
            tbUrlTv.setVisibility(View.GONE);
        }
        titleTv.setText(shoesInfo.getBrand() + " " + shoesInfo.getModel());
        userNameTv.setText(shoesInfo.getNick_name() + " | ");
        dateTv.setText(shoesInfo.getCreate_date());

        // The avatar loads asynchronously; the placeholder shows until the load finishes.
        GlideApp.with(this).load(shoesInfo.getPhoto_url()).placeholder(R.mipmap.default_loading).into(profileImage);
        // Photo lists are built last, after the text views are set.
        setImageListView();
    }

    /**
     * The four verdict rows pass codes 1 to 4, the same numbering the header uses for
     * appraisal_result. update_result_tv hides itself and shows appraiserBottomLayout, the reverse
     * of what addAppraisalRequest does after a submit.
     */
    @OnClick({R.id.back_iv, R.id.true_layout, R.id.false_layout, R.id.nojudge_layout, R.id.info_no_layout, R.id.update_result_tv})
    public void onButterKnifeClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.true_layout:
                setAppraiserResultView(1);
                break;

            case R.id.false_layout:
                setAppraiserResultView(2);
                break;

            case R.id.nojudge_layout:
                setAppraiserResultView(3);
                break;

            case R.id.info_no_layout:
                setAppraiserResultView(4);
                break;
            case R.id.update_result_tv:
                updateResultTv.setVisibility(View.GONE);
                appraiserBottomLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reopens the shared popup for one verdict code. It clears the old selection and summary,
     * fills the picker with names from the typed list for codes 2 to 4, and sets the button label.
     * Code 1 gets an empty picker. The popup is made focusable so the summary EditText can take
     * keyboard input.
     */
    private void setAppraiserResultView(final int flag) {
        tags_result = "";
        appraiserResultEt.setText("");
        shareBottomPopupDialog.getmPopupWindow().setFocusable(true);
        shareBottomPopupDialog.showPopup(allLayout);
        // Names go in the same order as the source list, so picker positions index straight back
        // into that list when the selection is mapped to ids.
        final List<String> list = new ArrayList<>();
        if (flag == 2) {
            for (int i = 0; i < falseTaglist.size(); i++) {
                list.add(falseTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为假");
        } else if (flag == 3) {
            for (int i = 0; i < noJudgeTaglist.size(); i++) {
                list.add(noJudgeTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为无法判断");
        } else if (flag == 4) {
            for (int i = 0; i < infoNoTaglist.size(); i++) {
                list.add(infoNoTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为信息不全");
        } else {
            appraiserBtn.setText("确定为真");
        }


        // A new adapter on each open replaces the previous verdict's tags and clears any selection
        // left over.
        tag_flowlayout.setAdapter(new TagAdapter<String>(list.toArray(new String[list.size()])) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(AppraisedDetailActivity.this).inflate(R.layout.appraiser_result_tag_tv,
                        tag_flowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }
        });
        // Maps the selected positions to tag ids in the set's iteration order, with a comma
        // between ids and none after the last. Example: ids [7, 12, 15] with positions {0, 2} give
        // "7,15". An empty selection gives "".
        tag_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // For code 1 the list stays empty, but its picker has no tags, so no positions
                // reach this lookup.
                List<TagModel.DataBean> tagList = new ArrayList<>();
                if (flag == 2) {
                    tagList = falseTaglist;
                } else if (flag == 3) {
                    tagList = noJudgeTaglist;
                } else if (flag == 4) {
                    tagList = infoNoTaglist;
                }
                tags_result = "";
                for (int j = 0; j < selectPosSet.toArray().length; j++) {
                    if (j != selectPosSet.toArray().length - 1) {
                        tags_result = tags_result + tagList.get((int) (selectPosSet.toArray()[j])).getId() + ",";
                    } else {
                        tags_result = tags_result + tagList.get((int) (selectPosSet.toArray()[j])).getId();
                    }
                }
            }
        });
        // The listener is replaced on each open, so it always submits the current flag. Codes 2 to
        // 4 need at least one tag and otherwise show a toast; code 1 submits with an empty
        // tags_result.
        appraiserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag != 1) {
                    if (tags_result.length() > 0) {
                        addAppraisalRequest(flag);
                    } else {
                        Toast.makeText(AppraisedDetailActivity.this, "请选择标签原因", Toast.LENGTH_LONG).show();
                    }
                } else {
                    addAppraisalRequest(flag);
                }
            }
        });
    }

    /**
     * The first six photos are always added, even when empty; the five optional ones are added
     * only when non-empty. The browser gets this same list, so tapped positions line up. Example:
     * kudong empty and orderdetail set put orderdetail at index 6.
     */
    private void setImageListView() {
        final ArrayList<String> list = new ArrayList<>();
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
        if(!TextUtils.isEmpty(shoesInfo.getOther1_pic())){
            list.add(shoesInfo.getOther1_pic());
        }
        if(!TextUtils.isEmpty(shoesInfo.getOther2_pic())){
            list.add(shoesInfo.getOther2_pic());
        }
        if(!TextUtils.isEmpty(shoesInfo.getOther3_pic())){
            list.add(shoesInfo.getOther3_pic());
        }

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        firstRv.setLayoutManager(layoutManager);
        firstAdapter = new IndentifyResultRvAdapter(this, list);
        firstRv.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MNImageBrowser.with(AppraisedDetailActivity.this)
                        .setCurrentPosition(position)
                        .setImageEngine(new GlideImageEngine())
                        .setImageList(list)
                        .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                        .setFullScreenMode(true)
                        .show(view);
            }
        });


        // The user's extra photos come as one comma-separated string. The label and list are
        // filled only when it is non-empty; otherwise they keep their layout defaults.
        if (shoesInfo.getUser_re_pics() != null && shoesInfo.getUser_re_pics().length() > 0) {
            btTv.setVisibility(View.VISIBLE);
            // Wrapping the fixed-size Arrays.asList result in an ArrayList gives the adapter and
            // browser an ordinary list.
            final ArrayList<String> rePics = new ArrayList<>(Arrays.asList(shoesInfo.getUser_re_pics().split(",")));
            FullyLinearLayoutManager btLayoutManager = new FullyLinearLayoutManager(this);
            btRv.setLayoutManager(btLayoutManager);
            btAdapter = new IndentifyResultRvAdapter(this, rePics);
            btRv.setAdapter(btAdapter);
            btAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MNImageBrowser.with(AppraisedDetailActivity.this)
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
     * 获取所有false的标签
     */
    private void getFalseTagList() {
        // The body is {"tag_type":"2"}; types 2, 3 and 4 line up with verdict codes 2, 3 and 4.
        String url = "https://api.service.example/appraisalsysws/services/admin/wxGetTagList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag_type", "2");
        JSONObject jsonObject = new JSONObject(map);
        // FIRST_CACHE_THEN_REQUEST delivers any stored answer to onCacheSuccess first, then the
        // network answer to onSuccess. A separate cache key per type keeps the three lists from
        // overwriting each other's cache.
        OkGo.<TagModel>post(url)//
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_false_tag_list")//
                .upJson(jsonObject)
                .execute(new JsonCallback<TagModel>(TagModel.class) {

                    @Override
                    public void onSuccess(Response<TagModel> response) {
                        // The network answer replaces the list only when code is 0. The cached
                        // answer is taken without that check. The field is reassigned, not filled,
                        // so a popup opened later reads whichever list arrived last.
                        if (response.body().getCode() == 0) {
                            falseTaglist = response.body().getData();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<TagModel> response) {
                        super.onCacheSuccess(response);
                        falseTaglist = response.body().getData();
                    }

                    @Override
                    public void onError(Response<TagModel> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 获取所有无法判断的标签
     */
    private void getNoJudgeTagList() {
        // Same flow as getFalseTagList, for type "3" and its own cache key; the result feeds the
        // verdict-3 picker.
        String url = "https://api.service.example/appraisalsysws/services/admin/wxGetTagList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag_type", "3");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<TagModel>post(url)//
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_nojudge_tag_list")//
                .upJson(jsonObject)
                .execute(new JsonCallback<TagModel>(TagModel.class) {

                    @Override
                    public void onSuccess(Response<TagModel> response) {
                        if (response.body().getCode() == 0) {
                            noJudgeTaglist = response.body().getData();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<TagModel> response) {
                        super.onCacheSuccess(response);
                        noJudgeTaglist = response.body().getData();
                    }

                    @Override
                    public void onError(Response<TagModel> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 获取所有信息不全的标签
     */
    private void getInfoNoTagList() {
        // Same flow again for type "4", filling the list for the verdict-4 picker.
        String url = "https://api.service.example/appraisalsysws/services/admin/wxGetTagList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag_type", "4");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<TagModel>post(url)//
                .tag(this)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_infono_tag_list")//
                .upJson(jsonObject)
                .execute(new JsonCallback<TagModel>(TagModel.class) {

                    @Override
                    public void onSuccess(Response<TagModel> response) {
                        if (response.body().getCode() == 0) {
                            infoNoTaglist = response.body().getData();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<TagModel> response) {
                        super.onCacheSuccess(response);
                        infoNoTaglist = response.body().getData();
                    }

                    @Override
                    public void onError(Response<TagModel> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * 发布鉴别结果
     */
    private void addAppraisalRequest(final int appraisal_result) {
        // The popup closes and the bottom bar goes back to the update prompt before the request
        // starts, so these steps run even if the post fails.
        shareBottomPopupDialog.dismiss();
        updateResultTv.setVisibility(View.VISIBLE);
        appraiserBottomLayout.setVisibility(View.GONE);
        MProgressDialog.showProgress(this, "加载中");
        String url = "https://api.service.example/appraisalsysws/services/admin/wxAddAppraisal";
        Map<String, String> map = new HashMap<String, String>();
        map.put("release_id", shoesInfo.getId());
        map.put("tag_ids", tags_result);
        map.put("summary", appraiserResultEt.getText().toString());
        // The code is sent as text, for example 2 becomes "2"; tag_ids is the joined selection,
        // possibly empty for verdict 1.
        map.put("appraisal_result", appraisal_result + "");
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post(url).tag(this)//
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        // On code 0, verdict 3 checks the last character of msg: anything but "0"
                        // calls refund(), for example "ok1" refunds. The screen then finishes
                        // without waiting for the refund reply. A non-zero code shows msg in a
                        // Snackbar and keeps the screen open.
                        if (response.body().getCode() == 0) {
                            if (appraisal_result == 3) {
                                String isBalanceCash = response.body().getMsg();
                                if (!"0".equals(isBalanceCash.substring(isBalanceCash.length() - 1, isBalanceCash.length()))) {
                                    //退款处理
                                    refund();
                                }
                            }
                            finish();
                        } else {
                            Snackbar.make(allLayout, response.body().getMsg(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    // On a network failure the progress dialog is dismissed and a fixed error
                    // message is shown; the popup is already closed.
                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                        Snackbar.make(allLayout, "网络错误，链接服务器失败", Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 根据id获取标签名称
     */
    private void getTagList() {
        // This request sends an empty tag_type and uses no cache mode. The reply is matched
        // against the record's stored ids. Nothing happens when the record has no tag ids.
        String url = "https://api.service.example/appraisalsysws/services/admin/wxGetTagList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("tag_type", "");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<TagModel>post(url)//
                .tag(this)//
                .upJson(jsonObject)
                .execute(new JsonCallback<TagModel>(TagModel.class) {
                    @Override
                    public void onSuccess(Response<TagModel> response) {
                        if (shoesInfo.getTag_ids() != null && shoesInfo.getTag_ids().length() > 0) {
                            List<String> tag_ids = Arrays.asList(shoesInfo.getTag_ids().split(","));
                            Log.i("com.pelroto.test.hah", shoesInfo.getTag_ids());
                            List<String> tag_id_name = new ArrayList<>();
                            // Matching walks the server list, so names come in server order, not
                            // stored order. Example: stored "3,8" against server ids [3, 5, 8]
                            // named [A, B, C] gives [A, C]. An id repeated in tag_ids adds its
                            // name once per repeat.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                Log.i("com.pelroto.test.hah", response.body().getData().get(i).getId());
                                for (int j = 0; j < tag_ids.size(); j++) {
                                    if (tag_ids.get(j).equals(response.body().getData().get(i).getId())) {
                                        tag_id_name.add(response.body().getData().get(i).getTag_name());
                                    }
                                }
                            }
                            setTagView(tag_id_name);
                        }
                    }
                });
    }

    /**
     * Fills the page-level tagFlowlayout, not the popup picker. It makes resultLayout visible
     * whenever it runs, which overrides the GONE set for results 1 and 5 and the waiting state,
     * even when no names matched.
     */
    private void setTagView(List<String> tag_id_name) {
        Log.i("com.pelroto.test.hah", tag_id_name.size() + "==");
        resultLayout.setVisibility(View.VISIBLE);
        tagFlowlayout.setAdapter(new TagAdapter<String>(tag_id_name.toArray(new String[tag_id_name.size()])) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(AppraisedDetailActivity.this).inflate(R.layout.result_tag_tv,
                        tagFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }


    /**
     * 退款处理
     */
    private void refund() {
        // Sends only release_id. onSuccess does nothing and onError only calls the superclass, so
        // the outcome is not shown on screen.
        String url = "https://api.service.example/appraisalsysws/services/admin/refund";
        Map<String, String> map = new HashMap<String, String>();
        map.put("release_id",shoesInfo.getId());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseModel>post(url).tag(this)//
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);

                    }
                });
    }
}
