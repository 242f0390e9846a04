/*
 * Keeps every link navigation inside the same WebView and records the URL of each finished page in
 * the page's currentUrl.
 */
package com.ld.sdk.account.ui.accountview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class VipWebViewClient extends WebViewClient {

    final LdVipPage page;

    VipWebViewClient(LdVipPage page)
    {
        super();
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        page.currentUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true keeps the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
