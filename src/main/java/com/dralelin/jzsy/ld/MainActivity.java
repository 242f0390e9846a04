/*
 * Runs a game page inside an X5 WebView after a chain of logins: onCreate starts SDK
 * initialisation, the init callback starts the SDK login, and the login callback sends uid,
 * timestamp and sign to the login URL. A reply with code 0 supplies the home URL, and only then is
 * initWebView called. A splash image and a loading dialog cover the screen from onCreate until the
 * first page finishes loading, or until the login request ends without a page. Page script reaches
 * the SDK for payment and role reporting, and triggers screenshots, through the JsBridge object.
 * On API 21 and above the WebView's requests pass through a shared cache interceptor, and the two
 * wrapper classes translate between the X5 and platform request and response types.
 */
package com.dralelin.jzsy.ld;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralelin.jzsy.ld.log.LogUtil;
import com.ld.sdk.PayInfo;
import com.ld.sdk.InitParams;
import com.ld.sdk.RoleInfo;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.account.manager.AccountCallback;
import com.ld.sdk.account.manager.ResultCallback;
import com.ld.sdk.account.manager.ResultListener;
import com.ld.sdk.account.manager.SessionCallback;
import com.ld.sdk.account.manager.StatusCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {
    private final static String TAG = LogUtil.TAG;
    private ProgressDialog loadingDialog;
    /**
     * Stays null until a login reply with code 0 reaches initWebView; onDestroy checks for null
     * before tearing it down.
     */
    private X5WebView webView;
    private ImageView splashView;
    /**
     * Filled in only by a successful login reply, as "https:" followed by the reply's url field.
     * It stays at its initial value if login fails.
     */
    private String mHomeUrl = "";
    /**
     * The system property game.login.url, when set, replaces the built-in login endpoint that
     * requestLogin sends the SDK credentials to.
     */
    private String mLoginUrl = System.getProperty("game.login.url", "https://game.dralelin.com/Sdk/CQLL/Leidiancq/login");


    /**
     * Called only from the login reply handler once mHomeUrl is set. It wires the bridge and the
     * client before loading the page, so the first load already sees both.
     */
    private void initWebView() {

        webView = findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.TRANSPARENT);
        //设置缩放为25%
        webView.setInitialScale(25);
        // Page script reaches JsBridge as androidObject. It is registered before loadUrl so that
        // it is available to the first page.
        webView.addJavascriptInterface(new JsBridge(), "androidObject");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations; hiding an already
                // hidden splash has no further effect.
                splashView.setVisibility(View.INVISIBLE);
                // Only the first finished page finds the dialog showing. Later pages fail the
                // isShowing check, and a finishing activity is never asked to dismiss it.
                if (MainActivity.this != null && !MainActivity.this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.debug(TAG, "onPageStarted URL==" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // On API 21+ the cache interceptor answers with a platform response, which
                // ResponseWrapper turns into the X5 type. A null answer stays null, so the WebView
                // fetches that resource itself.
                if (Build.VERSION.SDK_INT >= 21) {
                    return ResponseWrapper.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Same path for the request-object overload: the X5 request is wrapped as a
                // platform WebResourceRequest before the interceptor sees it.
                if (Build.VERSION.SDK_INT >= 21) {
                    return ResponseWrapper.wrap(WebViewCacheInterceptorInst.getInstance().interceptRequest(RequestWrapper.wrap(request)));
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

        });
        // 加载你的URL
        webView.loadUrl(mHomeUrl);
        // Gives the cache interceptor the same URL together with the WebView's own user-agent
        // string.
        WebViewCacheInterceptorInst.getInstance().loadUrl(mHomeUrl, webView.getSettings().getUserAgentString());

    }

    /**
     * Exchanges the SDK login result for the game's home URL. The three values arrive unchanged
     * from the SDK login callback, whatever status code that callback reported.
     */
    private void requestLogin(String uid, String timestamp, String sign) {
        //发送请求，进入首页
        RequestParams params = new RequestParams(mLoginUrl);
        params.addBodyParameter("uid", uid);//游戏用户uid
        params.addBodyParameter("timestamp", timestamp);//sdk返回时间戳
        params.addBodyParameter("sign", sign);//sdk返回签名
        Log.d("params", params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only logs. onFinished, which still runs afterwards, takes care of the loading
                // dialog.
                Log.i(TAG, "postTologinServer:===" + ex.toString());
            }

            @Override
            public void onSuccess(String result) {
                Log.d("result==============:", result);
                try {
                    Log.i(TAG, "result===" + result.toString());
                    JSONObject obj = new JSONObject(result);
                    // getInt also reads a quoted number such as "0". A reply that is not JSON or has
                    // no numeric code throws here; the catch below swallows it and no page is loaded.
                    int code = obj.getInt("code");
                    if (code == 0) {
                        // 远程地址
                        mHomeUrl = "https:" + obj.getString("url");
                        Log.i(TAG, "mHomeUrl===" + mHomeUrl);
                        initWebView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Without a game page nothing will dismiss the loading dialog, so it goes here and
                // the back key reaches the activity again.
                if (webView == null && !MainActivity.this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    Toast.makeText(MainActivity.this, "游戏登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LogUtil.setDebugEnabled(false);
        // 保持屏幕唤醒
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        splashView = findViewById(R.id.img_splash);
        splashView.setVisibility(View.VISIBLE);
        // Starts the asynchronous init, login and requestLogin chain that ends in initWebView. The
        // dialog below is shown in the meantime.
        this.sdkInit();//调用初始化SDK
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在加载中，请稍候...");
            loadingDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it stays up until onPageFinished dismisses it, or
            // until the game login ends without a page.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkFacade.getInstance().release(this);
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // The view is detached from its parent before destroy(), and then its script, page,
            // loading and clients are switched off so that no callback reaches this activity after
            // it is gone.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            if (webView != null) {
                webView.destroy();
            }
            webView = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SdkFacade.getInstance().showExitDialog(MainActivity.this, new ResultListener() {
                @Override
                public void onStatus(int code, String desc) {
                    if (code == 0){
                        finish();
                    }
                }
            });
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                if ("myjzsy://dralelin.jzsy".equals(intent.getData().toString()) == false
                        && isHomeSiteUri(intent.getData())) {
                    webView.loadUrl(intent.getData().toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHomeSiteUri(Uri uri) {
        Uri home = Uri.parse(mHomeUrl);
        String homeHost = home.getHost();
        return homeHost != null
                && homeHost.equalsIgnoreCase(uri.getHost())
                && home.getScheme() != null
                && home.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    @Override
    protected void onPause() {
        // Hides the SDK float window while the activity is paused; onResume shows it again.
        SdkFacade.getInstance().hideFloatWindow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        SdkFacade.getInstance().showFloatWindow(this);
        super.onResume();
    }

    /**
     * Its methods are called by page script through the androidObject name. Each parses a JSON
     * string, and a parse failure is only printed, so nothing reaches the SDK.
     */
    public class JsBridge {
        /**
         * @param orderJson 订单参数的json字符串，例如
         *                  {
         *                  "orderId":"xxxxx",
         *                  "productDesc":"xxxxx",
         *                  "productName":"xxxxx",
         *                  "roleId":"xxxxx",
         *                  "roleName":"xxxxx",
         *                  "amount":"0.01",
         *                  "serverName":"测试服",
         *                  "serverId":"456",
         *                  "productId":"xxxxx"
         *                  }
         */
        @JavascriptInterface
        public void ledianPay(String orderJson) {
            // optString never throws on a missing key: it supplies an empty string, so a partial
            // order still goes to the SDK. Only JSON that cannot be parsed stops the payment.
            try {
                LogUtil.debug(TAG, "json:===" + orderJson);
                JSONObject obj = new JSONObject(orderJson);
                PayInfo order = new PayInfo();
                order.orderId = obj.optString("orderId");
                order.amount = obj.optString("amount");
                order.productId = obj.optString("productId");
                order.productDesc = obj.optString("productDesc");
                order.productName = obj.optString("productName");
                order.roleId = obj.optString("roleId");
                order.roleName = obj.optString("roleName");
                order.serverId = obj.optString("serverId");
                order.serverName = obj.optString("serverName");
                // The payment result is only logged and is not passed back to the page.
                SdkFacade.getInstance().pay(MainActivity.this, order, new SessionCallback() {
                    @Override
                    public void callback(int code, String uid, String data, String timestamp, String desc) {
                        Log.i(TAG, "code:" + code + " uid: " + uid + " timestamp " + timestamp + " decs " + desc);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void screenshot() {
            // Bridge calls arrive on a background thread; the views are drawn on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCapture();
                }
            });
        }

        @JavascriptInterface
        public void submitInfo(String roleJson) {
            // Same parse-and-forward pattern as ledianPay, with missing keys becoming empty
            // strings.
            try {
                LogUtil.debug(TAG, "json:===" + roleJson);
                JSONObject obj = new JSONObject(roleJson);
                RoleInfo info = new RoleInfo();
                info.uid = obj.optString("uid");
                info.serverId = obj.optString("serverId");
                info.serverName = obj.optString("serverName");
                info.roleId = obj.optString("roleId");
                info.roleName = obj.optString("roleName");
                info.roleType = obj.optString("roleType");
                info.level = obj.optString("level");
                info.money = obj.optString("money");
                info.partyName = obj.optString("partyName");
                obj.optInt("vipLevel");
                obj.optInt("powerNum");
                // The SDK's status for the role report is only logged.
                SdkFacade.getInstance().submitRoleInfo(MainActivity.this, info, new StatusCallback() {
                    @Override
                    public void callback(int code, String desc) {
                        Log.i(TAG, "登录角色, code(" + code + ") desc:" + desc);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 保存图片到指定路径
     *
     * @param bitmap 被保存的bitmap对象
     */
    public void saveToLocal(Bitmap bitmap) {

        //图片保存的指定目录
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Screenshots go to a coinrise folder at the root of external storage, which is created on
        // first use.
        File appDir = new File(storePath, "coinrise");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //获取时间，给图片命名
        long currentTime = System.currentTimeMillis();
        // File names carry the local time down to the second, so two captures in the same second
        // share a name and the later one overwrites the earlier.
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date curDate = new Date(currentTime);
        String time = yyyyMMdd.format(curDate);
        String fileName = time + ".jpg";
        File file = new File(appDir, fileName);


        FileOutputStream outputStream = null;
        // Write errors are only printed, and no toast is shown for them. The success toast runs on
        // the UI thread because startCapture is posted there.
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();

            //通知系统刷新图库，显示图片
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Toast.makeText(MainActivity.this, "图片已保存至相册", Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not compress or flush threw.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The init callback starts sdkLogin whatever code it receives, so login is attempted even
     * after a failed init.
     */
    public void sdkInit() {
        InitParams params = new InitParams();
        params.gameId = "YOUR_APP_ID";
        params.channelId = "YOUR_CHANNEL_ID";
        params.sunChannelId = "YOUR_SUB_CHANNEL_ID";
        params.appSecret = "YOUR_APP_SECRET";
        SdkFacade.getInstance().init(this, params, new ResultCallback() {
            @Override
            public void callback(int code, String desc) {
                Log.i(TAG, "demo:初始化返回--code: " + code + " ,desc: " + desc);
                sdkLogin();
            }
        });
    }

    /**
     * uid, timestamp and sign are forwarded to requestLogin whatever the login code was; the
     * server reply then decides whether a page loads.
     */
    public void sdkLogin() {
        SdkFacade.getInstance().login(MainActivity.this, new AccountCallback() {
            @Override
            public void callback(int code, String uid, String timestamp, String sign, String desc) {
                Log.i(TAG, "demo:登录返回--\ncode:" + code + "\nuid: " + uid +
                        "\ntimestamp:" + timestamp +
                        "\ndesc:" + desc);
                requestLogin(uid, timestamp, sign);
            }
        });
    }

    /**
     * Copies what the decor view currently shows, status bar included, and saves it as a JPEG. It
     * touches views, so callers run it on the UI thread.
     */
    public void startCapture() {
        Bitmap bmp = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        View view = getWindow().getDecorView().getRootView();
        view.setDrawingCacheEnabled(true);//允许当前窗口保存缓存信息,这样drawingCache才会自动创建，获取到DecorView显示出来的内容，包括状态栏
        view.buildDrawingCache();
        // The cache bitmap belongs to the view and goes away with destroyDrawingCache below, so an
        // independent copy is saved instead.
        bmp = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);//copy获取了DecorView的缓存
        saveToLocal(bmp);//保存图片
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
    }

    /**
     * Presents a platform WebResourceResponse as an X5 WebResourceResponse by forwarding each
     * getter. Instances come only from wrap, which maps null to null so that an unanswered request
     * keeps its meaning.
     */
    public static class ResponseWrapper extends WebResourceResponse {
        private android.webkit.WebResourceResponse response;
        private ResponseWrapper(android.webkit.WebResourceResponse response) {
            this.response = response;
        }
        public static ResponseWrapper wrap(android.webkit.WebResourceResponse response) {
            if (response == null)
                return null;
            return new ResponseWrapper(response);
        }

        @Override
        public InputStream getData() {
            return response.getData();
        }

        @Override
        public String getEncoding() {
            return response.getEncoding();
        }

        @Override
        public String getMimeType() {
            return response.getMimeType();
        }

        /**
         * These getters exist on the platform response only from API 21, which is why the wrapper
         * is only created under that version check.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public String getReasonPhrase() {
            return response.getReasonPhrase();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Map<String, String> getResponseHeaders() {
            return response.getResponseHeaders();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public int getStatusCode() {
            return response.getStatusCode();
        }
    }

    /**
     * The reverse adapter: it exposes an X5 request through the platform interface the cache
     * interceptor takes, forwarding every call. Unlike ResponseWrapper.wrap, its wrap does not
     * check for null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class RequestWrapper implements android.webkit.WebResourceRequest {
        private WebResourceRequest request;

        public static RequestWrapper wrap(WebResourceRequest webResourceRequest) {
            return new RequestWrapper(webResourceRequest);
        }

        private RequestWrapper(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public String getMethod() {
            return this.request.getMethod();
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return this.request.getRequestHeaders();
        }

        @Override
        public Uri getUrl() {
            return this.request.getUrl();
        }

        @Override
        public boolean hasGesture() {
            return this.request.hasGesture();
        }

        @Override
        public boolean isForMainFrame() {
            return this.request.isForMainFrame();
        }

        @Override
        public boolean isRedirect() {
            return this.request.isRedirect();
        }
    }

}
