/*
 * Collects the pictures chosen on the previous screen, uploads them one at a time to Tencent COS,
 * submits a release record with the resulting URLs, and then starts a WeChat payment for that
 * record. Clicking publish starts the chain; each upload success callback starts the next upload,
 * and the last one calls publishRequest, whose success calls wxPayRequest. The uploads depend on
 * myCredentialProvider, which getCredential fills in asynchronously, from the cache first and then
 * from the network. Payment completion is not handled here: onResume reads a shared isPay flag and
 * moves to the identification list when it is set.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.PreferenceManager;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.CredentialModel;
import com.obnevia.know.knowingidentify.model.OrderInfoModel;
import com.obnevia.know.knowingidentify.model.ReleaseMoneyModel;
import com.obnevia.know.knowingidentify.provider.MyCredentialProvider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 发布真伪核实付费页面
 */

public class PublishPayActivity extends BaseActivity {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.mark)
    TextView mark;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.publish_btn)
    Button publishBtn;
    //腾讯云存储配置
    private String bucketName = "YOUR_BUCKET_NAME";
    /**
     * Built once per activity and shared by every CosXmlSimpleService created in uploadPic; the
     * region is fixed here, so the bucket must live in that region.
     */
    private CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
            .setAppidAndRegion("YOUR_COS_APP_ID", "ap-chengdu")
            .setDebuggable(false)
            .builder();
    //腾讯云证书获取
    private MyCredentialProvider myCredentialProvider;
    //上传计数
    private int uploadCount = 0;
    //图片列表
    private ArrayList<String> picList;
    //是否公开
    private int isPublic = 1;
    //品牌名
    private String brandName = "";
    //型号
    private String modelName = "";
    //购买地址
    private String buy_url = "";
    //上传后图片地址
    private String appearance_pic = "";
    /**
     * Each picture URL field stays an empty string until its upload succeeds, so optional slots
     * that were never uploaded are sent to the server as empty strings.
     */
    private String trademark_pic = "";
    private String line_pic = "";
    private String insole_pic = "";
    private String boxside_pic = "";
    private String boxstamp_pic = "";
    private String other1_pic = "";
    private String other2_pic = "";
    private String other3_pic = "";
    //缓存
    private CacheEntity<ReleaseMoneyModel> releaseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pay);
        ButterKnife.bind(this);
        getCredential();
        // The upload chain reads picList by index: slots 0 to 6 are always read, and 7 or 8 are
        // read only when the slot before them was non-empty, so the list must be at least that
        // long.
        picList = getIntent().getStringArrayListExtra("picList");
        isPublic = getIntent().getIntExtra("isPublic", 1);
        brandName = getIntent().getStringExtra("brandName");
        modelName = getIntent().getStringExtra("modelName");
        buy_url = getIntent().getStringExtra("buy_url");
        //缓存发布提示金额
        releaseModel = (CacheEntity<ReleaseMoneyModel>) CacheManager.getInstance().get("release_tips");
        // Relies on an entry already stored under the key release_tips; the tip text and amount
        // come from its nested data object, not from a request made here.
        tipsTv.setText(releaseModel.getData().getData().getRelease_money_tip());
        moneyTv.setText(releaseModel.getData().getData().getRelease_money());
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //无上传证书（未返回或获取失败）时重新获取，请用户重试
                if (myCredentialProvider == null) {
                    // A credential request may still be pending or may have failed, so the click
                    // only refetches and asks the user to tap again rather than waiting.
                    getCredential();
                    Snackbar.make(publishBtn, "图片上传失败，请重新上传", Snackbar.LENGTH_LONG).show();
                    return;
                }
                MProgressDialog.showProgress(PublishPayActivity.this, "上传中");
                // Reset before every attempt so a retry after a failed upload starts again from
                // slot 0 and refills every URL field.
                uploadCount = 0;
                uploadPic(picList.get(0));
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回退上个页面
                finish();
            }
        });
    }

    /**
     * 上传图片
     *
     * @param localPath 本地图片路径
     */
    private void uploadPic(String localPath) {
        // A new service and TransferManager are created for each picture, all using the same
        // config and current credential provider.
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(this, serviceConfig, myCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024)
                .setSliceSizeForCopy(5 * 1024 * 1024)
                .setDivisionForUpload(2 * 1024 * 1024)  // 当文件大于2M时，上传方式会由简单上传转为分块上传
                .setSliceSizeForUpload(1024 * 1024)
                .build();
        //初始化 TransferManager
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // 获取 BucketName 和 Cos 路径
        String generalBucketName = bucketName;
        // The object key is the current time in milliseconds, an underscore, one random digit from
        // 0 to 9, and _source.jpg; for example, time 123 and digit 4 give 123_4_source.jpg.
        String generalCosPath = System.currentTimeMillis() + "_" + new Random().nextInt(10) + "_" + "source.jpg";
        String generalSrcPath = localPath;
        // 上传文件
        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(generalBucketName, generalCosPath, generalSrcPath, null);
        //设置上传进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percentage as a float, truncated to an int for the log; for example, complete
                // 512 of target 2048 gives 25.
                float progress = 1.0f * complete / target * 100;
                Log.d("TEST", String.format("progress = %d%%", (int) progress));
            }
        });
        //设置返回结果回调，按顺序逐张上传，全部完成后发布
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.d("TEST", "Success: " + result.accessUrl + "===" + uploadCount);
                String pic = "https://" + result.accessUrl;
                // After the increment, uploadCount is the number of finished uploads, so value n
                // means slot n-1 just succeeded and its URL belongs in the nth field.
                uploadCount++;
                if (uploadCount == 1) {
                    appearance_pic = pic;
                    uploadPic(picList.get(1));
                } else if (uploadCount == 2) {
                    trademark_pic = pic;
                    uploadPic(picList.get(2));
                } else if (uploadCount == 3) {
                    // The next upload is started before the field is set; this is fine because the
                    // next success callback runs only after this assignment.
                    uploadPic(picList.get(3));
                    line_pic = pic;
                } else if (uploadCount == 4) {
                    uploadPic(picList.get(4));
                    insole_pic = pic;
                } else if (uploadCount == 5) {
                    uploadPic(picList.get(5));
                    boxside_pic = pic;
                } else if (uploadCount == 6) {
                    boxstamp_pic = pic;
                    // From slot 6 on, pictures are optional: an empty or null entry ends the chain
                    // and publishes, so with three extra pictures the chain runs nine uploads and
                    // publishes after uploadCount reaches 9.
                    if (!TextUtils.isEmpty(picList.get(6))) {
                        uploadPic(picList.get(6));
                    } else {
                        //无其他图片，可发布
                        publishRequest();
                    }
                } else if (uploadCount == 7) {
                    other1_pic = pic;
                    if (!TextUtils.isEmpty(picList.get(7))) {
                        uploadPic(picList.get(7));
                    } else {
                        //无其他图片，可发布
                        publishRequest();
                    }
                } else if (uploadCount == 8) {
                    other2_pic = pic;
                    if (!TextUtils.isEmpty(picList.get(8))) {
                        uploadPic(picList.get(8));
                    } else {
                        //无其他图片，可发布
                        publishRequest();
                    }
                } else if (uploadCount == 9) {
                    //上传完成
                    other3_pic = pic;
                    //调用发布接口
                    publishRequest();
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A failure stops the chain wherever it is; URLs already stored are overwritten
                // when the user taps publish again, because that restarts from slot 0.
                Snackbar.make(publishBtn, "图片上传失败，请重新上传", Snackbar.LENGTH_LONG).show();
                MProgressDialog.dismissProgress();
            }
        });
        // 设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    /**
     * 获取腾讯云上传证书
     */
    private void getCredential() {
        Map<String, String> map = new HashMap<>();
        JSONObject object = new JSONObject(map);
        // The body is an empty JSON object; the cache key is fixed, so every screen using
        // get_credential shares one cached credential.
        PostRequest<CredentialModel> postRequest = OkGo.<CredentialModel>post("https://api.appraisal.example/appraisalsysws/services/app/getCredential")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("get_credential")//不设置这个 key，以 url + 参数为 key
                .upJson(object);
        postRequest.execute(new JsonCallback<CredentialModel>(CredentialModel.class) {
            @Override
            public void onSuccess(Response<CredentialModel> response) {
                // With FIRST_CACHE_THEN_REQUEST this network result arrives after any cached one
                // and replaces the provider, but only when the server code is 0.
                if (response.body().getCode() == 0) {
                    CredentialModel.DataBean.CredentialsBean bean = response.body().getData().getCredentials();
                    myCredentialProvider = new MyCredentialProvider(bean.getTmpSecretId(), bean.getTmpSecretKey(), bean.getSessionToken()
                            , response.body().getData().getExpiredTime(), response.body().getData().getBeginTime());
                }
            }

            @Override
            public void onCacheSuccess(Response<CredentialModel> response) {
                super.onCacheSuccess(response);
                // The cached response is used without checking its code, giving the publish button
                // a provider before the network reply arrives.
                CredentialModel.DataBean.CredentialsBean bean = response.body().getData().getCredentials();
                myCredentialProvider = new MyCredentialProvider(bean.getTmpSecretId(), bean.getTmpSecretKey(), bean.getSessionToken()
                        , response.body().getData().getExpiredTime(), response.body().getData().getBeginTime());
            }

            @Override
            public void onError(Response<CredentialModel> response) {
                // On failure the provider keeps its previous value (null if nothing was cached),
                // which the publish click handler detects and retries.
                super.onError(response);

            }
        });
    }

    /**
     * 发布接口
     */
    private void publishRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("brand", brandName);
        map.put("model", modelName);
        // Sent as a string, usually "1" or "0" from the isPublic extra, which defaults to 1 when
        // the extra is missing.
        map.put("is_public", "" + isPublic);
        map.put("order_no", "");
        map.put("content", "");
        map.put("appearance_pic", appearance_pic);
        map.put("trademark_pic", trademark_pic);
        map.put("line_pic", line_pic);
        map.put("insole_pic", insole_pic);
        map.put("boxside_pic", boxside_pic);
        map.put("boxstamp_pic", boxstamp_pic);
        map.put("other1_pic", other1_pic);
        map.put("other2_pic", other2_pic);
        map.put("other3_pic", other3_pic);
        map.put("buy_url", buy_url);
        // Identifies the logged-in user; the same serial is sent again with the payment order.
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject object = new JSONObject(map);
        PostRequest<BaseModel> postRequest = OkGo.<BaseModel>post("https://api.appraisal.example/appraisalsysws/services/admin/wxUserAddRelease")
                .tag(this)
                .upJson(object);
        postRequest.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().getCode() == 0) {
                    MProgressDialog.dismissProgress();
                    //调用微信支付
                    wxPayRequest(response.body().getData());
                } else {
                    MProgressDialog.dismissProgress();
                    Snackbar.make(publishBtn, response.body().getMsg(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }

    /**
     * 微信支付
     *
     * @param id 鉴定ID
     */
    private void wxPayRequest(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("ip", "127.0.0.1");
        map.put("release_id", id);
        map.put("pays_lx", "1");
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject object = new JSONObject(map);
        PostRequest<OrderInfoModel> postRequest = OkGo.<OrderInfoModel>post("https://api.appraisal.example/appraisalsysws/services/app/unifiedorderApp")
                .tag(this)
                .upJson(object);
        postRequest.execute(new JsonCallback<OrderInfoModel>(OrderInfoModel.class) {
            @Override
            public void onSuccess(Response<OrderInfoModel> response) {
                if (response.body().getCode() == 0) {
                    MProgressDialog.dismissProgress();
                    // The signing fields all come from the server's unified order response; the
                    // client only copies them into PayReq.
                    IWXAPI api = WXAPIFactory.createWXAPI(PublishPayActivity.this, "YOUR_WECHAT_APP_ID");
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = response.body().getData().getPartnerid();
                    req.prepayId = response.body().getData().getPrepayid();
                    req.packageValue = response.body().getData().getWxackage();
                    req.nonceStr = response.body().getData().getNonceStr();
                    req.timeStamp = response.body().getData().getTimeStamp();
                    req.sign = response.body().getData().getSign();
                    // This only hands the request to the WeChat app; the payment result is not
                    // handled here and is seen later only through the isPay flag checked in
                    // onResume.
                    api.sendReq(req);
                } else {
                    MProgressDialog.dismissProgress();
                    Snackbar.make(publishBtn, response.body().getMsg(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<OrderInfoModel> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before navigating, so one payment triggers the jump only once, even
        // if this screen is resumed again.
        if (PreferenceManager.getInstance(this).getBoolean("isPay", false)) {
            //已支付则跳转我的鉴定
            PreferenceManager.getInstance(this).putBoolean("isPay", false);
            startActivity(new Intent(this, MyIndentifyActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this activity is tagged with this, so this cancels any pending
        // credential, publish or payment call whose callback would otherwise touch a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }
}
