/*
 * Exposes two methods to page JavaScript: jumpKefu posts message 5 to the page's handler, and
 * jumpPage passes its code to LdSdkManager.showMessage.
 */
package com.ld.sdk.account.ui.accountview;

import android.webkit.JavascriptInterface;

import com.ld.sdk.LdSdkManager;

public class VipJsBridge {

    final LdVipPage page;

    public VipJsBridge(LdVipPage page)
    {
        this.page = page;
    }

    @JavascriptInterface
    public void jumpKefu()
    {
        page.handler.sendEmptyMessage(5);
    }

    @JavascriptInterface
    public void jumpPage(int pageCode)
    {
        LdSdkManager.getInstance().showMessage(pageCode);
    }
}
