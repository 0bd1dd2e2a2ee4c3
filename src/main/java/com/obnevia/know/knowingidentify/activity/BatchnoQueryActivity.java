/*
 * Searches appraisal records by batch number and shows them in a two-column grid. The search
 * button sends the typed text to batchnoQuery, which posts one query and hands the returned list
 * to setRvView. setRvView builds a fresh adapter for each result and wires item clicks to
 * IdentifyResultActivity. The refreshing indicator turns on when a query starts and off in both
 * callbacks, and onDestroy cancels any query still running.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.model.AppraisalContentInfo;
import com.obnevia.know.knowingidentify.util.SystemUtils;
import com.obnevia.know.knowingidentify.view.DividerItemDecoration;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BatchnoQueryActivity extends BaseActivity implements SwipeRefreshLoadMoreLayout.OnRefreshListener, SwipeRefreshLoadMoreLayout.OnLoadMoreListener {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.cooperate_et)
    EditText cooperateEt;
    @BindView(R.id.swipelayout)
    SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
    /**
     * Replaced on every successful search, so it holds the list from the latest response.
     */
    private BaseRecyclerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batchno_query);
        ButterKnife.bind(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        swipeRefreshLoadMoreLayout.setLayoutManager(gridLayoutManager);
        swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
        swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
        // Pull-to-refresh is turned off here, so only batchnoQuery drives the refreshing
        // indicator.
        swipeRefreshLoadMoreLayout.setIsSwipeRefresh(false);
        swipeRefreshLoadMoreLayout.setItemDecoration(new DividerItemDecoration(this));
        swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
    }

    @OnClick({R.id.back_iv, R.id.search_tv})
    public void butterKnifeOnClick(View view) {
        // Handles both clicks bound in the view binding: the back icon closes the screen and the
        // search text runs a query.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                String cooperate = cooperateEt.getText().toString();
                // Empty input shows a snackbar instead of sending a query.
                if (cooperate != null && cooperate.length() > 0) {
                    batchnoQuery(cooperate);
                } else {
                    Snackbar.make(swipeRefreshLoadMoreLayout, "搜索内容不能为空", Snackbar.LENGTH_SHORT)
                            .show();
                }
                // Reached on both branches, after the query is sent or after the empty-input
                // snackbar is shown.
                SystemUtils.autoInputmethod(this);
                break;
        }
    }


    private void batchnoQuery(String cooperate) {
        swipeRefreshLoadMoreLayout.setRefreshing(true);
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Asks for appraisal type "1" records with this batch number, newest first, as page 1 with
        // a page size of 100; no later page is ever requested here.
        paramsMap.put("batch_no", cooperate);
        paramsMap.put("appraisal_type", "1");
        paramsMap.put("orderby", "create_date desc");
        paramsMap.put("pageindex", "1");
        paramsMap.put("pagesize", "100");
        JSONObject jsonObject = new JSONObject(paramsMap);

        OkGo.<AppraisalContentInfo>post("https://api.appraisal.example/appraisalsysws/services/admin/wxGetUserRelease")
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<AppraisalContentInfo>(AppraisalContentInfo.class) {

                    @Override
                    public void onSuccess(Response<AppraisalContentInfo> response) {
                        Log.i("com.pelroto.test.hh", response.body().getData().toString());
                        // The indicator is stopped before the grid is rebuilt from the response
                        // list.
                        swipeRefreshLoadMoreLayout.setRefreshing(false);
                        setRvView(response.body().getData().getList());
                    }

                    @Override
                    public void onError(Response<AppraisalContentInfo> response) {
                        super.onError(response);
                        // On failure the indicator stops and a snackbar appears, while the grid
                        // keeps whatever it showed before.
                        swipeRefreshLoadMoreLayout.setRefreshing(false);
                        Snackbar.make(swipeRefreshLoadMoreLayout, "访问异常，请稍后重试", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }


    private void setRvView(final List<AppraisalContentInfo.DataBean.ListBean> list) {
        // The list is captured as final so the click listener below indexes the same list the
        // adapter displays.
        adapter = new BaseRecyclerAdapter<AppraisalContentInfo.DataBean.ListBean>(BatchnoQueryActivity.this, list) {
            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position, AppraisalContentInfo.DataBean.ListBean item) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)viewHolder.getImageView(R.id.item_iv).getLayoutParams();
                // Each image is made square at half the screen width less 60 pixels; on a
                // 1080-pixel screen, (1080 - 60) / 2 = 510 pixels per side.
                layoutParams.width=(mScreenWidth-60)/2;
                layoutParams.height=(mScreenWidth-60)/2;
                viewHolder.getImageView(R.id.item_iv).setLayoutParams(layoutParams);
                viewHolder.getTextView(R.id.item_tv).setText(item.getBrand());
                GlideApp.with(mContext)
                        .load(item.getAppearance_pic()+ConstantConfig.PIC_PARAMS)
                        .placeholder(R.mipmap.default_loading)
                        .into(viewHolder.getImageView(R.id.item_iv));

                // Status "0" shows the waiting label and every other value hides it, which also
                // resets rows recycled from an earlier item.
                if (item.getAppraisal_status().equals("0")){
                    viewHolder.getTextView(R.id.item_statuc_tv).setText("等待鉴定");
                    viewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.VISIBLE);
                }else {
                    viewHolder.getTextView(R.id.item_statuc_tv).setVisibility(View.GONE);
                }

                // Result 1 shows the true icon and 2 the false icon; any other value clears the
                // image so a recycled row keeps no stale icon.
                if (item.getAppraisal_result()==1){
                    viewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_true_icon);
                }else if (item.getAppraisal_result()==2){
                    viewHolder.getImageView(R.id.item_status_iv).setImageResource(R.mipmap.item_false_icon);
                }else {
                    viewHolder.getImageView(R.id.item_status_iv).setImageBitmap(null);
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_public_gv;
            }
        };
        swipeRefreshLoadMoreLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(BatchnoQueryActivity.this, IdentifyResultActivity.class);
                // The item is passed as a Serializable extra under "shoesInfo", so ListBean must
                // implement Serializable or this cast throws.
                intent.putExtra("shoesInfo", (Serializable) list.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so a pending search stops instead of updating
        // the views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
