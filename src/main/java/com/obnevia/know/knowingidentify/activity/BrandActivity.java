/*
 * Shows a server-fetched list of brands in a pull-to-refresh list, lets the user pick one, then
 * opens a model picker and hands both names back to whoever started this screen. onCreate sets up
 * the list and starts the first fetch, and a pull-to-refresh runs the same fetch again. The fetch
 * first delivers any cached copy and then the network copy, and each delivery rebuilds the
 * adapter. Tapping a row stores its name in brandName and starts ModelSelectActivity for a result.
 * onActivityResult joins the returned model name with that stored brand name and finishes with
 * RESULT_OK.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.model.BrandModel;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BrandActivity extends BaseActivity implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
    private List<String> list = new ArrayList<>();
    /**
     * Name of the row tapped most recently, written by the item click listener and read back in
     * onActivityResult, because the model picker's result carries only the model name.
     */
    private String brandName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeRefreshLoadMoreLayout.setLayoutManager(layoutManager);
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
        // The spinner is switched on before the first fetch and only switched off by the network
        // callbacks (onSuccess, onError), so it stays visible after a cached list is shown until
        // the server answers.
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        getBrandList();
    }

    @OnClick({R.id.back_iv})
    public void BindViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getBrandList();
    }

    @Override
    public void onLoad() {
    }

    /**
     * Posts the JSON body {"brand_parent":"0"}, tagged with this activity. With
     * FIRST_CACHE_THEN_REQUEST and key "Brand_List", a stored response is delivered to
     * onCacheSuccess first and the live one to onSuccess afterwards, so the list can be drawn
     * twice per fetch.
     */
    private void getBrandList() {
        Map<String, Object> params = new HashMap<>();
        params.put("brand_parent", "0");
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<BrandModel> postRequest = OkGo.<BrandModel>post("https://check.example/appraisalsysws/services/admin/wxGetBrand").
                tag(this).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).
                cacheKey("Brand_List").
                upJson(jsonObject);
        postRequest.execute(new JsonCallback<BrandModel>(BrandModel.class) {
            @Override
            public void onSuccess(Response<BrandModel> response) {
                BrandModel brandModel = response.body();
                setBrandListView(brandModel.getData());
                // Only a network answer ends the refresh; a cache hit leaves the spinner running.
                swipeRefreshLoadMoreLayout.setRefreshing(false);
            }

            @Override
            public void onCacheSuccess(Response<BrandModel> response) {
                super.onCacheSuccess(response);
                BrandModel brandModel = response.body();
                setBrandListView(brandModel.getData());
            }

            @Override
            public void onError(Response<BrandModel> response) {
                super.onError(response);
                swipeRefreshLoadMoreLayout.setRefreshing(false);
                // On failure any list already shown, for example from the cache, stays on screen,
                // and a short message is shown on the layout.
                Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter on every call and sets it on the layout, so each fetch replaces the
     * whole list instead of updating the old one. The click listener reads from the brandList of
     * this same call, so a position always indexes the list that this adapter shows.
     */
    private void setBrandListView(List<BrandModel.DataBean> brandList) {
        BaseRecyclerAdapter<BrandModel.DataBean> brandAdapter = new BaseRecyclerAdapter<BrandModel.DataBean>(this, brandList) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, BrandModel.DataBean item) {
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                recyclerViewHolder.getTextView(R.id.item_brand_name_tv).setText(item.getBrand_name());
                ImageView iconIv = recyclerViewHolder.getImageView(R.id.item_iv);
                // Glide is bound to this activity, so logo loads follow the activity's lifecycle;
                // the logo value is used as given by the model.
                Glide.with(BrandActivity.this).load(item.getBrand_logo()).into(iconIv);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_brand_rv;
            }
        };
        // The refresh colors are set again on every rebuild; calling this more than once has no
        // other effect here.
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLoadMoreLayout.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The name must be saved before leaving, since only the brand id is passed to the
                // model picker.
                brandName = brandList.get(position).getBrand_name();
                Intent intent = new Intent(BrandActivity.this, ModelSelectActivity.class);
                intent.putExtra("id", brandList.get(position).getId());
                startActivityForResult(intent, 201);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 matches the request code used when opening ModelSelectActivity.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            // The result holds the picked model name and the saved brand name: if the row named X
            // was tapped and the picker returns Y, the caller gets brandName X and modelName Y,
            // and this screen closes.
            Intent intent = new Intent();
            intent.putExtra("modelName", data.getStringExtra("modelName"));
            intent.putExtra("brandName", brandName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
