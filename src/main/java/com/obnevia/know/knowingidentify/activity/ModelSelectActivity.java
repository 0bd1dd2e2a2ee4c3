/*
 * Loads shoe-model entries for a parent id passed in the launching intent, lists them vertically
 * with an alphabet side index, and returns the tapped entry's brand name to the caller. onCreate
 * reads the "id" extra and starts a POST whose JSON body carries it. The success callback hands
 * the data to initView, which builds the list and wires both listeners. Errors show a short
 * Snackbar, and the back image finishes without setting a result.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.ShoesModelAdapter;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.model.ShoesInfoModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModelSelectActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    private RecyclerView rvContacts;
    private ShoesModelAdapter adapter;
    private WaveSideBar sideBar;
    /**
     * Parent id from the intent; if the extra is absent, "" + id sends the text "null".
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_select);
        // Must follow setContentView so back_iv exists in the inflated layout and backIv is filled
        // before its listener is attached.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        Log.i("com.sample.test.h",""+id);
        // The request is asynchronous, so the list stays empty until the success callback runs
        // initView.
        getModelList();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * The list is captured by both listeners, so index lookups and clicks use the same positions
     * the adapter shows.
     */
    private  void initView(final List<ShoesInfoModel.DataBean> list){
        rvContacts = (RecyclerView)findViewById(R.id.rv_contacts);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(mLayoutManager);
        adapter = new ShoesModelAdapter(list, R.layout.item_model_rv);
        rvContacts.setAdapter(adapter);
        /**
         * 设置索引
         */
        sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans for the first entry whose uppercased initial equals the tapped letter;
                // with initials a, b, B and index "B", it scrolls to position 1. If nothing
                // matches, nothing scrolls.
                for (int i = 0; i < list.size(); i++) {
                    Log.i("com.sample.test.haha", index);
                    if (list.get(i).getInitial().toUpperCase().equals(index)) {
                        //滚动到相应position的item
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i,0);
                        return;
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new ShoesModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry's brand_name goes back under "modelName" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("modelName",list.get(position).getBrand_name());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getModelList() {
        Map<String, String> params = new HashMap();
        params.put("brand_parent", "" + id);
        // For id "12" the body is {"brand_parent":"12"}.
        JSONObject jsonObject = new JSONObject(params);
        // Tagging with the activity lets its requests be cancelled by tag, and NO_CACHE fetches
        // fresh data on each open.
        OkGo.<ShoesInfoModel>post("https://api.example/appraisalsysws/services/admin/wxGetBrand")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject)
                .execute(new JsonCallback<ShoesInfoModel>(ShoesInfoModel.class) {
                    @Override
                    public void onSuccess(Response<ShoesInfoModel> response) {
                        initView(response.body().getData());

                    }

                    @Override
                    public void onCacheSuccess(Response<ShoesInfoModel> response) {
                        super.onCacheSuccess(response);
                    }

                    @Override
                    public void onError(Response<ShoesInfoModel> response) {
                        super.onError(response);
                        // rvContacts is only assigned after a successful load
                        Snackbar.make(findViewById(R.id.rv_contacts), "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
                    }

                });

    }

}
