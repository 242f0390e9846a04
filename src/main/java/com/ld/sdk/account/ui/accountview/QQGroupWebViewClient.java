package com.ld.sdk.account.ui.accountview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

class QQGroupWebViewClient extends WebViewClient {

    final ImageView backView;

    QQGroupWebViewClient(QQGroupPageView pageView, ImageView backView) {
        this.backView = backView;
    }

    /**
     * Every link loads inside this same WebView instead of being handed off elsewhere.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        // The back image is hidden only for URLs that contain the fixed prefix below. On every
        // other page it stays visible.
        this.backView.setVisibility(url.contains("https://webpage.qidian.qq.com/2/chat-customer/h5/index.html?") ? View.INVISIBLE : View.VISIBLE);
    }

}
