package com.obnevia.know.knowingidentify.activity;

/**
 * 合作商家页面：打开商家查询页传来的链接
 */
public class TaobaoDetailActivity extends WebPageActivity {

}
