package com.obnevia.know.knowingidentify.activity;

/**
 * 新手介绍：打开启动方传来的链接
 */
public class NewIntroduceActivity extends WebPageActivity {

}
