/*
 * Takes all of its WeChat callback handling from Umeng's WXCallbackActivity and adds nothing of
 * its own.
 */
package com.obnevia.know.knowingidentify.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	// 在这个页面处理微信客户端回调时不需要任何逻辑  
}
