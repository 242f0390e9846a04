/*
 * Runs MainActivity under Robolectric against local SDK, pay, game login and push gateway servers.
 * Each test starts the activity and usually completes the SDK phone login the app triggers, then
 * waits for the game URL to load in the WebView. It then drives the JavaScript bridge, lifecycle
 * calls, intents or gateway pushes. Waiting is done by TestLooper stepping the main looper's clock
 * while server threads answer. Server addresses reach the app through ApiConfig and the
 * game.login.url system property.
 */
package com.dralelin.jzsy.ld;

import com.ld.sdk.TestLooper;
import com.ld.sdk.TestSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.jzsy.ld.log.LogUtil;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.charge.api.ApiConfig;
import com.ld.sdk.charge.response.ChargeRequest;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.dialog.NoticeDialog;
import com.ld.sdk.ui.dialog.TimeoutDialog;
import com.ld.sdk.ui.dialog.TipsDialog;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.GameLoginServer;
import stubs.PayBackend;
import stubs.PushGateway;
import stubs.SdkBackend;

/**
 * MainActivity as the app starts it, against the SDK backend, pay server and game login stand-ins; the login
 * page is used as a player does (phone number and the code the SMS stand-in sent).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SECRET = "YOUR_APP_SECRET";
    private static final String PHONE = "13800138000";

    private SdkBackend backend;
    private PayBackend pay;
    private GameLoginServer gameLogin;
    private PushGateway gateway;
    private FlyingBallService ballService;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // SDK singletons are reset first, so no account or session state carries over from an
        // earlier test.
        TestSdk.dropSingletons();
        backend = SdkBackend.start(SECRET);
        pay = PayBackend.start(SECRET);
        // The pay API base URL and the game login URL are pointed at the local servers before any
        // test builds the activity.
        ApiConfig.setBaseUrl(pay.baseUrl());
        gameLogin = new GameLoginServer(SECRET);
        System.setProperty("game.login.url", gameLogin.loginUrl());
        ballService = TestSdk.bindBall();
    }

    @After
    public void tearDown() throws Exception {
        // Tests that already destroyed the activity are skipped here, so destroy never runs twice.
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        System.clearProperty("game.login.url");
        gameLogin.stop();
        pay.stop();
        backend.stop();
        // Only the push test starts a gateway, so it may be null.
        if (gateway != null) {
            gateway.stop();
        }
    }

    private void await(BooleanSupplier done) {
        // Each round moves the main looper's clock on by 20 ms, so delayed posts run while
        // waiting.
        TestLooper.await(done, Duration.ofMillis(20));
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, and login() relies on the
        // SDK having started its login page by then.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Opens the login page the SDK asks for and logs in with a phone number and the code sent to it. */
    private Activity login() {
        // A one-element array lets the lambda hand back the intent it read. getNextStartedActivity
        // consumes that intent, so it is read only once.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        login.findViewById(R.id.phone_login).performClick();
        ((EditText) login.findViewById(R.id.phone_login_number)).setText(PHONE);
        login.findViewById(R.id.phone_login_get_code).performClick();
        // The code is sent by a background request, so the looper runs until the backend has
        // recorded one for this number.
        await(() -> backend.lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.phone_login_code)).setText(backend.lastSmsCode(PHONE));
        login.findViewById(R.id.phone_login_submit).performClick();
        return login;
    }

    /** The system WebView inside the X5 one (the X5 core is absent under Robolectric). */
    private WebView page() {
        // getView returns the wrapped system WebView, whose shadow records loaded URLs and
        // JavaScript interfaces.
        return (WebView) ((X5WebView) main.get().findViewById(R.id.web_view)).getView();
    }

    private String gameUrl() {
        // The expected game address joins the login server's port and the uid the backend gave
        // PHONE into the /game path on 127.0.0.1.
        return "https://127.0.0.1:" + gameLogin.port() + "/game?uid=" + backend.user(PHONE).get("uid");
    }

    private MainActivity.JsBridge startInGame() {
        start();
        login();
        await(() -> shadowOf(page()).getLastLoadedUrl() != null);
        // The bridge is the object MainActivity registered under the name androidObject.
        return (MainActivity.JsBridge) shadowOf(page()).getJavascriptInterface("androidObject");
    }

    @Test
    public void startLogsInAndLoadsTheGameUrlSplashHidesWhenPageFinishes() throws Exception {
        MainActivity activity = start();
        // loadingDialog is a private field, so it is read by reflection.
        ProgressDialog loading = ReflectionHelpers.getField(activity, "loadingDialog");
        assertTrue(loading.isShowing());
        Activity login = login();
        await(() -> shadowOf(page()).getLastLoadedUrl() != null);

        Map<String, String> sent = gameLogin.lastParams;
        String uid = (String) backend.user(PHONE).get("uid");
        assertEquals(uid, sent.get("uid"));
        // The sign sent to the game login server is MD5 over uid, then timestamp, then SECRET, as
        // 32 lowercase hex digits. %032x keeps leading zeros, so a digest starting with byte 0x0a
        // yields 0a rather than a.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((uid + sent.get("timestamp") + SECRET).getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.get("sign"));
        assertTrue(login.isFinishing());
        assertEquals(gameUrl(), shadowOf(page()).getLastLoadedUrl());
        View splash = activity.findViewById(R.id.img_splash);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_view).getVisibility());
        // Both the WebView and the splash are visible at this point, because the splash stays over
        // the page until it finishes loading.
        assertEquals(View.VISIBLE, splash.getVisibility());

        // onPageFinished is called by hand because the shadow WebView never loads the page itself.
        shadowOf(page()).getWebViewClient().onPageFinished(page(), gameUrl());
        assertEquals(View.INVISIBLE, splash.getVisibility());
        assertFalse(loading.isShowing());
    }

    @Test
    public void nonZeroLoginServerCodeLoadsNothing() throws Exception {
        // The game login server is rebuilt with a secret the app does not share, so the app's sign
        // does not match and the answer code is non-zero.
        gameLogin.stop();
        gameLogin = new GameLoginServer("another-secret");
        System.setProperty("game.login.url", gameLogin.loginUrl());
        MainActivity activity = start();
        login();
        // A log line starting with result=== marks that the game login answer has been handled.
        await(() -> ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(l -> l.msg.startsWith("result===")));
        assertNull(shadowOf(page()).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_splash).getVisibility());
    }

    @Test
    public void unreachableLoginServerDropsTheLoadingDialog() throws Exception {
        // Binding port 0 and then closing the socket yields a loopback port with nothing
        // listening, so the game login request fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("game.login.url", "http://127.0.0.1:" + closed.getLocalPort() + "/login");
        MainActivity activity = start();
        ProgressDialog loading = ReflectionHelpers.getField(activity, "loadingDialog");
        login();
        // Waits until the failed request has dismissed the loading dialog.
        await(() -> !loading.isShowing());
        assertEquals("游戏登录失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_splash).getVisibility());
    }

    @Test
    public void submitInfoReportsTheRole() {
        MainActivity.JsBridge bridge = startInGame();
        bridge.submitInfo("{\"uid\":\"10001\",\"serverId\":\"456\",\"serverName\":\"测试服\",\"roleId\":\"r9\",\"roleName\":\"勇者\","
                + "\"roleType\":\"战士\",\"level\":\"12\",\"money\":\"300\",\"partyName\":\"公会\",\"vipLevel\":2,\"powerNum\":900}");
        // The role report is sent in the background, and the backend stores it under the game/role
        // path with lowercase keys. The token comes from the logged-in SDK user, not from the
        // page's JSON.
        await(() -> backend.lastRequest("game/role") != null);
        Map<String, String> role = backend.lastRequest("game/role");
        assertEquals("r9", role.get("roleid"));
        assertEquals("勇者", role.get("rolename"));
        assertEquals("456", role.get("serverid"));
        assertEquals("测试服", role.get("servername"));
        assertEquals("12", role.get("level"));
        assertEquals("公会", role.get("partyname"));
        assertEquals(backend.user(PHONE).get("token"), role.get("token"));
    }

    @Test
    public void ledianPayOpensTheChargeScreenWhichEndsAtHiddenType() {
        MainActivity.JsBridge bridge = startInGame();
        bridge.ledianPay("{\"orderId\":\"g-1\",\"productDesc\":\"60元宝\",\"productName\":\"元宝\",\"roleId\":\"r9\",\"roleName\":\"勇者\","
                + "\"amount\":\"0.01\",\"serverName\":\"测试服\",\"serverId\":\"456\",\"productId\":\"p1\"}");
        // The bridge starts ChargeActivity directly, so the started intent is read without
        // waiting.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        ChargeRequest request = ChargeRequest.read(intent);
        assertEquals("g-1", request.orderId);
        assertEquals("0.01", request.amount);
        assertEquals("p1", request.productId);
        assertEquals("r9", request.roleId);
        assertEquals("456", request.serverId);
        // uid and appSecret are not in the page's JSON; they are filled in from the SDK session
        // and the app secret.
        assertEquals(backend.user(PHONE).get("uid"), request.uid);
        assertEquals(SECRET, request.appSecret);
        // ChargeActivity looks its views up with a hidden resource type: the payment screen ends in onCreate.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ChargeActivity.class, intent).create());
    }

    @Test
    public void screenshotWritesJpegAndShowsToast() throws Exception {
        MainActivity.JsBridge bridge = startInGame();
        // The page calls the bridge on a background thread.
        Thread call = new Thread(bridge::screenshot);
        call.start();
        // join makes sure the file is written before the main looper is idled, and idling then
        // runs the toast the bridge posted.
        call.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one file must exist in the coinrise folder of external storage, and its first
        // two bytes must be the JPEG start marker FF D8.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "coinrise").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg"));
        byte[] head = Files.readAllBytes(shots[0].toPath());
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyOpensExitDialogWhichEndsAtHiddenType() {
        MainActivity activity = start();
        // peek leaves the started login intent in place; it only shows that the SDK has begun its
        // login before Back is pressed.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // onKeyDown returns false for Back, and the exit dialog is built on a later looper pass.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // TipsDialog looks its close view up with a hidden resource type, before the quit/continue buttons are set.
        NullPointerException e = assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        // The top stack frame pins the failure inside TipsDialog, and the activity stays open.
        assertEquals(TipsDialog.class.getName(), e.getStackTrace()[0].getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pauseHidesBallResumeShowsItDestroyReleasesSdk() {
        startInGame();
        // ball is the floating view held by the service bound in setUp, read by reflection.
        View ball = ReflectionHelpers.getField(ballService, "ball");
        assertEquals(View.VISIBLE, ball.getVisibility());
        main.pause();
        assertEquals(View.GONE, ball.getVisibility());
        main.resume();
        assertEquals(View.VISIBLE, ball.getVisibility());
        // Real-name info is present while the SDK is active and is cleared by destroy, along with
        // the ball view.
        assertNotNull(SdkFacade.getInstance().getRealNameInfo());
        main.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(ballService, "ball"));
        assertNull(SdkFacade.getInstance().getRealNameInfo());
    }

    @Test
    public void viewIntentLoadsOnlyTheHomeHost() {
        startInGame();
        String shop = "https://127.0.0.1/shop?item=7";
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(shop)));
        assertEquals(shop, shadowOf(page()).getLastLoadedUrl());
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/shop")));
        assertEquals(shop, shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void gatewayPushShowsNoticeAndForcedOfflineShowsTimeoutAndLogsOut() throws Exception {
        gateway = new PushGateway().start();
        // The backend hands the app the gateway's host, port and key, so the SDK connects to this
        // gateway after login.
        backend.setGateway("127.0.0.1", gateway.getPort(), gateway.getPrivateKey());
        startInGame();
        await(gateway::isConnected);
        // Dialogs are counted before the push, so the wait below sees the dialog the push causes
        // and not the ones login left.
        int before = ShadowDialog.getShownDialogs().size();
        // Pushes a title and content, and the notice dialog shows the content text in notice_desc.
        gateway.push("维护通知", "今晚十点停服维护", "", "", 1);
        await(() -> ShadowDialog.getShownDialogs().size() > before);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog);
        assertEquals("今晚十点停服维护", ((TextView) notice.findViewById(R.id.notice_desc)).getText().toString());

        gateway.kickOffline();
        await(() -> ShadowDialog.getLatestDialog() instanceof TimeoutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.getInstance().isOnline());
        // The logout's game login has no uid or sign: the login server refuses it and no game URL is loaded.
        await(() -> ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(l -> l.msg.startsWith("result===")).count() == 2);
        // The two result lines come from the first login and from the logout's login. The second
        // one carries an empty uid and loads nothing, so the game URL stays the last one loaded.
        assertEquals("", gameLogin.lastParams.get("uid"));
        assertEquals(gameUrl(), shadowOf(page()).getLastLoadedUrl());
    }
}
