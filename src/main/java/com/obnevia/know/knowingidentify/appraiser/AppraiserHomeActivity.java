/*
 * Shows the appraiser home screen: a two-tab pager of unidentified and appraised fragments, plus a
 * stats header filled from three POST requests sent in onCreate. One response is split into
 * per-digit tiles, and another fills the today, waiting and completion-rate texts. The role check
 * may send the user to MainActivity and close this screen. Every request is tagged with the
 * activity so that onDestroy can cancel any that are still pending.
 */
package com.obnevia.know.knowingidentify.appraiser;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.BaseActivity;
import com.obnevia.know.knowingidentify.activity.MainActivity;
import com.obnevia.know.knowingidentify.adapter.TabLayoutViewPagerAdaper;
import com.obnevia.know.knowingidentify.appraiser.fragment.AppraisedFragment;
import com.obnevia.know.knowingidentify.appraiser.fragment.UnidentifiedFragment;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.AppraisalCountModel;
import com.obnevia.know.knowingidentify.model.PublicReleaseCountModel;
import com.obnevia.know.knowingidentify.model.RoleModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppraiserHomeActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate, so they must not be used before it runs.
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.appraiser_total_layout)
    LinearLayout appraiserTotalLayout;
    @BindView(R.id.today_count_tv)
    TextView todayCountTv;
    @BindView(R.id.waiting_count_tv)
    TextView waitingCountTv;
    @BindView(R.id.finish_rate_tv)
    TextView finishRateTv;

    /**
     * Created in onCreate. updateCount depends on it, so updateCount must not be called before
     * then.
     */
    private TabLayoutViewPagerAdaper adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraiser_home);
        // bind must follow setContentView, since it looks the views up in the content that was
        // just set.
        ButterKnife.bind(this);

        List<Fragment> list = new ArrayList<>();

        // The tab order is fixed here: index 0 is the unidentified list and index 1 the appraised
        // list, which matches the title index that updateCount rewrites.
        list.add(UnidentifiedFragment.newInstance());
        list.add(AppraisedFragment.newInstance());

        adapter = new TabLayoutViewPagerAdaper(getSupportFragmentManager(), this);
        adapter.setList(list);
        viewpager.setAdapter(adapter);
        // setupWithViewPager builds its tabs from the adapter's page titles, so the adapter is
        // installed first.
        tablayout.setupWithViewPager(viewpager);

        // The three requests run concurrently, and their callbacks can arrive in any order. Each
        // one touches only its own views, except the role check, which may finish the activity.
        getListRequest();
        getPublicReleaseCount();
        getRoleRequest();
    }

    /**
     * Relabels the first tab with the count. For 5, the titles become "未鉴定(5)" and "已鉴别". The
     * TabLayout rebuilds its tabs from the adapter when notifyDataSetChanged is called.
     */
    public void updateCount(int unidentifiedCount) {

        String[] tabTitles =
                new String[] {
                        "未鉴别",
                        "已鉴别"
                };
        // Only index 0 carries the count, and its initial value is replaced before use.
        tabTitles[0] = "未鉴定(" + unidentifiedCount + ")";
        adapter.setTabTitles(tabTitles);
        adapter.notifyDataSetChanged();
    }

    private void getListRequest() {
        PostRequest<AppraisalCountModel> postRequest = OkGo.<AppraisalCountModel>post("https://api.example/appraisalsysws/services/admin/wxGetAppraisalCount").tag(this);
        postRequest.execute(new JsonCallback<AppraisalCountModel>(AppraisalCountModel.class) {
            @Override
            public void onSuccess(Response<AppraisalCountModel> response) {
                // Reads body and data without null checks. The complete number arrives as a
                // string, and setAppraiserTotal turns each of its characters into a tile.
                setAppraiserTotal(response.body().getData().getComplete_number());
            }
        });
    }

    private void getPublicReleaseCount() {
        PostRequest<PublicReleaseCountModel> postRequest = OkGo.<PublicReleaseCountModel>post("https://api.example/appraisalsysws/services/admin/wxGetUserPulbicReleaseCount").tag(this);
        postRequest.execute(new JsonCallback<PublicReleaseCountModel>(PublicReleaseCountModel.class) {
            @Override
            public void onSuccess(Response<PublicReleaseCountModel> response) {
                todayCountTv.setText("今日" + response.body().getData().getToday_num());
                waitingCountTv.setText(response.body().getData().getWait_num());
                finishRateTv.setText("完成率" + response.body().getData().getComplete_rate());
            }
        });
    }

    /**
     * Adds one white, bold, 16sp, centered TextView per character on the date_bg background, so
     * "128" gives three tiles: 1, 2 and 8. The layout is not cleared first, so each call appends
     * after any existing tiles, and an empty string adds none.
     */
    private void setAppraiserTotal(String completeNumber) {
        char[] chars = completeNumber.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.mipmap.date_bg);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(chars[i]));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            appraiserTotalLayout.addView(textView);
        }
    }

    /**
     * Sends {"user_serial": stored serial} as the JSON body to fetch the user's role.
     */
    private void getRoleRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("user_serial", ProfileManager.getInstance().getUserSerial(this));
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<RoleModel> postRequest =
                OkGo.<RoleModel>post("https://api.example/appraisalsysws/services/admin/wxGetRole")
                        .tag(this)
                        .upJson(jsonObject);
        postRequest.execute(
                new JsonCallback<RoleModel>(RoleModel.class) {

                    @Override
                    public void onSuccess(Response<RoleModel> response) {
                        // Code 0 means success. Any other code shows the server's message as a
                        // long toast.
                        if (response.body().getCode() == 0) {
                            // Only user_status "1" together with role_id "0" leaves this screen:
                            // MainActivity is started, the role id is saved, and this activity
                            // finishes. Any other combination stays here.
                            if ("1".equals(response.body().getData().getUser_status())
                                    && "0".equals(response.body().getData().getRole_id())) {
                                startActivity(new Intent(AppraiserHomeActivity.this, MainActivity.class));
                                ProfileManager.getInstance()
                                        .setRoleId(AppraiserHomeActivity.this, response.body().getData().getRole_id());
                                finish();
                            }
                        } else {
                            Toast.makeText(AppraiserHomeActivity.this, response.body().getMsg(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Response<RoleModel> response) {
                        // Errors go to the base callback's handling, with nothing extra added
                        // here.
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still in flight under this activity's tag, so they stop rather
        // than complete after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
