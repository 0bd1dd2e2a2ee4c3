/*
 * Shows the user's profile header and opens three other screens from it. onCreateView binds the
 * views with ButterKnife and keeps the host activity as mContext, and onViewCreated wires the
 * click targets. Every onResume posts the user serial from ProfileManager as JSON and fills the
 * name, avatar, join-day text and gender icon from the answer. Because the request reads the cache
 * first, a stored answer can draw the header before the network one redraws it. onDestroyView
 * unbinds the views and cancels the requests tagged with this fragment.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.MyIndentifyActivity;
import com.obnevia.know.knowingidentify.activity.SettingActivity;
import com.obnevia.know.knowingidentify.activity.UserInfoActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.UserInfoModel;
import com.obnevia.know.knowingidentify.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MProgressDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyFragment extends Fragment {

    /**
     * Host activity captured in onCreateView; the click handlers, the request and the Glide loads
     * all use it as their context.
     */
    private Context mContext;

    @BindView(R.id.setting_iv)
    ImageView settingIv;
    /**
     * Returned by ButterKnife.bind; its unbind nulls every bound view field, and a second call
     * throws.
     */
    Unbinder unbinder;
    @BindView(R.id.my_header_iv)
    CircleImageView myHeaderIv;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.join_time_tv)
    TextView joinTimeTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.my_identify_layout)
    RelativeLayout myIdentifyLayout;
    private TextView tv;

    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to happen here, before onViewCreated, where the bound fields get their
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of the three listeners starts an activity with no extras.
        myIdentifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyIndentifyActivity.class);
                startActivity(intent);
            }
        });
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the header is reloaded whenever the fragment
        // comes back, for example after UserInfoActivity closes.
        getUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; cancelling the tagged requests right after keeps the
        // user-info callbacks from running against those nulls.
        unbinder.unbind();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * With FIRST_CACHE_THEN_REQUEST, OkGo first hands any answer stored under "user_info" to
     * onCacheSuccess, then performs the post and hands the fresh answer to onSuccess.
     */
    private void getUserInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_serial", ProfileManager.getInstance().getUserSerial(mContext));
        JSONObject params = new JSONObject(paramsMap);
        OkGo.<UserInfoModel>post("https://check.identify.example/appraisalsysws/services/app/getWxInfo")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("user_info")
                .upJson(params)
                .execute(new JsonCallback<UserInfoModel>(UserInfoModel.class) {
                    @Override
                    public void onSuccess(Response<UserInfoModel> response) {
                        MProgressDialog.dismissProgress();
                        // Only code 0 is drawn; any other code leaves the header as the cache
                        // answer or an earlier resume left it.
                        if (response.body().getCode() == 0) {
                            myNameTv.setText(response.body().getData().getNickName());
                            GlideApp.with(mContext).load(response.body().getData().getAvatarUrl()).placeholder(R.mipmap.default_head).into(myHeaderIv);
                            // The day count comes from TimeUtils.getDays on the create date and is
                            // placed inside the fixed label text.
                            joinTimeTv.setText("加入知解已" + TimeUtils.getDays(response.body().getData().getCreate_date()) + "天");
                            // Gender "1" picks the male icon and "2" the female icon. Any other
                            // value clears the background, and so does null, because equals is
                            // called on the literal.
                            if ("1".equals(response.body().getData().getGender())) {
                                genderIv.setBackgroundResource(R.mipmap.man_icon);
                            } else if ("2".equals(response.body().getData().getGender())) {
                                genderIv.setBackgroundResource(R.mipmap.woman_icon);
                            } else {
                                genderIv.setBackground(null);
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<UserInfoModel> response) {
                        super.onCacheSuccess(response);
                        // A cached error reply (non-zero code) has no data to draw.
                        if (response.body().getCode() != 0) {
                            return;
                        }
                        // Same drawing steps as onSuccess; the two blocks have to be changed
                        // together.
                        myNameTv.setText(response.body().getData().getNickName());
                        GlideApp.with(mContext).load(response.body().getData().getAvatarUrl()).placeholder(R.mipmap.default_head).into(myHeaderIv);
                        joinTimeTv.setText("加入知解已" + TimeUtils.getDays(response.body().getData().getCreate_date()) + "天");
                        if ("1".equals(response.body().getData().getGender())) {
                            genderIv.setBackgroundResource(R.mipmap.man_icon);
                        } else if ("2".equals(response.body().getData().getGender())) {
                            genderIv.setBackgroundResource(R.mipmap.woman_icon);
                        } else {
                            genderIv.setBackground(null);
                        }
                    }

                    @Override
                    public void onError(Response<UserInfoModel> response) {
                        super.onError(response);
                        // A failed post leaves whatever the cache answer drew in place.
                        MProgressDialog.dismissProgress();
                    }
                });
    }
}
