/*
 * Shows and edits the signed-in user's profile: nickname, gender, avatar and phone number. At
 * start the screen is filled from the OkGo cache entry "user_info" while temporary storage
 * credentials are fetched. Changing the nickname or gender, or uploading a new avatar to Tencent
 * COS with those credentials, sets one field and then sends every field together through
 * updateInfoRequest. On success, getUserInfo reloads the profile, which rewrites the same cache
 * entry and the screen; nickName, gender and headUrl are the shared state linking these steps.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.dialog.UpdateNickNameDialog;
import com.obnevia.know.knowingidentify.engine.GlideEngine;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.CredentialModel;
import com.obnevia.know.knowingidentify.model.UserInfoModel;
import com.obnevia.know.knowingidentify.provider.MyCredentialProvider;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    /**
     * Request code passed to the album picker and matched in onActivityResult.
     */
    private static final int ALBUM_REQUESTCODE = 201;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.nick_name_layout)
    RelativeLayout nickNameLayout;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.my_header_iv)
    CircleImageView myHeaderIv;
    @BindView(R.id.head_image_layout)
    RelativeLayout headImageLayout;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    /**
     * Stays null until getCredential receives a zero result code; uploadPic does not upload while
     * it is null.
     */
    private MyCredentialProvider myCredentialProvider;

    /**
     * Local path of the picture picked for the avatar; onActivityResult sets it and uploadPic
     * reads it.
     */
    private String headFilePath = "";
    /**
     * headUrl, gender and nickName hold the values that updateInfoRequest sends. They start empty
     * and are filled by setUserInfo, so an update sent before any profile is shown carries empty
     * strings for the untouched fields.
     */
    private String headUrl = "";
    private String gender = ""; // 性别
    private String nickName = "";

    /**
     * One configuration shared by every upload; each uploadPic call builds a new service from it.
     */
    private CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
            .setAppidAndRegion("YOUR_APP_ID", "ap-chengdu")
            .setDebuggable(false)
            .builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Credentials are requested at once so they are usually ready by the time the user has
        // picked a picture.
        getCredential();

        // Expects an entry under "user_info" to exist already and to hold a UserInfoModel;
        // getUserInfo writes its responses under this key.
        CacheEntity<?> cacheEntity = CacheManager.getInstance().get("user_info");
        UserInfoModel userInfoModel = (UserInfoModel) cacheEntity.getData();
        if (userInfoModel.getCode() == 0) {
            setUserInfo(userInfoModel.getData());
        }
    }

    /**
     * Besides filling the views, copies the nickname, gender and avatar URL into the fields, so a
     * later update that changes one of them resends the others unchanged.
     */
    private void setUserInfo(UserInfoModel.DataBean data) {
        nickNameTv.setText(data.getNickName());
        nickName = data.getNickName();
        gender = data.getGender();
        // Gender codes: "1" shows 男 (male), "2" shows 女 (female), and anything else, including
        // null, shows 其他 (other).
        if ("1".equals(data.getGender())) {
            genderTv.setText("男");
        } else if ("2".equals(data.getGender())) {
            genderTv.setText("女");
        } else {
            genderTv.setText("其他");
        }
        headUrl = data.getAvatarUrl();
        GlideApp.with(this)
                .load(data.getAvatarUrl())
                .placeholder(R.mipmap.default_head)
                .into(myHeaderIv);

        // The phone label keeps its layout text when the number is null or empty.
        if (!TextUtils.isEmpty(data.getUser_phone())) {
            phoneNumberTv.setText(data.getUser_phone());
        }
    }

    @OnClick({R.id.back_iv, R.id.head_image_layout, R.id.nick_name_layout, R.id.sex_layout})
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // 返回
                finish();
                break;
            case R.id.head_image_layout:
                // The album opens only after both storage permissions are granted; the chosen
                // picture comes back through onActivityResult with ALBUM_REQUESTCODE.
                AndPermission.with(UserInfoActivity.this)
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Storage permission are allowed.
                                AlbumBuilder builder = EasyPhotos.createAlbum(UserInfoActivity.this, true, GlideEngine.getInstance()).setFileProviderAuthority("com.obnevia.know.knowingidentify.fileprovider");
                                builder.start(ALBUM_REQUESTCODE);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Storage permission are not allowed.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(UserInfoActivity.this, "没有权限打开相册哦", Toast.LENGTH_LONG).show();
                            }
                        })
                        .start();
                break;
            case R.id.nick_name_layout:
                updateNickNameDialog();
                break;
            case R.id.sex_layout:
                selectSexDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 选择性别
     */
    private void selectSexDialog() {
        final String[] items = {"男", "女"};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the list position to the codes setUserInfo reads: position 0 (男)
                        // becomes "1" and position 1 (女) becomes "2".
                        gender = (which + 1) + "";
                        // The progress dialog is dismissed by the callbacks of updateInfoRequest
                        // or getUserInfo.
                        MProgressDialog.showProgress(UserInfoActivity.this, "更新中");
                        updateInfoRequest();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * 修改昵称弹窗
     */
    private void updateNickNameDialog() {
        final UpdateNickNameDialog dialog = new UpdateNickNameDialog(this);
        dialog.show();
        // sure stores the entered text as the new nickname and sends the full update; cancel
        // changes nothing.
        dialog.setOnLoginClickListener(new UpdateNickNameDialog.OnLoginClickListener() {
            @Override
            public void sure(String content) {
                nickName = content;
                MProgressDialog.showProgress(UserInfoActivity.this, "修改中");
                updateInfoRequest();
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 获取凭证
     */
    private void getCredential() {
        Map<String, String> map = new HashMap<>();
        // The request body is an empty JSON object.
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<CredentialModel>post("https://api.service.example/appraisalsysws/services/app/getCredential")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<CredentialModel>(CredentialModel.class) {

                    @Override
                    public void onSuccess(Response<CredentialModel> response) {
                        // On any other code, or on error, myCredentialProvider keeps its previous
                        // value, which is null before the first success.
                        if (response.body().getCode() == 0) {
                            CredentialModel.DataBean.CredentialsBean c = response.body().getData().getCredentials();
                            myCredentialProvider = new MyCredentialProvider(c.getTmpSecretId(),
                                    c.getTmpSecretKey(),
                                    c.getSessionToken(),
                                    response.body().getData().getExpiredTime(),
                                    response.body().getData().getBeginTime());
                        }
                    }

                    @Override
                    public void onError(Response<CredentialModel> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this request code starts an upload, and only the first
        // returned path is used.
        if (requestCode == ALBUM_REQUESTCODE && resultCode == RESULT_OK) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            headFilePath = resultPaths.get(0);
            uploadPic();
        }
    }

    /**
     * 上传头像到腾讯云
     */
    private void uploadPic() {
        // 无上传凭证（未返回或获取失败）时重新获取，请用户重选
        if (myCredentialProvider == null) {
            getCredential();
            Toast.makeText(this, "图片上传失败，请重新上传", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog stays up through the upload and the profile update that follows it; it is
        // dismissed on upload failure or by the update's callbacks.
        MProgressDialog.showProgress(UserInfoActivity.this, "加载中");

        // A new service and TransferManager are built for every upload from the shared config and
        // the current credentials.
        CosXmlSimpleService cosXmlSimpleService = new CosXmlSimpleService(UserInfoActivity.this, serviceConfig, myCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlSimpleService, transferConfig);

        // The object key is the current time in milliseconds, an underscore, a random digit from 0
        // to 9 and "_source.jpg"; a time of 1000 and a digit of 7 give "1000_7_source.jpg".
        String cosPath = System.currentTimeMillis() + "_" + (new Random().nextInt(10)) + "_source.jpg";
        // 上传
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload("YOUR_BUCKET_NAME", cosPath, headFilePath, null);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {

            }
        });
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // 上传成功，保存头像地址并更新用户信息
                headUrl = "https://" + result.accessUrl;
                // headUrl is set before this call, so the update carries the new avatar together
                // with the stored nickname and gender.
                updateInfoRequest();
            }


            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // Logs the service exception's message when there is no client exception;
                // otherwise logs the client exception.
                Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                MProgressDialog.dismissProgress();
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {

            }
        });
    }

    /**
     * 更新用户信息请求
     */
    private void updateInfoRequest() {
        // Sends all four profile fields every time, whichever one changed; the nickname goes under
        // the key "nickName_origin".
        Map<String, String> map = new HashMap<>();
        map.put("nickName_origin", nickName);
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        map.put("avatarUrl", headUrl);
        map.put("gender", gender);
        JSONObject jsonObject = new JSONObject(map);

        // Posts to the same endpoint that the password screen's setPwd uses.
        OkGo.<BaseModel>post("https://api.service.example/appraisalsysws/services/app/appLogon")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {

                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();

                        // The profile is reloaded only on a zero code. Other codes show the
                        // server's message; the fields keep the values just sent while the views
                        // still show the old ones.
                        if (response.body().getCode() == 0) {
                            // 更新完，重新获取新信息
                            getUserInfo();
                        } else {
                            Toast.makeText(UserInfoActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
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
     * 获取用户信息
     */
    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject jsonObject = new JSONObject(map);
        // FIRST_CACHE_THEN_REQUEST first delivers the stored "user_info" entry through
        // onCacheSuccess and then the network result through onSuccess, so setUserInfo can run
        // twice. The network response is saved under the key that onCreate reads.
        OkGo.<UserInfoModel>post("https://api.service.example/appraisalsysws/services/app/getWxInfo")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("user_info")
                .upJson(jsonObject)
                .execute(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
                    @Override
                    public void onSuccess(Response<UserInfoModel> response) {
                        // Dismisses the dialog again, after updateInfoRequest's callback has
                        // already dismissed it.
                        MProgressDialog.dismissProgress();
                        if (response.body().getCode() == 0) {
                            setUserInfo(response.body().getData());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<UserInfoModel> response) {
                        // The cached copy fills the screen without touching the progress dialog.
                        super.onCacheSuccess(response);
                        if (response.body().getCode() == 0) {
                            setUserInfo(response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<UserInfoModel> response) {
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                    }
                });
    }
}
