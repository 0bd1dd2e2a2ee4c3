/*
 * Adds extra photos to an appraisal entry received in the "shoesInfo" intent extra: it shows the
 * pictures already stored, lets the user pick new ones, uploads them to Tencent COS one at a time,
 * and then posts the combined URL list to the server. onCreate starts fetching temporary storage
 * credentials, which every upload needs. Publish asks for confirmation; then uploadPic chains
 * itself through addList, adding each URL to user_re_pics and calling publishRequest after the
 * last one. addList, currentIndex, uploadCount, user_re_pics and myCredentialProvider are shared
 * between these callbacks.
 */
package com.obnevia.know.knowingidentify.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.CompletionInfoGvAdapter;
import com.obnevia.know.knowingidentify.adapter.CompletionPicGvAdapter;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.engine.GlideEngine;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.CredentialModel;
import com.obnevia.know.knowingidentify.provider.MyCredentialProvider;
import com.obnevia.know.knowingidentify.view.CustomGridView;
import com.lzy.okgo.OkGo;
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
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CompletionInfoActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.add_gv)
    CustomGridView addGv;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.brand_name_tv)
    TextView brandNameTv;
    @BindView(R.id.model_name_tv)
    TextView modelNameTv;
    @BindView(R.id.brand_layout)
    RelativeLayout brandLayout;
    @BindView(R.id.icon_gv)
    CustomGridView iconGv;
    @BindView(R.id.bu_icon_gv)
    CustomGridView buIconGv;
    @BindView(R.id.completed_layout)
    LinearLayout completedLayout;

    /**
     * Request code for the photo album, matched in onActivityResult.
     */
    private static final int ALBUM_REQUESTCODE = 201;
    /**
     * URLs of the entry's existing pictures, shown read-only in iconGv.
     */
    private List<String> picList = new ArrayList<>();
    private CompletionInfoGvAdapter publishIconGvAdapter = null;
    /**
     * Local paths of picked photos followed by one empty string that draws the "add" cell, so it
     * holds size() - 1 real photos.
     */
    private List<String> addList = new ArrayList<>();
    private CompletionPicGvAdapter adapter = null;
    /**
     * Grid cell the user last tapped; the next album result is written into this slot of addList.
     */
    private int currentIndex = 0;
    // Tencent COS service configuration
    private CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
            .setAppidAndRegion("YOUR_APP_ID", "ap-chengdu")
            .setDebuggable(false)
            .builder();
    /**
     * Stays null until getCredential succeeds; the confirm dialog checks it before any upload.
     */
    private MyCredentialProvider myCredentialProvider;
    private AppraisalContentInfo.DataBean.ListBean shoesInfo;
    /**
     * Count of finished uploads in the current submission, which is also the index in addList of
     * the next photo to upload.
     */
    private int uploadCount = 0;
    /**
     * Comma-joined URLs sent to the server: the entry's existing pictures plus a trailing comma,
     * followed by new URLs as they finish uploading.
     */
    private String user_re_pics = "";
    @BindView(R.id.product_url_tv)
    TextView productUrlTv;
    @BindView(R.id.buy_url_tv)
    TextView buyUrlTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion_info);
        ButterKnife.bind(this);
        // Requested right away so that the credentials are likely in place by the time the user
        // submits.
        getCredential();

        // The intent must carry this extra; the lines below use it without a null check.
        shoesInfo = (AppraisalContentInfo.DataBean.ListBean) (getIntent().getSerializableExtra("shoesInfo"));
        brandNameTv.setText(shoesInfo.getBrand());
        modelNameTv.setText(shoesInfo.getModel());
        // The list starts with just the placeholder cell.
        addList.add("");

        // Each non-empty picture field is appended in a fixed order (appearance, trademark, line,
        // insole, box side, box stamp, three others, then the last two), so empty fields leave no
        // gap in the grid.
        if (!TextUtils.isEmpty(shoesInfo.getAppearance_pic())) {
            picList.add(shoesInfo.getAppearance_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getTrademark_pic())) {
            picList.add(shoesInfo.getTrademark_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getLine_pic())) {
            picList.add(shoesInfo.getLine_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getInsole_pic())) {
            picList.add(shoesInfo.getInsole_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getBoxside_pic())) {
            picList.add(shoesInfo.getBoxside_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getBoxstamp_pic())) {
            picList.add(shoesInfo.getBoxstamp_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getOther1_pic())) {
            picList.add(shoesInfo.getOther1_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getOther2_pic())) {
            picList.add(shoesInfo.getOther2_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getOther3_pic())) {
            picList.add(shoesInfo.getOther3_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getKudong_pic())) {
            picList.add(shoesInfo.getKudong_pic());
        }

        if (!TextUtils.isEmpty(shoesInfo.getOrderdetail_pic())) {
            picList.add(shoesInfo.getOrderdetail_pic());
        }
        publishIconGvAdapter = new CompletionInfoGvAdapter(this, picList);
        iconGv.setAdapter(publishIconGvAdapter);

        adapter = new CompletionPicGvAdapter(this, addList);
        addGv.setAdapter(adapter);
        addGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentIndex = position;
                // Storage read and write permission is requested on each tap; the album opens only
                // once it is granted.
                AndPermission.with(CompletionInfoActivity.this)
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                EasyPhotos.createAlbum(CompletionInfoActivity.this, true, GlideEngine.getInstance())
                                        .setFileProviderAuthority("com.obnevia.know.knowingidentify.fileprovider")
                                        .start(ALBUM_REQUESTCODE);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // On denial, the app's system settings page is opened so the user
                                // can grant storage access by hand, and a toast explains why.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(CompletionInfoActivity.this, "没有权限打开相册哦", Toast.LENGTH_LONG).show();
                            }
                        }).start();
            }
        });

        if (!TextUtils.isEmpty(shoesInfo.getUser_re_pics())) {
            // For existing pictures "a,b", user_re_pics becomes "a,b," so new URLs can be
            // appended, and a second grid shows a and b.
            user_re_pics = shoesInfo.getUser_re_pics() + ",";
            String[] picUrls = shoesInfo.getUser_re_pics().split(",");
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < picUrls.length; i++) {
                urlList.add(picUrls[i]);
            }

            CompletionInfoGvAdapter completionInfoGvAdapter = new CompletionInfoGvAdapter(this, urlList);
            buIconGv.setAdapter(completionInfoGvAdapter);

            completedLayout.setVisibility(View.VISIBLE);

        }
    }

    @OnClick({R.id.back_iv, R.id.publish_btn})
    public void butterKnifeOnCick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.publish_btn:
                // More than one item means at least one real photo besides the placeholder cell.
                if (addList.size() > 1) {
                    showDialog();
                } else {
                    Toast.makeText(this, "请填写需要的补图图片", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage("确认提交补图信息 ，选择\"确定\"后，补图成功将自动跳转到“我的鉴定”页面。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without the storage keys (not come yet, or their request failed) nothing can be
                // signed: they are asked for again and the user submits once more.
                if (myCredentialProvider == null) {
                    getCredential();
                    Snackbar.make(publishBtn, "图片上传失败，请重新上传", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                MProgressDialog.showProgress(CompletionInfoActivity.this, "上传中");
                // Start every submission from a clean upload state
                uploadCount = 0;
                // The prefix is rebuilt from the entry, so a failed or repeated submission does
                // not carry over URLs from an earlier attempt.
                user_re_pics = TextUtils.isEmpty(shoesInfo.getUser_re_pics()) ? "" : shoesInfo.getUser_re_pics() + ",";
                // Only the first upload starts here; each later one is started from the previous
                // upload's success callback.
                uploadPic(addList.get(0));
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_REQUESTCODE && resultCode == RESULT_OK) {
            // "keyOfEasyPhotosResultPaths" is the extra under which the album returns the picked
            // file paths.
            ArrayList<String> resultList = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            // Only the first returned path is used. A photo picked into the placeholder cell gets a
            // new placeholder after it; one picked again into a filled cell replaces it.
            addList.set(currentIndex, resultList.get(0));
            // Example: addList ["p1", ""] and the tap was on cell 1, the placeholder; it becomes
            // ["p1", "p2"], and because 1 == size() - 1 a new "" is appended.
            if (currentIndex == addList.size() - 1)
                addList.add("");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads one local file and, in its success callback, either starts the upload for the next
     * index or posts the finished list. Each call builds a new service and transfer manager from
     * the credentials held at that moment.
     */
    private void uploadPic(String srcPath) {
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(this, serviceConfig, myCredentialProvider);

        // COS transfer settings: uploads of files larger than 2 MB are split into 1 MB parts, and
        // copies use 5 MB for both values.
        TransferConfig transferConfig = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024)
                .setSliceSizeForCopy(5 * 1024 * 1024)
                .setDivisionForUpload(2 * 1024 * 1024)
                .setSliceSizeForUpload(1 * 1024 * 1024)
                .build();

        String bucket = "YOUR_BUCKET_NAME";
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // Object key is the current time in milliseconds, an underscore, one random digit 0 to 9,
        // and "_source.jpg", e.g. "123456789_3_source.jpg".
        String cosPath = System.currentTimeMillis() + "_" + new Random().nextInt(10) + "_source.jpg";

        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The float is used so the division does not truncate; 512 of 2048 bytes gives
                // 25.0, logged as "progress = 25%".
                float progress = 1.0f * complete / target * 100;
                int percent = (int) progress;
                Log.d("TEST", String.format("progress = %d%%", percent));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String picUrl = "https://" + result.accessUrl;
                uploadCount++;
                // Trace with addList ["p1","p2",""]: after p1, uploadCount is 1, not 2, so url1
                // plus a comma is appended and p2 starts; after p2, uploadCount is 2, so url2 is
                // appended without a comma and the list "old,url1,url2" is published.
                if (uploadCount == addList.size() - 1) {
                    user_re_pics = user_re_pics + picUrl;
                    publishRequest();
                } else {
                    user_re_pics = user_re_pics + picUrl + ",";
                    uploadPic(addList.get(uploadCount));
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception,
                               CosXmlServiceException serviceException) {
                // A failure ends the chain and closes the progress dialog; confirming again
                // restarts from the first photo with a reset count and prefix.
                Snackbar.make(publishBtn, "图片上传失败，请重新上传", Snackbar.LENGTH_SHORT).show();
                MProgressDialog.dismissProgress();
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // Upload state changes are not handled
            }
        });
    }

    /**
     * Sends the entry id, the signed-in user's serial from ProfileManager and the comma-joined
     * picture URLs to the update service.
     */
    private void publishRequest() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_re_pics", user_re_pics);
        params.put("id", shoesInfo.getId());
        params.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<BaseModel> postRequest = OkGo.<BaseModel>post("https://check.example/appraisalsysws/services/admin/wxUserUpdateRelease").
                tag(this).
                upJson(jsonObject);
        postRequest.execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                // Code 0 counts as success; the clear-task flags make MyIndentifyActivity the only
                // screen left in the task.
                if (baseModel.getCode() == 0) {
                    MProgressDialog.dismissProgress();
                    Intent intent = new Intent(CompletionInfoActivity.this, MyIndentifyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    MProgressDialog.dismissProgress();
                    // Any other code keeps the user here and shows the server's message text.
                    Snackbar.make(publishBtn, baseModel.getMsg(), Snackbar.LENGTH_SHORT).show();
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
     * Posts an empty JSON object. On code 0 it builds the provider from the temporary id, key,
     * session token and the begin and expiry times; on error or any other code it leaves
     * myCredentialProvider unchanged, null if no earlier fetch succeeded.
     */
    private void getCredential() {
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<CredentialModel> postRequest = OkGo.<CredentialModel>post("https://check.example/appraisalsysws/services/app/getCredential").
                tag(this).
                upJson(jsonObject);
        postRequest.execute(new JsonCallback<CredentialModel>(CredentialModel.class) {
            @Override
            public void onSuccess(Response<CredentialModel> response) {
                CredentialModel credentialModel = response.body();
                if (credentialModel.getCode() == 0) {
                    CredentialModel.DataBean dataBean = credentialModel.getData();
                    CredentialModel.DataBean.CredentialsBean credentialsBean = dataBean.getCredentials();
                    String secretId = credentialsBean.getTmpSecretId();
                    String secretKey = credentialsBean.getTmpSecretKey();
                    String sessionToken = credentialsBean.getSessionToken();
                    myCredentialProvider = new MyCredentialProvider(secretId, secretKey, sessionToken,
                            credentialModel.getData().getExpiredTime(), credentialModel.getData().getBeginTime());
                }
            }

            @Override
            public void onError(Response<CredentialModel> response) {
                super.onError(response);
            }
        });
    }
}
