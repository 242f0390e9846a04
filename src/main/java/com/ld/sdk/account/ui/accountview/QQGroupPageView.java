/*
 * Customer-service page that chooses one of two layouts once, at construction. In landscape on a
 * display at least 1600 pixels wide, it shows a QQ contact number with a copy button. Otherwise it
 * shows an embedded web page with a back icon. The number comes from the init result, with a fixed
 * fallback, and the web page's events go to QQGroupWebViewClient.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.util.ResourceUtil;
import com.ld.sdk.core.AccountManager;

public class QQGroupPageView extends BaseAccountView {

    private boolean landscape;

    public QQGroupPageView(Activity activity) {
        super(activity);
        initLayout(activity);
    }

    @Override
    public void clear() {

    }

    @Override
    public String getTitle() {
        return "客服";
    }

    private void initLayout(Activity activity){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(getResources().getIdentifier("ld_qq_group_page", "layout", activity.getPackageName()), this);
        // Orientation is read once, so this view does not rebuild its layout on rotation.
        landscape = getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
        View qdLayout = ResourceUtil.findView(activity,"qidian_layout",root);
        View qrLayout = ResourceUtil.findView(activity,"qr_code_layout",root);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a landscape screen 1920 pixels wide takes the number branch. A landscape screen
        // 1280 pixels wide, or any portrait screen, takes the web branch.
        if(landscape && dm.widthPixels >= 1600){
            qrLayout.setVisibility(VISIBLE);
            qdLayout.setVisibility(GONE);
            showQqGroupLayout(activity,root);
        } else {
            qrLayout.setVisibility(GONE);
            qdLayout.setVisibility(VISIBLE);
            showWebLayout(activity,root);
        }
    }

    private void showQqGroupLayout(Activity activity,View root){
        String qq;
        TextView groupTextView = (TextView) ResourceUtil.findView(activity,"qq_group_text",root);
        TextView descText = (TextView) ResourceUtil.findView(activity,"desc_text",root);
        Button btn = (Button) ResourceUtil.findView(activity,"copy_group_number",root);
        descText.setText("如遇到账号问题，充值异常或其他游戏问题，请点击下方联系雷电官方客服咨询。");
        InitResult initResult = AccountManager.getInstance().getInitResult();
        // A null or empty QQ value in the init result falls back to the built-in number.
        if(initResult != null && initResult.qq != null
                && !initResult.qq.equals("")){
            qq = initResult.qq;
        } else {
            qq = "100000001";
        }
        groupTextView.setText("官方客服QQ：" + qq);
        btn.setText("复制QQ号");
        // The copy listener gets the same number shown in the text above.
        btn.setOnClickListener(new CopyQqClickListener(this,activity,qq));
    }

    private void showWebLayout(Context context, View root){
        WebView mWebView = (WebView) ResourceUtil.findView(context,"web_view",root);
        ImageView back = (ImageView) ResourceUtil.findView(context,"back_img",root);
        // The back icon is made visible only in portrait. In landscape it keeps the visibility the
        // layout gives it.
        if(!landscape){
            back.setVisibility(VISIBLE);
        }
        back.setOnClickListener(new WebBackClickListener(this,mWebView));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus(); //获取焦点
        //设置是否允许在WebView使用File协议
        webSettings.setAllowFileAccess(true);
        //设置是否允许WebView使用缩放的功能
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setGeolocationEnabled(true);
        // Every load bypasses the cache, so the page is fetched fresh each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);//去掉缩放按钮
        mWebView.loadUrl("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true");
        // QQGroupWebViewClient receives the back icon along with this view.
        mWebView.setWebViewClient(new QQGroupWebViewClient(this,back));
    }
}
