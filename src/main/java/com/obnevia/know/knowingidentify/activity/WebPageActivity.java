/*
 * Shows a single page in a WebView with JavaScript on, below a back arrow that closes the screen.
 * The address is read once, from url().
 */
package com.obnevia.know.knowingidentify.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevia.know.knowingidentify.R;

/**
 * 网页：返回键与一个网页，由子类给出地址（默认为启动方传来的 url）
 */
public abstract class WebPageActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.webview)
    WebView   wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ButterKnife.bind(this);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient());//页面内的链接留在本页打开
        // url() is called during onCreate, so an override must not rely on state set after this
        // point.
        wv.loadUrl(url());
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String url() {
        // Subclasses that do not override this read the "url" string extra, which is null if the
        // starter set none.
        return getIntent().getStringExtra("url");
    }
}
