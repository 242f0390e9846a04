/*
 * Drives the SDK's LoginActivity under Robolectric against a local SDK backend, starting from a
 * bare host activity. Each test initialises the SDK, optionally registers an account through
 * AccountManager, then opens the login page via SdkFacade.login and acts on its views. The
 * AccountCallback records code, uid, timestamp and sign, and assertSignedIn checks them against
 * the backend and the MD5 sign rule. Flows that stop because a view lookup returns null are pinned
 * by the class at the top of the NullPointerException's stack.
 */
package com.ld.sdk;

import static com.ld.sdk.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralelin.jzsy.ld.R;
import com.google.gson.Gson;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.manager.AccountApi;
import com.ld.sdk.account.manager.AccountCallback;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.dialog.InstallApkDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String SECRET = "login-secret";

    private SdkBackend backend;
    private Activity host;
    /**
     * code stays null until the SDK calls accountCallback, so tests wait on it and reset it to
     * null before expecting a second call.
     */
    private Integer code;
    private String uid;
    private String timestamp;
    private String sign;
    /**
     * Set by register's callback and reset before each registration.
     */
    private boolean answered;

    private final AccountCallback accountCallback = new AccountCallback() {
        @Override
        public void callback(int c, String userId, String time, String userSign, String msg) {
            code = c;
            uid = userId;
            timestamp = time;
            sign = userSign;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSdk.dropSingletons();
        backend = SdkBackend.start(SECRET);
        TestSdk.bindBall();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // release, the backend stop and a second singleton reset leave no SDK state for the next
        // test.
        SdkFacade.getInstance().release(host);
        backend.stop();
        TestSdk.dropSingletons();
    }

    private Activity openLogin() {
        SdkFacade.getInstance().login(host, accountCallback);
        // SdkFacade.login starts LoginActivity from the host without a looper pass, so the intent
        // is read without waiting.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void register(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        info.confirmNewPwd = password;
        answered = false;
        // Registers through AccountManager without any UI; the looper runs until the callback
        // fires, whatever code it carries.
        AccountManager.getInstance().register(info, (c, msg) -> answered = true);
        await(() -> answered);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void accountLogin(Activity login, String name, String password) {
        type(login, R.id.account_login_username, name);
        type(login, R.id.account_login_password, password);
        click(login, R.id.account_login_submit);
    }

    private void assertSignedIn(String name) throws Exception {
        await(() -> code != null);
        assertEquals(Integer.valueOf(0), code);
        assertEquals(backend.user(name).get("uid"), uid);
        // sign is MD5 over uid, timestamp and SECRET, in that order, as 32 lowercase hex digits.
        assertEquals(md5(uid + timestamp + SECRET), sign);
    }

    private static String md5(String text) {
        try {
            // %032x with a positive BigInteger pads to 32 digits, so a digest starting with byte
            // 0x05 gives 05.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void assertEndsIn(Class<?> page, ThrowingRunnable action) {
        // The flow is taken to end where the NullPointerException's top frame lies, and a throw
        // from any other class fails the test.
        NullPointerException e = assertThrows(NullPointerException.class, action);
        assertEquals(page.getName(), e.getStackTrace()[0].getClassName());
    }

    @Test
    public void accountLoginReachesCallbackWithUidAndSign() throws Exception {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        Activity login = openLogin();
        accountLogin(login, "player01", "secret01");
        assertSignedIn("player01");
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsErrorToast() {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        Activity login = openLogin();
        accountLogin(login, "player01", "wrongpass");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password shows the toast without calling back, and the login page stays open.
        assertNull(code);
        assertFalse(login.isFinishing());
    }

    @Test
    public void autoLoginWithSavedSessionReachesCallback() throws Exception {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        accountLogin(openLogin(), "player01", "secret01");
        assertSignedIn("player01");
        // Reset so that the second sign-in is seen only when the callback fires again.
        code = null;
        Activity login = openLogin();
        assertEquals("player01", ((TextView) login.findViewById(R.id.auto_login_username)).getText().toString());
        // Two seconds of looper time lets the delayed auto-login on the saved session run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSignedIn("player01");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedAccountListEndsAtHiddenPhoneLoginType() throws Exception {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        accountLogin(openLogin(), "player01", "secret01");
        assertSignedIn("player01");
        // Logout with 2 clears autoLogin in the saved session but keeps the account in the
        // loginable list, so the next login page shows the saved-account list.
        AccountManager.getInstance().logout(2);
        await(() -> LocalUserStore.getInstance().getLoginSession(host).autoLogin == 0
                && !LocalUserStore.getInstance().getLoginableUserInfos(host).isEmpty());
        // AccountSelectView looks up phone_login with a hidden resource type: the view is null.
        assertEndsIn(com.ld.sdk.ui.account.AccountSelectView.class, this::openLogin);
    }

    @Test
    public void registerSendsAccountThenBindPageEndsAtHiddenType() {
        TestSdk.init(host, SECRET);
        Activity login = openLogin();
        click(login, R.id.account_login_register);
        type(login, R.id.register_username, "newplayer");
        type(login, R.id.register_password, "secret01");
        type(login, R.id.register_confirm_password, "secret01");
        click(login, R.id.register_submit);
        // Success goes to the bind-phone page (106), whose views are looked up with a hidden type.
        assertEndsIn(com.ld.sdk.ui.account.BindPhoneView.class, () -> await(() -> false));
        // The account was created on the backend before the page failed.
        assertNotNull(backend.user("newplayer"));
    }

    @Test
    public void phoneCodeLoginReachesCallback() throws Exception {
        TestSdk.init(host, SECRET);
        Activity login = openLogin();
        click(login, R.id.phone_login);
        type(login, R.id.phone_login_number, "13800138000");
        click(login, R.id.phone_login_get_code);
        await(() -> backend.lastSmsCode("13800138000") != null);
        // Once the code is sent, the get-code button stops being clickable.
        await(() -> !login.findViewById(R.id.phone_login_get_code).isClickable());
        type(login, R.id.phone_login_code, backend.lastSmsCode("13800138000"));
        click(login, R.id.phone_login_submit);
        assertSignedIn("13800138000");
    }

    @Test
    public void smsVerifyOfALoginEndsAtHiddenType() {
        TestSdk.init(host, SECRET);
        Activity login = openLogin();
        // Replaces the backend's user/login handler so that every login answers code 12. The
        // answer has a message and data holding a fixed uid and phone plus the submitted username.
        backend.route("user/login", p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("uid", "10001");
            data.put("username", p.get("username"));
            data.put("phone", "13800138000");
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 12);
            answer.put("message", "需要验证手机短信");
            answer.put("data", data);
            return answer;
        });
        accountLogin(login, "player01", "secret01");
        // 3004 with a known mobile opens the SMS page (60), whose views are looked up with a hidden type.
        assertEndsIn(com.ld.sdk.ui.account.VerifyPhoneView.class, () -> await(() -> false));
    }

    @Test
    public void sliderCheckEndsAtHiddenType() {
        // The captcha image URL is put in the init config before TestSdk.init, so the SDK sees it
        // when initialising.
        backend.initConfig.put("verifyimgUrl", backend.baseUrl() + "captcha.png");
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        Activity login = openLogin();
        // ImageVerifyView decodes the thumb bitmap, then finds its seek bar with a hidden type.
        assertEndsIn(com.ld.sdk.ui.account.ImageVerifyView.class, () -> accountLogin(login, "player01", "secret01"));
        // The check fails before any login request reaches the backend.
        assertNull(backend.lastRequest("user/login"));
    }

    @Test
    public void qrCodeLoginPollsAndCompletes() throws Exception {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        Activity login = openLogin();
        click(login, R.id.qrcode_login);
        // The button becomes visible once polling has started. The latest user/login request then
        // carries loginmode qrcode and the auth value to scan.
        View button = login.findViewById(R.id.qrcode_login_button);
        await(() -> button.getVisibility() == View.VISIBLE);
        Map<String, String> poll = backend.lastRequest("user/login");
        assertEquals("qrcode", poll.get("loginmode"));
        // The backend marks that auth as scanned by player01, so the click that follows completes
        // the login.
        backend.scanQrCode(poll.get("auth"), "player01");
        button.performClick();
        assertSignedIn("player01");
    }

    @Test
    public void qrCodeCancelledOnPhoneGoesBackToAccountPage() {
        TestSdk.init(host, SECRET);
        Activity login = openLogin();
        // Every login request answers code 23, which the page shows as a cancel toast before
        // returning to the account form.
        backend.route("user/login", p -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 23);
            answer.put("message", p.get("loginmode"));
            return answer;
        });
        click(login, R.id.qrcode_login);
        await(() -> "登录授权取消".equals(ShadowToast.getTextOfLatestToast()));
        // The account form's field is back and the QR button is gone.
        assertNotNull(login.findViewById(R.id.account_login_username));
        assertNull(login.findViewById(R.id.qrcode_login_button));
    }

    @Test
    public void weChatWithoutOutsideAppOpensInstallDialog() {
        TestSdk.init(host, SECRET);
        Activity login = openLogin();
        // No outside login app is registered here, so the install dialog opens.
        click(login, R.id.wx_login);
        await(() -> ShadowDialog.getLatestDialog() instanceof InstallApkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Starts the SDK and gives the backend's login answer for a new player, as the outside login app hands it on. */
    private String outsideAppAnswer() {
        TestSdk.init(host, SECRET);
        register("player01", "secret01");
        LoginInfo info = new LoginInfo();
        info.loginmode = "username";
        info.username = "player01";
        info.password = "secret01";
        LoginResultInfo[] answer = new LoginResultInfo[1];
        // A real token login against the backend produces the LoginResultInfo handed on as the
        // outside app's answer, and that answer is serialised with Gson.
        AccountApi.getInstance(host).loginByToken(info, r -> answer[0] = r);
        await(() -> answer[0] != null);
        return new Gson().toJson(answer[0]);
    }

    @Test
    public void weChatThroughOutsideAppReachesCallback() throws Exception {
        String answer = outsideAppAnswer();
        Activity login = openLogin();
        // Registering this component makes the outside login app resolvable, so the click starts
        // it for a result instead of opening the install dialog.
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.flysilkworm", "com.android.accountmanager.LoginActivity"));
        click(login, R.id.wx_login);
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        // The result carries code 0, isNewVersion true and the JSON answer as extras.
        Intent result = new Intent().putExtra("code", 0).putExtra("isNewVersion", true)
                .putExtra("result", answer);
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
        assertSignedIn("player01");
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutAfterOutsideAppLoginReachesTheAccountListener() throws Exception {
        String answer = outsideAppAnswer();
        // The account listener is set before the token login, so it sees code 1000 for the qq
        // login.
        LdSdkManager.getInstance().setAccountListener((c, msg, session) -> code = c);
        LdSdkManager.getInstance().loginByToken(answer, "qq", 0);
        await(() -> code != null);
        assertEquals(Integer.valueOf(1000), code);

        AccountManager.getInstance().logout(2);
        // Logout with 2 reaches the listener with no looper pass, so no wait is needed before the
        // check.
        assertEquals(Integer.valueOf(2), code);
    }
}
