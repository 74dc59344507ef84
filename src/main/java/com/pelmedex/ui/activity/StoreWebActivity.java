/*
 * Shows a web page inside this screen: the URL and a token both come from the launching Intent,
 * and the token is sent as a request header on the page's first load.
 */
package com.pelmedex.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城订单页：WebView 打开 extra "url"，用户 token 放在请求头 token 里，和接口请求一样
 */
public class StoreWebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_store_web;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A missing "token" extra puts null into this map, and the map goes only with this one
        // loadUrl call.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", getIntent().getStringExtra("token"));
        webView.loadUrl(getIntent().getStringExtra("url"), headers);
    }
}
