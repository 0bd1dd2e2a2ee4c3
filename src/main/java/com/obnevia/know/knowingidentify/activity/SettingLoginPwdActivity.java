/*
 * Lets the user set a login password. Tapping the finish label reads both text fields and checks
 * them for emptiness and equality. Only then does it call setPwd, which shows a progress dialog,
 * posts the user serial plus a digest of the password as JSON, and closes the screen when the
 * result code is zero. The back icon closes the screen without sending anything.
 */
package com.obnevia.know.knowingidentify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.BaseModel;
import com.obnevia.know.knowingidentify.util.SystemUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingLoginPwdActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.finish_tv)
    TextView finishTv;
    @BindView(R.id.one_86)
    TextView one86;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.one_861)
    TextView one861;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_login_pwd);
        ButterKnife.bind(this);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before any check, so "abc " and "abc" count as equal and
                // a field holding only spaces counts as empty.
                String pwd = pwdEt.getText().toString().trim();
                String confirmPwd = confirmPwdEt.getText().toString().trim();
                // The checks run in a fixed order: an empty password is reported first, then an
                // empty confirmation, then a mismatch; setPwd is reached only when all three pass.
                if (pwd.length() > 0) {
                    if (confirmPwd.length() > 0) {
                        if (pwd.equals(confirmPwd)) {
                            setPwd(pwd);
                        } else {
                            Toast.makeText(SettingLoginPwdActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SettingLoginPwdActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SettingLoginPwdActivity.this, "设置密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Expects a password that is already validated and non-empty; the progress dialog shown here
     * is dismissed in the success callback and in the error callback.
     */
    private void setPwd(String pwd) {
        MProgressDialog.showProgress(SettingLoginPwdActivity.this, "设置中");
        Map<String, String> map = new HashMap<>();
        map.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        // The value sent is the password followed by the decimal form of its Java hashCode, passed
        // through SystemUtils.toMD5Code; for "abc" the hashCode is 97*961 + 98*31 + 99 = 96354, so
        // the input is "abc96354".
        map.put("user_pass", SystemUtils.toMD5Code(pwd + pwd.hashCode()));
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<BaseModel>post("https://api.service.example/appraisalsysws/services/app/appLogon")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseModel>(BaseModel.class) {

                    @Override
                    public void onSuccess(Response<BaseModel> response) {
                        MProgressDialog.dismissProgress();
                        // A result code of 0 counts as success and closes the screen; any other
                        // code keeps the screen open and shows the server's message.
                        if (response.body().getCode() == 0) {
                            Toast.makeText(SettingLoginPwdActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(SettingLoginPwdActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel> response) {
                        // super.onError runs the shared JsonCallback error handling before the
                        // dialog is closed.
                        super.onError(response);
                        MProgressDialog.dismissProgress();
                    }
                });
    }
}
