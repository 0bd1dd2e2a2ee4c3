/*
 * Collects a nickname, gender and avatar from the user and submits them to finish sign-in. On
 * creation it fetches temporary storage credentials into myCredentialProvider. Tapping the avatar
 * asks for storage permission and opens the album, and the picked image returns through
 * onActivityResult, which starts uploadPic. A successful upload sets headUrl, which the submit
 * button requires before saveLogin posts the profile. The click handlers and upload callbacks
 * write gender, headFilePath and headUrl, and the submit path reads them.
 */
package com.obnevia.know.knowingidentify.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huantansheng.easyphotos.EasyPhotos;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.engine.GlideEngine;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.model.CredentialModel;
import com.obnevia.know.knowingidentify.provider.MyCredentialProvider;
import com.lzy.okgo.OkGo;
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
import java.util.Random;

import org.json.JSONObject;

public class AddUserInfoActivity extends BaseActivity {


    @BindView(R.id.item_comment_head_iv)
    CircleImageView itemCommentHeadIv;
    @BindView(R.id.code_login_btn)
    Button codeLoginBtn;
    @BindView(R.id.nick_name_et)
    EditText nickNameEt;
    @BindView(R.id.man_gender_iv)
    ImageView manGenderIv;
    @BindView(R.id.woman_gender_iv)
    ImageView womanGenderIv;
    /**
     * Request code passed to the album screen; onActivityResult acts only on results carrying this
     * code together with RESULT_OK.
     */
    private static final int ALBUM_REQUESTCODE = 201;
    /**
     * Gender code sent with the profile: 1 after tapping the male icon, 2 after the female one,
     * and 1 until either is tapped.
     */
    private int gender=1;



    /**
     * Stays null until getCredential receives a response with code 0; uploadPic will not upload
     * while it is null.
     */
    private MyCredentialProvider myCredentialProvider;
    /**
     * Built once per activity and reused by every CosXmlSimpleService that uploadPic creates; it
     * fixes the region and turns debug output off.
     */
    private CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
            .setAppidAndRegion("YOUR_APPID","ap-chengdu")
            .setDebuggable(false)
            .builder();

    private String headFilePath="";
    /**
     * Remote address of the last successful upload, empty until one succeeds, and checked first by
     * the submit button. A later failed upload leaves the previous value in place.
     */
    private String headUrl="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_info);
        ButterKnife.bind(this);

        // Fetched up front so the credentials are usually ready by the time the user has picked a
        // picture.
        getCredential();

        itemCommentHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested together; on grant the album opens with
                // ALBUM_REQUESTCODE, whose result arrives in onActivityResult.
                AndPermission.with(AddUserInfoActivity.this)
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // Storage permission are allowed.
                                EasyPhotos.createAlbum(AddUserInfoActivity.this,true,GlideEngine.getInstance())
                                        .setFileProviderAuthority("com.obnevia.know.knowingidentify.fileprovider")
                                        .start(ALBUM_REQUESTCODE);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // Storage permission are not allowed.
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                // On refusal the system settings page for this app's package is
                                // opened so the user can grant the permission there, and a toast
                                // explains why the album did not open.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(AddUserInfoActivity.this, "没有权限打开相册哦",Toast.LENGTH_LONG).show();

                            }
                        })
                        .start();
            }
        });

        manGenderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each gender icon sets the code and swaps both images, so exactly one icon shows
                // as selected after any tap.
                gender=1;
                manGenderIv.setImageResource(R.mipmap.man_selected);
                womanGenderIv.setImageResource(R.mipmap.woman_unselected);
            }
        });

        womanGenderIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender=2;
                manGenderIv.setImageResource(R.mipmap.man_unselected);
                womanGenderIv.setImageResource(R.mipmap.woman_selected);
            }
        });


        codeLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The avatar is checked before the nickname, so with neither given only the avatar
               // message shows; a nickname made only of spaces passes, since only its length is
               // tested.
               if (!TextUtils.isEmpty(headUrl)){
                   if (nickNameEt.getText().toString().length()>0){
                       saveLogin();
                   }else {
                       Toast.makeText(AddUserInfoActivity.this,"昵称不能为空",Toast.LENGTH_LONG).show();
                   }
               }else {
                   Toast.makeText(AddUserInfoActivity.this,"请上传头像",Toast.LENGTH_LONG).show();
               }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==ALBUM_REQUESTCODE&&resultCode==RESULT_OK){
            // Only the first returned path is used even if more were picked; the preview is shown
            // from the local file and the upload starts at once.
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            headFilePath=resultPaths.get(0);
            itemCommentHeadIv.setImageURI(Uri.parse(resultPaths.get(0)));
            uploadPic();
        }
    }

    private void getCredential(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject(paramsMap);

        OkGo.<CredentialModel>post("https://api.appraisal.example/appraisalsysws/services/app/getCredential")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<CredentialModel>(CredentialModel.class) {
                    @Override
                    public void onSuccess(Response<CredentialModel> response) {

                        // Only code 0 builds a provider, from the temporary secret id, key and
                        // session token plus the begin and expiry times; any other code, or a
                        // network error, leaves myCredentialProvider as it was.
                        if (response.body().getCode()==0){
                            CredentialModel.DataBean.CredentialsBean credentials=response.body().getData().getCredentials();
                            myCredentialProvider=new MyCredentialProvider(credentials.getTmpSecretId(),credentials.getTmpSecretKey(),credentials.getSessionToken(),
                                    response.body().getData().getExpiredTime(),response.body().getData().getBeginTime());

                        }
                    }

                    @Override
                    public void onError(Response<CredentialModel> response) {
                        super.onError(response);
                    }
                });
    }

    private void uploadPic(){
        // Without the keys (not come yet, or their request failed) nothing can be signed: they are
        // asked for again and the user picks once more.
        if (myCredentialProvider == null) {
            getCredential();
            Toast.makeText(this, "图片上传失败，请重新上传", Toast.LENGTH_LONG).show();
            return;
        }
        // The progress dialog shown here is dismissed by either the success listener or the
        // failure listener below.
        MProgressDialog.showProgress(this,"加载中");
        // Each call builds a new service and transfer manager with default transfer settings,
        // signed by the current credential provider.
        CosXmlSimpleService cosXmlService = new CosXmlSimpleService(this,serviceConfig,myCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService,transferConfig);
        // The object key is the current time in milliseconds, an underscore, a random digit from 0
        // to 9 and "_source.jpg", e.g. "<millis>_4_source.jpg"; the null argument passes no
        // earlier upload id to resume.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload("appraisal-YOUR_APPID", (System.currentTimeMillis()+"_"+new Random().nextInt(10)+"_source.jpg"), headFilePath, null);

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // The percentage is computed in float and truncated: 512 of 2048 bytes gives 0.25
                // * 100 = 25, logged as "progress = 25%".
                Log.d("TEST", String.format("progress = %d%%", (int)(complete * 1.0F / target * 100.0F)));
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.d("TEST", "Success: " + result.accessUrl);
                headUrl="https://"+result.accessUrl;
                MProgressDialog.dismissProgress();
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                StringBuilder stringBuilder = new StringBuilder();
                // The log uses the client-side exception when there is one, otherwise the service
                // exception's message.
                if (exception != null) {
                    stringBuilder.append(exception.toString());
                } else {
                    stringBuilder.append(serviceException.getMessage());
                }
                Log.d("TEST", "Failed: " + stringBuilder.toString());
                MProgressDialog.dismissProgress();
                Toast.makeText(AddUserInfoActivity.this, "图片上传失败，请重新上传", Toast.LENGTH_LONG).show();
            }
        });

        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Log.d("TEST", "Task state:" + state.name());
            }
        });

    }


    private void saveLogin(){
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The body carries the nickname as typed, the stored user serial, the uploaded avatar
        // address and the gender as the string "1" or "2".
        paramsMap.put("nickName_origin",nickNameEt.getText().toString());
        paramsMap.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        paramsMap.put("avatarUrl",headUrl);
        paramsMap.put("gender",gender+"");
        JSONObject jsonObject = new JSONObject(paramsMap);

        OkGo.<BaseModel>post("https://api.appraisal.example/appraisalsysws/services/app/appLogon")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {
                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        // On code 0 the login flag is stored and MainActivity starts in a fresh
                        // task; NEW_TASK with CLEAR_TASK removes this screen and everything under
                        // it, so Back cannot return here.
                        if (response.body().getCode()==0){
                            Toast.makeText(AddUserInfoActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                            ProfileManager.getInstance().setIsLogin(AddUserInfoActivity.this,true);
                            Intent intent = new Intent(AddUserInfoActivity.this,MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else {
                            // Any other code shows the server's message and leaves the form as it
                            // is for another try.
                            Toast.makeText(AddUserInfoActivity.this,response.body().getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        super.onError(response);
                        // The progress dialog is dismissed on network failure as well.
                        MProgressDialog.dismissProgress();
                    }
                });
    }
}
