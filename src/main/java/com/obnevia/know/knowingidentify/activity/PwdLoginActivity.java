/*
 * Password login screen: validates the phone number and password locally, posts them to the app
 * login endpoint, stores the returned user serial, role id and login flag, and opens the main
 * screen. One ButterKnife click handler routes the four clickable views: switching to code login,
 * toggling password visibility, opening forgot-password, and logging in. Password visibility is
 * tracked by isPwdHidden, which must stay in step with the field's transformation method and the
 * eye icon.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class PwdLoginActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.pwd_login_layout)
    LinearLayout pwdLoginLayout;
    @BindView(R.id.verify_code_tv)
    TextView verifyCodeTv;
    //输入密码是否被隐藏,默认为true
    private boolean isPwdHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
    }
    /**
     * All four ids arrive here and are told apart by view id; each id needs a case below.
     */
    @OnClick({R.id.verify_code_tv, R.id.eye_iv, R.id.forget_pwd_tv, R.id.login_btn})
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            case R.id.verify_code_tv:
                //跳转到验证码登录页
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.eye_iv:
                //显示或隐藏密码
                if (isPwdHidden) {
                    // Shows the password as plain text; the icon becomes close_eye so that it
                    // shows what the next tap will do.
                    HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
                    pwdEt.setTransformationMethod(hideReturnsTransformationMethod);
                    eyeIv.setBackgroundResource(R.mipmap.close_eye);
                    isPwdHidden = false;
                } else {
                    // Restores masking with dots and the open_eye icon, returning to the initial
                    // state, where isPwdHidden is true.
                    isPwdHidden = true;
                    PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
                    pwdEt.setTransformationMethod(passwordTransformationMethod);
                    eyeIv.setBackgroundResource(R.mipmap.open_eye);
                }
                break;
            case R.id.forget_pwd_tv:
                //跳转到忘记密码页面
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.login_btn:
                //请求登录接口
                String phone = phoneNumberEt.getText().toString();
                // Only the length is checked, with no trim or digit check: any 11 characters pass,
                // while "1380000000" (10 digits) is rejected.
                if (phone.length() == 11) {
                    // The password is trimmed, so a password of only spaces counts as empty, and
                    // leading or trailing spaces never reach the hash.
                    String pwd = pwdEt.getText().toString().trim();
                    if (pwd.length() > 0) {
                        //登录请求
                        login(phone, pwd);
                    } else {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 登录接口请求
     *
     * @param phone    手机号
     * @param password 密码
     */
    private void login(String phone, String password) {
        MProgressDialog.showProgress(this, "登录中");
        Map<String, String> map = new HashMap<>();
        map.put("telphone", phone);
        //登录方式：手机号
        map.put("lx", "4");
        // The password is joined with its own String.hashCode in decimal before hashing; for
        // example, "a" has hashCode 97, so "a97" is passed to toMD5Code. The server must derive
        // the stored value the same way.
        map.put("user_pass", SystemUtils.toMD5Code(password+password.hashCode()));
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<LoginInfoModel> postRequest = OkGo.<LoginInfoModel>post("https://api.appraisal.example/appraisalsysws/services/app/appLogin")
                .tag(this)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<LoginInfoModel>(LoginInfoModel.class) {
            @Override
            public void onSuccess(Response<LoginInfoModel> response) {
                MProgressDialog.dismissProgress();
                // The dialog is dismissed before the code is checked, so it closes whether the
                // server accepts or rejects the login.
                if (response.body().getCode() == 0) {
                    Toast.makeText(PwdLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    // These three values are saved before MainActivity starts, so the next screen
                    // can read the user serial and role from ProfileManager.
                    ProfileManager.getInstance().setUserSerial(PwdLoginActivity.this, response.body().getData().getUser_serial());
                    ProfileManager.getInstance().setRoleId(PwdLoginActivity.this, response.body().getData().getRole_id());
                    ProfileManager.getInstance().setIsLogin(PwdLoginActivity.this, true);
                    startActivity(new Intent(PwdLoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(PwdLoginActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<LoginInfoModel> response) {
                // A network or parse error only closes the dialog; any message shown is up to
                // JsonCallback's onError.
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });
    }
}
