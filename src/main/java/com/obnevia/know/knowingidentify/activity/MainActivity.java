/*
 * Hosts four fragments in a pager driven by a bottom navigation bar, and checks on start which
 * role the signed-in user has. Tab taps and page changes both call resetToDefaultIcon and then set
 * the chosen item's selected icon, so only one tab shows a selected icon at a time. The shared
 * menuItem field carries the last checked item between the two listeners. onCreate wires the
 * listeners, fills the adapter and then sends two POST requests tagged with the activity;
 * onDestroy cancels them by that tag.
 */
package com.obnevia.know.knowingidentify.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Toast;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.adapter.ViewPagerAdapter;
import com.obnevia.know.knowingidentify.appraiser.AppraiserHomeActivity;
import com.obnevia.know.knowingidentify.callback.JsonCallback;
import com.obnevia.know.knowingidentify.fragment.HomeFragment;
import com.obnevia.know.knowingidentify.fragment.MyFragment;
import com.obnevia.know.knowingidentify.fragment.PublicFragment;
import com.obnevia.know.knowingidentify.fragment.PublishFragment;
import com.obnevia.know.knowingidentify.manager.ProfileManager;
import com.obnevia.know.knowingidentify.model.ReleaseMoneyModel;
import com.obnevia.know.knowingidentify.model.RoleModel;
import com.obnevia.know.knowingidentify.view.CustomMainViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	private BottomNavigationView bottomNavigationView;
	private CustomMainViewPager viewPager;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Last item checked by either listener. It is null until the first tap or page change, and in
	 * that case onPageSelected unchecks menu item 0 instead.
	 */
	private MenuItem menuItem;
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
	  = new BottomNavigationView.OnNavigationItemSelectedListener() {

		// Maps each menu id to page index 0–3. Returning true lets the bar mark the item checked.
		// An unknown id returns false, but the icons have already been reset by then.
		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			// Stored before the switch because setCurrentItem calls onPageSelected when the page
			// actually changes. That call resets the icons again and reassigns menuItem to the
			// item at the new position.
			menuItem=item;
			resetToDefaultIcon();
			switch (item.getItemId()) {
				case R.id.navigation_home:
					viewPager.setCurrentItem(0);
					item.setIcon(R.drawable.tabbar_h_selected);
					return true;
				case R.id.navigation_publish:
					viewPager.setCurrentItem(1);
					item.setIcon(R.drawable.tabbar_publish_selected);
					return true;
				case R.id.navigation_public:
					viewPager.setCurrentItem(2);
					item.setIcon(R.drawable.tabbar_list_selected);
					return true;
				case R.id.navigation_my:
					viewPager.setCurrentItem(3);
					item.setIcon(R.drawable.tabbar_my_selected);
					return true;
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
		bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

		// A null tint list keeps the drawables' own colours, so the swap between selected and
		// unselected icons stays visible instead of being tinted over.
		bottomNavigationView.setItemIconTintList(null);
		viewPager = (CustomMainViewPager)findViewById(R.id.vp);
		viewPager.setNoScroll(true);
		// With four pages, no page is ever more than three away, so a limit of four keeps every
		// fragment alive while switching tabs.
		viewPager.setOffscreenPageLimit(4);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The position is used directly as a menu index, so the menu order must match the
				// fragment list built in onCreate.
				resetToDefaultIcon();
				if(menuItem!=null)
				menuItem.setChecked(false);
				else
					bottomNavigationView.getMenu().getItem(0).setChecked(false);
				menuItem = bottomNavigationView.getMenu().getItem(position);
				menuItem.setChecked(true);
				if(position==0){

					menuItem.setIcon(R.drawable.tabbar_h_selected);
				}else if(position==1){

					menuItem.setIcon(R.drawable.tabbar_publish_selected);
				}else if(position==2){

					menuItem.setIcon(R.drawable.tabbar_list_selected);
				}else if(position==3){

					menuItem.setIcon(R.drawable.tabbar_my_selected);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		// The order here fixes the page indices 0–3 that both listeners rely on: home, publish,
		// public, my.
		List<Fragment> list=new ArrayList<Fragment>();
		list.add(HomeFragment.newInstance());
		list.add(PublishFragment.newInstance());
		list.add(PublicFragment.newInstance());
		list.add(MyFragment.newInstance());
		viewPagerAdapter.setList(list);
		// The pager starts at page 0 without firing onPageSelected, so the home icon has to be set
		// to selected by hand.
		bottomNavigationView.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.tabbar_h_selected);
		// Both requests are sent at once, and their replies arrive later through their callbacks.
		getReleaseMoney();
		getRoleRequest();
	}

	private void resetToDefaultIcon() {
		bottomNavigationView.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.tabbar_h_unselected);
		bottomNavigationView.getMenu().findItem(R.id.navigation_publish).setIcon(R.drawable.tabbar_publish_unselected);
		bottomNavigationView.getMenu().findItem(R.id.navigation_public).setIcon(R.drawable.tabbar_list_unselected);
		bottomNavigationView.getMenu().findItem(R.id.navigation_my).setIcon(R.drawable.tabbar_my_unselected);
	}

	/**
	 * Switches to the publish page; onPageSelected then updates the bar to match.
	 */
	public void setTab(){
		viewPager.setCurrentItem(1);
	}
	/**
	 * Posts the stored user serial as JSON. If the code is 0, status is "1" and the role is "2",
	 * it stores the role id and moves to AppraiserHomeActivity. If the code is 0 and the status is
	 * anything else, it shows the blocking dialog. A non-zero code shows the server message, and
	 * status "1" with any other role leaves the user here.
	 */
	private void getRoleRequest() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("user_serial",ProfileManager.getInstance().getUserSerial(this));
		JSONObject jsonObject = new JSONObject(paramsMap);
		PostRequest request = OkGo.<RoleModel>post("https://appraisal.example/appraisalsysws/services/admin/wxGetRole")//
				.tag(this);
		request.upJson(jsonObject).execute(new JsonCallback<RoleModel>(RoleModel.class){
			@Override
			public void onSuccess(Response<RoleModel> response) {
				if(response.body().getCode()==0) {
					if("1".equals(response.body().getData().getUser_status())){
						if("2".equals(response.body().getData().getRole_id())){
							//评估师
							startActivity(new Intent(MainActivity.this,AppraiserHomeActivity.class));
							ProfileManager.getInstance().setRoleId(MainActivity.this,response.body().getData().getRole_id());
							// Finishing removes this screen, so pressing back from the appraiser
							// screen does not return to it.
							finish();
						}
					}else{
						//账号被冻结
						showAccountExceptionDialog();
					}
				}else {
					Toast.makeText(MainActivity.this,response.body().getMsg(),Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(Response<RoleModel> response) {
				super.onError(response);
			}
		});
	}

	/**
	 * The dialog cannot be cancelled, so its only way out is the button, which finishes the
	 * activity.
	 */
	private void showAccountExceptionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("提示");
		builder.setMessage("账户被冻结，请联系官方客服，旺旺号：示例客服");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setCancelable(false);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Sends an empty JSON body. FIRST_CACHE_THEN_REQUEST under the key release_tips first passes
	 * any stored reply to onCacheSuccess, then passes the network reply to onSuccess. The only
	 * visible effect is a toast of the message when the code is non-zero.
	 */
	private void getReleaseMoney() {
		Map<String, Object> paramsMap = new HashMap<>();
		JSONObject jsonObject = new JSONObject(paramsMap);
		PostRequest request = OkGo.<ReleaseMoneyModel>post("https://appraisal.example/appraisalsysws/services/admin/getReleaseMoney")//
			.tag(this)
		.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
		.cacheKey("release_tips");
		request.upJson(jsonObject).execute(new JsonCallback<ReleaseMoneyModel>(ReleaseMoneyModel.class){
			@Override
			public void onSuccess(Response<ReleaseMoneyModel> response) {
				if(response.body().getCode()!=0) {
					Toast.makeText(MainActivity.this,response.body().getMsg(),Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCacheSuccess(Response<ReleaseMoneyModel> response) {
				super.onCacheSuccess(response);
			}

			@Override
			public void onError(Response<ReleaseMoneyModel> response) {
				super.onError(response);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity, so pending replies are not delivered to
		// a finished screen.
		OkGo.getInstance().cancelTag(this);
	}
}
