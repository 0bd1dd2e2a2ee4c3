/*
 * Shows partner merchants in a three-column grid with pull-to-refresh, paged loading and keyword
 * search, and opens a merchant's link in TaobaoDetailActivity on tap. getCooperateList fetches
 * pages of 20 using the page field. Page 1 replaces list and rebuilds the adapter through
 * setRvView, and later pages append to list and notify the adapter. onRefresh resets page to 1,
 * onLoad increments it before fetching, and a search replaces list through getCooperate. Every
 * request is tagged with the activity and cancelled in onDestroy.
 */
package com.obnevia.know.knowingidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.model.CooperateModel;
import com.obnevia.know.knowingidentify.util.SystemUtils;
import com.obnevia.know.knowingidentify.view.DividerItemDecoration;
import com.pelroto.refreshloadmorelib.adapter.BaseRecyclerAdapter;
import com.pelroto.refreshloadmorelib.adapter.RecyclerViewHolder;
import com.pelroto.refreshloadmorelib.view.SwipeRefreshLoadMoreLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商家查询
 */
public class MerchantQueryActivity extends BaseActivity implements SwipeRefreshLoadMoreLayout.OnRefreshListener,
		SwipeRefreshLoadMoreLayout.OnLoadMoreListener{

	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.search_tv)
	TextView searchTv;
	@BindView(R.id.swipelayout)
	SwipeRefreshLoadMoreLayout swipeRefreshLoadMoreLayout;
	@BindView(R.id.cooperate_et)
	EditText cooperateEt;
	@BindView(R.id.spin_kit)
	SpinKitView spinKit;
	@BindView(R.id.bottom_anim_layout)
	LinearLayout bottomAnimLayout;
	/**
	 * One-based index sent as pageindex. A value of 1 means replace the list; anything higher
	 * means append to it.
	 */
	private int page = 1;
	/**
	 * Shared by the adapter built in setRvView and by the item click listener, which indexes it by
	 * position. It is null until the first reply arrives.
	 */
	private List<CooperateModel.DataBean> list=null;
	private BaseRecyclerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_query);
		ButterKnife.bind(this);
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		swipeRefreshLoadMoreLayout.setLayoutManager(manager);
		swipeRefreshLoadMoreLayout.setOnLoadMoreListener(this);
		swipeRefreshLoadMoreLayout.setOnRefreshListener(this);
		swipeRefreshLoadMoreLayout.setIsSwipeRefresh(true);
		swipeRefreshLoadMoreLayout.setItemDecoration(new DividerItemDecoration(this));
		swipeRefreshLoadMoreLayout.setSwipeRefreshLayoutColor(getResources().getColor(R.color.colorAccent));
		getCooperateList();
	}

	@OnClick({R.id.back_iv, R.id.search_tv})
	public void butterKnifeOnClick(View view) {
		switch (view.getId()) {
			case R.id.back_iv:
				finish();
				break;
			case R.id.search_tv:
				// Any non-empty text, spaces included, is sent as the search key. Empty text shows
				// a Snackbar instead.
				String keyword = cooperateEt.getText().toString();
				if(keyword!=null&&keyword.length()>0){
					getCooperate(keyword);
				}else{
					Snackbar.make(swipeRefreshLoadMoreLayout,"搜索内容不能为空",Snackbar.LENGTH_SHORT).show();
				}
				SystemUtils.autoInputmethod(this);
				break;
			default:
				break;
		}
	}
	/**
	 * Search results replace list and rebuild the adapter. page is left unchanged here. The results
	 * come whole, so load-more is off until a refresh brings the catalogue back.
	 */
	private void getCooperate(String key) {
		swipeRefreshLoadMoreLayout.setRefreshing(true);
		swipeRefreshLoadMoreLayout.setLoadMore(false);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("search_key",key);
		JSONObject jsonObject = new JSONObject(paramsMap);
		PostRequest request = OkGo.<CooperateModel>post("https://appraisal.example/appraisalsysws/services/admin/wxGetCooperate")//
				.tag(this);
		request.upJson(jsonObject).execute(new JsonCallback<CooperateModel>(CooperateModel.class){
			@Override
			public void onSuccess(Response<CooperateModel> response) {
					Log.i("com.pelroto.test.hh",response.body().getData().toString());
					swipeRefreshLoadMoreLayout.setRefreshing(false);
					list=response.body().getData();
					setRvView();
			}
		});
	}
	/**
	 * Builds a new adapter over the current list on every call rather than swapping its data; both
	 * the page-1 path and the search path use this. Each cell's image is forced to 220 by 220
	 * pixels, and a placeholder shows while the logo loads.
	 */
	private void setRvView() {
		adapter=new BaseRecyclerAdapter<CooperateModel.DataBean>(this,list) {
			@Override
			public void bindData(RecyclerView.ViewHolder holder, int position, CooperateModel.DataBean item) {
				RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
				// The cast requires item_merchant_gv to place item_iv inside a LinearLayout.
				LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) viewHolder.getImageView(R.id.item_iv).getLayoutParams();
				layoutParams.width=220;
				layoutParams.height=220;
				viewHolder.getImageView(R.id.item_iv).setLayoutParams(layoutParams);
				viewHolder.getTextView(R.id.item_name_tv).setText(item.getCooperate_name());
				GlideApp.with(mContext).load(item.getCooperate_logo()).fitCenter().placeholder(R.mipmap.default_loading).into(viewHolder.getImageView(R.id.item_iv));
			}

			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.item_merchant_gv;
			}
		};
		swipeRefreshLoadMoreLayout.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Cells with an empty or missing link do nothing when tapped.
				if(!TextUtils.isEmpty(list.get(position).getCooperate_link())) {
					Intent intent = new Intent(MerchantQueryActivity.this, TaobaoDetailActivity.class);
					intent.putExtra("url", list.get(position).getCooperate_link());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Example: after two onLoad calls page is 3, so the body is pageindex "3" with pagesize "20",
	 * and the reply is appended to list.
	 */
	private void getCooperateList() {
		swipeRefreshLoadMoreLayout.setRefreshing(true);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("pageindex", page+"");
		paramsMap.put("pagesize", "20");
		JSONObject jsonObject = new JSONObject(paramsMap);
		PostRequest request = OkGo.<CooperateModel>post("https://appraisal.example/appraisalsysws/services/admin/wxGetCooperateList")//
				.tag(this);
		request.upJson(jsonObject).execute(new JsonCallback<CooperateModel>(CooperateModel.class) {
			@Override
			public void onSuccess(Response<CooperateModel> response) {
				swipeRefreshLoadMoreLayout.setRefreshing(false);
				if (page == 1) {
					list=response.body().getData();
					setRvView();
				} else {
					// Later pages keep the existing adapter. notifyDataSetChanged redraws the
					// grid, and then the footer animation that onLoad showed is hidden.
					list.addAll(response.body().getData());
					adapter.notifyDataSetChanged();
					swipeRefreshLoadMoreLayout.loadMoreFinish();
					bottomAnimLayout.setVisibility(View.GONE);
				}
			}
		});
	}
	@Override
	public void onLoad() {
		// page is incremented before the request because getCooperateList reads the field when it
		// builds the body.
		page++;
		getCooperateList();
		swipeRefreshLoadMoreLayout.startLoadMore();
		bottomAnimLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes the reply replace list, and load-more is turned back on
		// because a search turns it off.
		page = 1;
		swipeRefreshLoadMoreLayout.setRefreshing(true);
		swipeRefreshLoadMoreLayout.setLoadMore(true);
		getCooperateList();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending replies so they do not reach the grid after the screen is gone.
		OkGo.getInstance().cancelTag(this);
	}
}
