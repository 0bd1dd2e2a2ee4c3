/*
 * Sets a new password after SMS verification. The caller passes verifyId, code and phoneNumber as
 * intent extras, and they are sent unchanged. A text watcher restyles the submit button while the
 * password field is empty or filled. The eye icon switches between masked and plain text.
 * Submitting checks the trimmed password length, hashes it and posts it to appFindPass. On result
 * code 0, the user serial, role id and login flag are stored in ProfileManager, and MainActivity
 * is opened as the only task.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.LoginInfoModel;
import com.obnevia.know.knowingidentify.util.SystemUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetNewPwdActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.code_login_btn)
    Button codeLoginBtn;
    @BindView(R.id.verify_code_login_layout)
    LinearLayout verifyCodeLoginLayout;
    /**
     * The three values come from the starting intent. A missing extra stays null and is put into
     * the request as it is.
     */
    private String verifyId;
    private String code;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pwd);
        ButterKnife.bind(this);
        verifyId = getIntent().getStringExtra("verifyId");
        code = getIntent().getStringExtra("code");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the look changes: any non-empty text gives the active background and white
                // text. The button stays clickable, and the length rules are checked on click.
                if (s.toString().length() > 0) {
                    codeLoginBtn.setBackgroundResource(R.drawable.login_bg);
                    codeLoginBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    codeLoginBtn.setBackgroundResource(R.drawable.login_grey_bg);
                    codeLoginBtn.setTextColor(getResources().getColor(R.color.color_B6B7B6));

                }
            }
        });
    }

    /**
     * Starts as true. Each eye tap flips it and swaps the transformation method together with the
     * icon.
     */
    private boolean isPwdHidden = true;

    @OnClick({R.id.code_login_btn, R.id.eye_iv, R.id.back_iv})
    public void onButterKnifeBtnClick(View v) {
        switch (v.getId()) {
            case R.id.code_login_btn:
                // Trimmed length must be 6 to 16 inclusive. For example, "abc12" (5) is rejected,
                // while a 16-character password passes and a 17-character one does not.
                String pwd = pwdEt.getText().toString().trim();
                if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    saveLogin(pwd);
                }
                break;

            case R.id.eye_iv:
                if (isPwdHidden) {
                    // HideReturnsTransformationMethod shows the text in plain form. Once it is
                    // shown, the icon changes to close_eye.
                    HideReturnsTransformationMethod instance = HideReturnsTransformationMethod.getInstance();
                    pwdEt.setTransformationMethod(instance);
                    eyeIv.setBackgroundResource(R.mipmap.close_eye);
                    isPwdHidden = false;

                } else {
                    isPwdHidden = true;
                    PasswordTransformationMethod instance = PasswordTransformationMethod.getInstance();
                    pwdEt.setTransformationMethod(instance);
                    eyeIv.setBackgroundResource(R.mipmap.open_eye);
                }
                break;

            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void saveLogin(String pwd) {
        // The progress dialog only appears after validation has passed. Both callbacks dismiss it.
        MProgressDialog.showProgress(this, "设置中");
        Map<String, String> param = new HashMap<>();
        param.put("telphone", phoneNumber);
        // The MD5 input is the password followed by its String.hashCode in decimal. For example,
        // "abcdef" hashes to 2870581347, which overflows int to -1424385949, so
        // "abcdef-1424385949" is hashed.
        param.put("user_pass", SystemUtils.toMD5Code(pwd + pwd.hashCode()));
        param.put("code", code);
        param.put("sjRecode", verifyId);
        JSONObject jsonObject = new JSONObject(param);
        PostRequest<LoginInfoModel> loginInfoModelPostRequest = OkGo.<LoginInfoModel>post("https://api.example/appraisalsysws/services/app/appFindPass").tag(this);
        loginInfoModelPostRequest.upJson(jsonObject).execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
            @Override
            public void onSuccess(Response<LoginInfoModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0) {
                    Toast.makeText(SetNewPwdActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                    ProfileManager.getInstance().setUserSerial(SetNewPwdActivity.this, response.body().getData().getUser_serial());
                    ProfileManager.getInstance().setRoleId(SetNewPwdActivity.this, response.body().getData().getRole_id());
                    // Unlike the register flow, this also marks the user as logged in.
                    ProfileManager.getInstance().setIsLogin(SetNewPwdActivity.this, true);
                    Intent intent = new Intent(SetNewPwdActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every earlier activity in the
                    // task, so Back from MainActivity cannot return to the password screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // A non-zero result code keeps the user on this screen and shows the server's
                    // message.
                    Toast.makeText(SetNewPwdActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<LoginInfoModel> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }
}
