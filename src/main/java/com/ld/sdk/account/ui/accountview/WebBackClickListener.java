/*
 * Click handler that takes the WebView back one page when it has history; with no history the
 * click does nothing.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;
import android.webkit.WebView;

class WebBackClickListener implements View.OnClickListener {
    final WebView webView;

    WebBackClickListener(QQGroupPageView pageView, WebView webView) {
        this.webView = webView;
    }

    public void onClick(View v) {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }
}
