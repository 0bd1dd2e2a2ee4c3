/*
 * Shows one submitted shoe post to an appraiser and records a verdict on it. onCreate binds the
 * views and prepares a reusable bottom popup. It then reads the post passed in the intent, fills
 * the screen and fetches three lists of reason tags for tag_type 2, 3 and 4. Tapping one of four
 * verdict areas opens the popup with the matching tags; confirming posts the verdict and then
 * loads the next post into the same screen, while the skip action loads another post without a
 * verdict. shoesInfo is the current post shared by all requests, and changeState reports whether
 * it is being viewed.
 */
package com.obnevia.know.knowingidentify.appraiser;

import android.content.ClipboardManager;
import android.content.Context;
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
import com.obnevia.know.knowingidentify.model.StepAppraisalContentInfo;
import com.obnevia.know.knowingidentify.model.TagModel;
import com.pelroto.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import java.util.Set;

import org.json.JSONObject;

public class AppraiserDetailActivity extends BaseActivity {
    /**
     * Popup built around dialogView; setAppraiserResultView shows it, and it is dismissed before a
     * verdict is sent or when another post is swapped in.
     */
    private ShareBottomPopupDialog shareBottomPopupDialog;
    /**
     * Summary text typed in the popup; sent as "summary" with the verdict.
     */
    private EditText appraiserResultEt;
    private Button appraiserBtn;
    private View dialogView;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.true_layout)
    LinearLayout trueLayout;
    @BindView(R.id.false_layout)
    LinearLayout falseLayout;
    @BindView(R.id.nojudge_layout)
    LinearLayout nojudgeLayout;
    @BindView(R.id.info_no_layout)
    LinearLayout infoNoLayout;
    @BindView(R.id.first_rv)
    RecyclerView firstRv;
    @BindView(R.id.bt_rv)
    RecyclerView btRv;
    @BindView(R.id.bt_tv)
    TextView btTv;
    /**
     * Lives inside dialogView; its adapter and select listener are replaced each time the popup
     * opens for a verdict.
     */
    private TagFlowLayout tag_flowlayout;
    /**
     * The post on screen. Every request reads its id when it is built, and getNextInfo and step
     * replace it with a new post.
     */
    private AppraisalContentInfo.DataBean.ListBean shoesInfo;
    // Empty until the server's lists come, so a verdict opened earlier shows no reasons.
    private List<TagModel.DataBean> falseTaglist = new ArrayList<>();
    /**
     * Reasons for verdict 3, filled by getNoJudgeTagList; names are shown and ids are sent by the
     * same index.
     */
    private List<TagModel.DataBean> noJudgeTaglist = new ArrayList<>();
    /**
     * Reasons for verdict 4, filled by getInfoNoTagList.
     */
    private List<TagModel.DataBean> infoNoTaglist = new ArrayList<>();
    /**
     * Comma-separated ids of the selected reason tags, sent as tag_ids; an empty string means no
     * tag is chosen.
     */
    private String tags_result = "";
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.all_layout)
    LinearLayout allLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.skip_tv)
    TextView skipTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Adapter for the post's own pictures, rebuilt on every call of setImageListView.
     */
    private IndentifyResultRvAdapter firstAdapter;
    /**
     * Adapter for the extra pictures in user_re_pics; created only when that field is non-empty.
     */
    private IndentifyResultRvAdapter btAdapter;
    @BindView(R.id.tb_id_tv)
    TextView tbIdTv;
    @BindView(R.id.tb_url_tv)
    TextView tbUrlTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraiser_detail);
        ButterKnife.bind(this);

        //弹窗做准备
        dialogView = LayoutInflater.from(this).inflate(R.layout.appraiser_bottom_dialog, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(this, dialogView);

        appraiserResultEt = dialogView.findViewById(R.id.appraiser_result_et);
        appraiserBtn = dialogView.findViewById(R.id.appraiser_btn);
        tag_flowlayout = dialogView.findViewById(R.id.tag_flowlayout);

        // Must be read before setContentView() and before onResume, because both dereference
        // shoesInfo; the intent has to carry this extra.
        shoesInfo = (AppraisalContentInfo.DataBean.ListBean) getIntent().getSerializableExtra("shoesInfo");
        // The private no-argument overload that fills the views, not the Activity method used
        // above.
        setContentView();
        // The three tag fetches run at the same time, and their callbacks replace the list fields
        // whenever a reply arrives.
        getFalseTagList();
        getNoJudgeTagList();
        getInfoNoTagList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the current post as viewed each time the screen comes forward; onPause sends "0"
        // for the same post.
        changeState("1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        changeState("0");

    }

    /**
     * Fills the header and both picture lists from shoesInfo. It runs on create and again whenever
     * getNextInfo or step swaps in another post, so each optional view is either set with a fresh
     * listener or hidden, which drops what the previous post left.
     */
    private void setContentView() {
        // The order number shows only when it is non-null and non-empty.
        if (shoesInfo.getOrder_no() != null && shoesInfo.getOrder_no().length() > 0) {
            tbIdTv.setText("淘宝ID：" + shoesInfo.getOrder_no());
            tbIdTv.setVisibility(View.VISIBLE);
            // The listener reads shoesInfo at tap time, so after a swap it copies the current
            // post's trimmed value, not the one shown when the listener was set.
            tbIdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) AppraiserDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shoesInfo.getOrder_no().trim());
                    Toast.makeText(AppraiserDetailActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            tbIdTv.setVisibility(View.GONE);
        }

        // Same rule as the order number: the buy link is shown and copyable only when non-empty.
        if (shoesInfo.getBuy_url() != null && shoesInfo.getBuy_url().length() > 0) {
            tbUrlTv.setText("购买链接：" + shoesInfo.getBuy_url());
            tbUrlTv.setVisibility(View.VISIBLE);
            tbUrlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) AppraiserDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shoesInfo.getBuy_url().trim());
                    Toast.makeText(AppraiserDetailActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            tbUrlTv.setVisibility(View.GONE);
        }


        titleTv.setText(shoesInfo.getBrand() + " " + shoesInfo.getModel());
        // The trailing separator sits between the nickname and the date shown next to it.
        userNameTv.setText(shoesInfo.getNick_name() + " | ");
        dateTv.setText(shoesInfo.getCreate_date());

        GlideApp.with(this).load(shoesInfo.getPhoto_url()).placeholder(R.mipmap.default_loading).into(profileImage);

        setImageListView();

        // Scrolls back to the top so a post swapped in starts at its beginning instead of at the
        // old scroll position.
        sv.scrollTo(0, 0);
    }

    /**
     * Maps the four verdict areas to flags 1 to 4, which are later sent as appraisal_result; back
     * closes the screen and skip calls step().
     */
    @OnClick({R.id.back_iv, R.id.true_layout, R.id.false_layout, R.id.nojudge_layout, R.id.info_no_layout, R.id.skip_tv})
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
            case R.id.skip_tv:
                step();
                break;
        }
    }

    /**
     * Opens the verdict popup for a flag from 1 to 4 and rewires the tags, the button label and
     * the click handler for that flag. Flag 1 shows no tags and submits directly. Flags 2 to 4
     * list the matching tag names in server order and need at least one tag selected.
     */
    private void setAppraiserResultView(final int flag) {
        // The popup view is inflated once in onCreate and reused, so the tags and the summary left
        // from the previous opening are cleared here.
        tags_result = "";
        appraiserResultEt.setText("");

        // Makes the popup focusable so its summary EditText can take keyboard input.
        shareBottomPopupDialog.getmPopupWindow().setFocusable(true);
        shareBottomPopupDialog.showPopup(allLayout);

        // Position i in this list is the tag at index i in the chosen list field; the select
        // listener relies on this to map positions back to ids.
        List<String> tags = new ArrayList<>();
        if (flag == 2) {
            for (int i = 0; i < falseTaglist.size(); i++) {
                tags.add(falseTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为假");
        } else if (flag == 3) {
            for (int i = 0; i < noJudgeTaglist.size(); i++) {
                tags.add(noJudgeTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为无法判断");
        } else if (flag == 4) {
            for (int i = 0; i < infoNoTaglist.size(); i++) {
                tags.add(infoNoTaglist.get(i).getTag_name());
            }
            appraiserBtn.setText("确定为信息不全");
        } else {
            appraiserBtn.setText("确定为真");
        }

        // A new adapter is built on each opening from the current list contents, so tags that
        // arrived after an earlier opening appear now.
        tag_flowlayout.setAdapter(new TagAdapter<String>(tags.toArray(new String[tags.size()])) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(AppraiserDetailActivity.this).inflate(R.layout.appraiser_result_tag_tv, tag_flowlayout, false);
                tv.setText(o);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }
        });


        // Rebuilds tags_result from scratch on every selection change. For example, with tag ids
        // 7, 9 and 11 and positions {0, 2} selected, the loop gives "7,11" when the set yields 0
        // first.
        tag_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // For flag 1 the list stays empty, but that flag has no tags to select.
                List<TagModel.DataBean> tagList = new ArrayList<>();
                if (flag == 2) {
                    tagList = falseTaglist;
                } else if (flag == 3) {
                    tagList = noJudgeTaglist;
                } else if (flag == 4) {
                    tagList = infoNoTaglist;
                }

                tags_result = "";
                for (int i = 0; i < selectPosSet.toArray().length; i++) {
                    // Only the last id gets no trailing comma, so one selection gives a bare id
                    // such as "9".
                    if(i!=selectPosSet.toArray().length-1){
                        tags_result = tags_result + tagList.get((int)selectPosSet.toArray()[i]).getId()+",";
                    }else{
                        tags_result = tags_result + tagList.get((int)selectPosSet.toArray()[i]).getId();
                    }

                }

            }
        });

        // Flag 1 submits with tags_result empty. Flags 2 to 4 need a non-empty tags_result;
        // without one, a toast asks for a reason and the popup stays open.
        appraiserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    addAppraisalRequest(flag);
                } else {
                    if (tags_result.length() <= 0) {
                        Toast.makeText(AppraiserDetailActivity.this, "请选择标签原因", Toast.LENGTH_LONG).show();
                    } else {
                        addAppraisalRequest(flag);
                    }
                }

            }
        });

    }

    /**
     * Builds the picture rows from the post. The first six pictures are always added, even when
     * empty, and the five optional ones are added only when non-empty. The same list feeds the
     * rows and the full-screen browser, so a tapped row position opens the same picture.
     */
    private void setImageListView() {


        final List<String> list = new ArrayList<>();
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

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        firstRv.setLayoutManager(layoutManager);

        firstAdapter = new IndentifyResultRvAdapter(this, list);
        firstRv.setAdapter(firstAdapter);

        firstAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MNImageBrowser.with(AppraiserDetailActivity.this)
                        .setCurrentPosition(position)
                        .setImageEngine(new GlideImageEngine())
                        .setImageList(list)
                        .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                        .setFullScreenMode(true)
                        .show(view);
            }
        });

        // user_re_pics is a comma-separated string of pictures, for example "a.jpg,b.jpg", which
        // gives two rows. When the string is absent or empty, the whole section is hidden, which
        // also hides rows left from a previous post.
        if (shoesInfo.getUser_re_pics() != null && shoesInfo.getUser_re_pics().length() > 0) {
            btTv.setVisibility(View.VISIBLE);
            btRv.setVisibility(View.VISIBLE);
            // Wrapped in an ArrayList so the browser and the adapter get a resizable list rather
            // than the fixed-size view that Arrays.asList returns.
            final List<String> rePics = new ArrayList<>(Arrays.asList(shoesInfo.getUser_re_pics().split(",")));
            FullyLinearLayoutManager btLayoutManager = new FullyLinearLayoutManager(this);
            btRv.setLayoutManager(btLayoutManager);

            btAdapter = new IndentifyResultRvAdapter(this, rePics);
            btRv.setAdapter(btAdapter);
            btAdapter.setOnItemClickListener(new IndentifyResultRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MNImageBrowser.with(AppraiserDetailActivity.this)
                            .setCurrentPosition(position)
                            .setImageEngine(new GlideImageEngine())
                            .setImageList(rePics)
                            .setTransformType(ImageBrowserConfig.TransformType.Transform_Default)
                            .setFullScreenMode(true)
                            .show(view);
                }
            });
        } else {
            btTv.setVisibility(View.GONE);
            btRv.setVisibility(View.GONE);
        }

    }

    /**
     * Loads reason tags of type 2 for the "fake" verdict. With FIRST_CACHE_THEN_REQUEST the copy
     * cached under its own key arrives first and the network reply follows. A network reply with
     * code 0 overwrites the list; any other code leaves the list as it was.
     */
    private void getFalseTagList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_type", "2");
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<TagModel> request = OkGo.<TagModel>post("https://appraisal-api.example/appraisalsysws/services/admin/wxGetTagList")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_false_tag_list")
                .upJson(jsonObject);

        request.execute(new JsonCallback<TagModel>(TagModel.class) {
            @Override
            public void onSuccess(Response<TagModel> response) {
                if (response.body().getCode() == 0) {
                    falseTaglist = response.body().getData();
                }
            }

            @Override
            public void onCacheSuccess(Response<TagModel> response) {
                super.onCacheSuccess(response);
                // The cached reply replaces the list without checking its code.
                falseTaglist = response.body().getData();
            }

            @Override
            public void onError(Response<TagModel> response) {
                // On failure the list keeps whatever it held, either empty or the cached copy.
                super.onError(response);

            }
        });
    }

    /**
     * Same flow as getFalseTagList for tag_type 3, feeding verdict 3; a separate cache key keeps
     * the three lists apart in the cache.
     */
    private void getNoJudgeTagList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_type", "3");
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<TagModel> request = OkGo.<TagModel>post("https://appraisal-api.example/appraisalsysws/services/admin/wxGetTagList")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_nojudge_tag_list")
                .upJson(jsonObject);

        request.execute(new JsonCallback<TagModel>(TagModel.class) {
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
     * Same flow for tag_type 4, feeding verdict 4.
     */
    private void getInfoNoTagList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_type", "4");
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<TagModel> request = OkGo.<TagModel>post("https://appraisal-api.example/appraisalsysws/services/admin/wxGetTagList")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("cache_infono_tag_list")
                .upJson(jsonObject);

        request.execute(new JsonCallback<TagModel>(TagModel.class) {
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
     * Submits the verdict for the current post with the selected tag ids and the typed summary. On
     * code 0 it clears the post's view flag and loads the next post. The popup closes and a
     * progress dialog opens before sending, and every branch of the callback closes the progress
     * dialog.
     */
    private void addAppraisalRequest(final int appraisal_result) {
        shareBottomPopupDialog.dismiss();
        MProgressDialog.showProgress(this, "加载中");

        HashMap<String, Object> map = new HashMap<>();
        map.put("release_id", shoesInfo.getId());
        map.put("tag_ids", tags_result);
        map.put("summary", appraiserResultEt.getText().toString());
        // Sent as a string, so flag 3 becomes "3".
        map.put("appraisal_result", "" + appraisal_result);
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<BaseModel> request = OkGo.<BaseModel>post("https://appraisal-api.example/appraisalsysws/services/admin/wxAddAppraisal")
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JsonCallback<BaseModel>(BaseModel.class) {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    String msg = response.body().getMsg();
                    Log.i("com.pelroto.test", msg);

                    // For verdict 3, refund() runs unless the last character of the server message
                    // is '0'; a message ending in "1" triggers it, and one ending in "0" does not.
                    // refund reads shoesInfo before getNextInfo replaces it.
                    if (appraisal_result == 3 && (!"0".equals(msg.substring(msg.length() - 1, msg.length())))) {
                        refund();
                    }

                    // Clears the view flag while shoesInfo still holds the judged post, since
                    // changeState sends whatever id shoesInfo holds when it is called.
                    changeState("0");

                    getNextInfo();

                } else {
                    // On a non-zero code the post stays on screen with its view flag unchanged,
                    // and the server message is shown.
                    Snackbar.make(allLayout, response.body().getMsg(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
                Snackbar.make(allLayout, "网络错误，链接服务器失败", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks for a single post (page 1, size 1, ordered by id descending) using the two status
     * filters and the current release_id. A non-empty reply is swapped in, redrawn and marked as
     * viewed. An empty reply keeps the current post on screen and shows a message that no posts
     * remain.
     */
    private void getNextInfo() {
        MProgressDialog.showProgress(this, "加载中");

        HashMap<String, Object> map = new HashMap<>();
        map.put("appraisal_status1", "0");
        map.put("appraisal_status2", "2");
        map.put("release_id", shoesInfo.getId());
        map.put("pageindex", "1");
        map.put("pagesize", "1");
        map.put("orderby", "a.id desc");
        map.put("count", "false");

        JSONObject jsonObject = new JSONObject(map);

        PostRequest<AppraisalContentInfo> request = OkGo.<AppraisalContentInfo>post("https://appraisal-api.example/appraisalsysws/services/admin/wxGetUserRelease")
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {
            @Override
            public void onSuccess(Response<AppraisalContentInfo> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    if (response.body().getData().getList().size() > 0) {
                        shareBottomPopupDialog.dismiss();
                        // shoesInfo is replaced before setContentView() and changeState so both
                        // work on the new post.
                        shoesInfo = response.body().getData().getList().get(0);
                        setContentView();
                        changeState("1");
                    } else {
                        Snackbar.make(allLayout, "鉴别师，你真厉害，帖子已经到头了", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(allLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<AppraisalContentInfo> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
                Snackbar.make(allLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Skips the current post. The view flag is cleared first, while shoesInfo still holds the
     * skipped post; another post is then requested from the skip endpoint and swapped in the same
     * way as in getNextInfo. If the request fails or returns no data, the shown post keeps a view
     * flag of "0" until the next onResume.
     */
    private void step() {
        changeState("0");

        MProgressDialog.showProgress(this, "加载中");

        HashMap<String, Object> map = new HashMap<>();
        map.put("release_id", shoesInfo.getId());
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<StepAppraisalContentInfo> request = OkGo.<StepAppraisalContentInfo>post("https://appraisal-api.example/appraisalsysws/services/admin/wxStepUserRelease")
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JsonCallback<StepAppraisalContentInfo>(StepAppraisalContentInfo.class) {
            @Override
            public void onSuccess(Response<StepAppraisalContentInfo> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    if (response.body().getData() != null) {
                        shareBottomPopupDialog.dismiss();
                        shoesInfo = response.body().getData();
                        setContentView();
                        changeState("1");
                    } else {
                        Snackbar.make(allLayout, "鉴别师，你真厉害，帖子已经到头了", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(allLayout, response.body().getMsg(), Snackbar.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<StepAppraisalContentInfo> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
                Snackbar.make(allLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends is_view ("1" or "0") for the post held in shoesInfo at call time. The request is
     * fire-and-forget: the reply's code is read but nothing acts on it, and errors only go to the
     * base callback.
     */
    private void changeState(String isView) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("release_id", shoesInfo.getId());
        map.put("is_view", isView);
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<StepAppraisalContentInfo> request = OkGo.<StepAppraisalContentInfo>post("https://appraisal-api.example/appraisalsysws/services/admin/wxUpdateUserReleaseView")
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JsonCallback<StepAppraisalContentInfo>(StepAppraisalContentInfo.class) {
            @Override
            public void onSuccess(Response<StepAppraisalContentInfo> response) {
                response.body().getCode();
            }

            @Override
            public void onError(Response<StepAppraisalContentInfo> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Posts a refund request for the current release id. No result is shown on success or failure,
     * and the screen moves on without waiting for it.
     */
    private void refund() {


        HashMap<String, Object> map = new HashMap<>();
        map.put("release_id", shoesInfo.getId());
        JSONObject jsonObject = new JSONObject(map);

        PostRequest<BaseModel> request = OkGo.<BaseModel>post("https://appraisal-api.example/appraisalsysws/services/admin/refund")
                .tag(this)
                .upJson(jsonObject);

        request.execute(new JsonCallback<BaseModel>(BaseModel.class) {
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
