/*
 * Builds a WebView with JavaScript enabled, registers VipJsBridge and VipWebViewClient, and defers
 * the first load to LoadUrlTask. setUrl builds the address from the current session. handleBack
 * lets the hosting dialog send the back key into the page's history.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ld.sdk.LdSdkManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.manager.ServerConfig;
import com.ld.sdk.util.ResourceUtil;

/**
 * 畅心会员: a web page on the user-centre host, which calls back through VipJsBridge.
 */
public class LdVipPage extends BaseAccountView {

    private WebView webView;

    Handler handler;
    String currentUrl;

    public LdVipPage(Activity activity, Handler handler) {
        super(activity);
        this.handler = handler;
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_vip_page_layout"), this);
        webView = (WebView) ResourceUtil.findView(activity, "web_view", root);
        webView.getSettings().setJavaScriptEnabled(true);
        // The second argument is the name page scripts use to reach the bridge object.
        webView.addJavascriptInterface(new VipJsBridge(this), "VipJsBridge");
        webView.setWebViewClient(new VipWebViewClient(this));
        // post queues the load on the UI thread, so it runs after the constructor has finished.
        webView.post(new LoadUrlTask(this, activity));
    }

    final void setUrl(Context context) {
        Session session = LdSdkManager.getInstance().getSession();
        // The context argument is not used. uid comes from sessionId and token from loginInfo,
        // both appended to the user-centre URL as plain text.
        webView.loadUrl(ServerConfig.getInstance().getUserCenterUrl() + "?uid=" + session.sessionId + "&token=" + session.loginInfo);
    }

    /**
     * Returns true when the page itself went back, so the dialog keeps this page.
     */
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public String getTitle() {
        return "畅心会员";
    }
}
