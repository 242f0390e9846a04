/*
 * Base for the user-centre tests. startSdk drops singletons, starts SdkBackend with a qq entry in
 * its init config, creates a host activity, binds the ball service and runs SdkFacade.init;
 * stopSdk releases the SDK, stops the backend and resets again. Subclasses call loginByName or
 * loginByPhone, open a page by tag, and inspect it through dialog() and page(). Waits advance the
 * main looper in 20 ms steps, so delays posted inside the SDK elapse without real time passing.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.TestLooper;
import com.ld.sdk.TestSdk;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dralelin.jzsy.ld.R;
import com.ld.sdk.LdSdkManager;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.UserCenterDialog;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.core.AccountManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stubs.SdkBackend;

/**
 * Starts the SDK as the game does (SdkFacade.init, with the ball service bound), against the SDK
 * backend stand-in, and logs a player in as the login page hands the result on.
 */
public abstract class UserCenterTestBase {
    protected static final String SECRET = "test-secret";

    protected SdkBackend backend;
    protected Activity activity;
    protected FlyingBallService ballService;
    /**
     * -1 means the game callback has not been called yet; login resets it before each attempt.
     */
    protected int accountCode = -1;
    protected String accountMessage;
    /**
     * Set by the register and sendVerifyCode callbacks; awaitAnswer clears it so that the next
     * call waits afresh.
     */
    private boolean answered;

    @Before
    public void startSdk() throws Exception {
        TestSdk.dropSingletons();
        backend = SdkBackend.start(SECRET);
        // Set before init, which the QQ customer-service test relies on to show this number.
        backend.initConfig.put("qq", "800800");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ballService = TestSdk.bindBall();
        TestSdk.init(activity, SECRET);
    }

    @After
    public void stopSdk() {
        SdkFacade.getInstance().release(activity);
        backend.stop();
        // Singletons are dropped again after release, so nothing built during release carries into
        // the next test.
        TestSdk.dropSingletons();
    }

    /**
     * Runs the main looper, with its clock, until done holds; at most 10 s.
     */
    protected void await(BooleanSupplier done) {
        TestLooper.await(done, Duration.ofMillis(20));
    }

    protected void idle(long millis) {
        // Idles in 20 ms slices so that timers due at different times run in order; for example,
        // idle(700) runs 35 slices. Any millis from 1 to 20 still runs one slice, and 0 runs none.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void awaitAnswer() {
        await(() -> answered);
        answered = false;
    }

    protected void loginByPhone(String phone) {
        // Requests the login SMS first so that the backend has a code to read back as auth.
        AccountManager.getInstance().sendVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, (code, msg) -> answered = true);
        awaitAnswer();
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = backend.lastSmsCode(phone);
        login(info);
    }

    protected void loginByName(String name, String password) {
        AccountInfo account = new AccountInfo();
        account.userName = name;
        account.password = password;
        account.confirmNewPwd = password;
        // Only the arrival of the register answer is awaited; its code is ignored before login
        // proceeds.
        AccountManager.getInstance().register(account, (code, msg) -> answered = true);
        awaitAnswer();
        LoginInfo info = new LoginInfo();
        info.loginmode = "username";
        info.username = name;
        info.password = password;
        login(info);
    }

    /**
     * The game asks for a login (SdkFacade.login opens the login page); the page's login
     * result goes to LdSdkManager.onLoginResult.
     */
    private void login(LoginInfo info) {
        accountCode = -1;
        SdkFacade.getInstance().login(activity, (code, uid, timestamp, sign, message) -> {
            accountCode = code;
            accountMessage = message;
        });
        AccountManager.getInstance().login(info, (code, msg, session) -> LdSdkManager.getInstance().onLoginResult(code, msg, session));
        // Only the game callback is awaited; its code and message are kept for tests to assert.
        await(() -> accountCode != -1);
    }

    protected UserCenterDialog dialog() {
        // May be null until showMessage creates the dialog, which is why open's wait checks for
        // null.
        return ReflectionHelpers.getField(LdSdkManager.getInstance(), "userCenterDialog");
    }

    /**
     * Opens the user centre on a tag and waits for the tab selected after 500 ms.
     */
    protected UserCenterDialog open(int tag) {
        LdSdkManager.getInstance().showMessage(tag);
        await(() -> dialog() != null && dialog().isShowing());
        // 700 ms covers the 500 ms tab selection with some margin.
        idle(700);
        return dialog();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T page() {
        RelativeLayout center = dialog().findViewById(R.id.centerLayout);
        // Returns null when the centre shows its home content and no page is attached.
        return center.getChildCount() > 0 ? (T) center.getChildAt(0) : null;
    }

    protected void click(View root, int id) {
        // performClick returns true only if a click listener ran, so this also checks that the
        // view is wired; idle(100) then lets posted work run.
        assertTrue(root.findViewById(id).performClick());
        idle(100);
    }
}
