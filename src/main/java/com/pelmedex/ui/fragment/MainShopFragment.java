/*
 * Loads AppUrl.shopUrl into the fragment's web view with JavaScript and DOM storage on; initView
 * reads the inherited view field, which must already hold the inflated layout.
 */
package com.pelmedex.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmedex.R;
import com.pelmedex.net.AppUrl;
import com.pelmedex.ui.BaseFragment;

/**
 * 商城：WebView 打开 AppUrl.shopUrl，页面内的跳转留在 WebView 里
 */
public class MainShopFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.main_shop_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this view rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppUrl.shopUrl);
    }
}
