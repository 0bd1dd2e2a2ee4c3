/*
 * Lets a signed-in user send free-text feedback. The send text checks the text box and, if it
 * holds anything, posts that text with the stored user serial as JSON. A progress dialog covers
 * the request, and the screen closes only when the server answers with code 0. Any other code
 * shows the server's message and keeps the text so the user can try again.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * These three fields are filled by ButterKnife.bind in onCreate, which is why the listeners
     * are attached only after that call.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.feedback_tv)
    TextView feedbackTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // 后退事件
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 反馈事件
        feedbackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedbackInfo = feedbackEt.getText().toString();
                // Only an empty box is refused; text made only of spaces still has a length above
                // zero and is sent.
                if (feedbackInfo.length() > 0){
                    feedback(feedbackInfo);
                }else {
                    Toast.makeText(FeedbackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 提交反馈
    private void feedback(String feedbackInfo){
        MProgressDialog.showProgress(this,"反馈提交中");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_serial",ProfileManager.getInstance().getUserSerial(FeedbackActivity.this));
        hashMap.put("user_report",feedbackInfo);
        JSONObject jsonObject = new JSONObject(hashMap);
        // The request is tagged with this activity, which is the key OkGo uses when it cancels
        // requests by tag.
        PostRequest<BaseModel> feedbackRequest = OkGo.<BaseModel>post("https://api.appraisal.example/appraisalsysws/services/app/addReport").tag(this);
        feedbackRequest.upJson(jsonObject).execute(new JsonCallback<BaseModel>(BaseModel.class) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                MProgressDialog.dismissProgress();
                if (response.body().getCode() == 0){
                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(FeedbackActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<BaseModel> response) {
                super.onError(response);
                MProgressDialog.dismissProgress();
            }
        });

    }
}
