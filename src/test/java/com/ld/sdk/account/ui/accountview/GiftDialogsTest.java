/*
 * Checks the tips dialog that the gift page shows for a player registered by name only. setUp
 * drops singletons, starts SdkBackend, binds the ball service and runs init, in that order. The
 * test then registers and logs in a player, builds the gift page directly and clicks its first
 * gift. The dialog's confirm button must close it and start LoginActivity carrying a page number
 * but no pageId extra.
 */
package com.ld.sdk.account.ui.accountview;

import static com.ld.sdk.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dralelin.jzsy.ld.R;
import com.ld.sdk.LdSdkManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.TestSdk;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.core.AccountManager;
import com.ld.sdk.ui.dialog.GiftTipsDialog;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogsTest {
    private static final String SECRET = "gift-secret";

    private SdkBackend backend;
    private Activity host;
    /**
     * This is an Integer rather than an int so that null can mean no login answer yet; login waits
     * until it is set.
     */
    private Integer loginCode;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        TestSdk.dropSingletons();
        backend = SdkBackend.start(SECRET);
        TestSdk.bindBall();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        TestSdk.init(host, SECRET);
    }

    @After
    public void tearDown() {
        SdkFacade.getInstance().release(host);
        backend.stop();
    }

    /**
     * Follows the game's flow. SdkFacade.login registers the game callback, then
     * LdSdkManager.login runs with a handler that forwards to onLoginResult; the test expects code
     * 0 to reach the game callback.
     */
    private void login(LoginInfo info) {
        SdkFacade.getInstance().login(host, (c, uid, time, sign, msg) -> loginCode = c);
        LdSdkManager.getInstance().login(host, info, (c, msg, session) -> LdSdkManager.getInstance().onLoginResult(c, msg, session));
        await(() -> loginCode != null);
        assertEquals(Integer.valueOf(0), loginCode);
        // Drops the activities started during login, so the later getNextStartedActivity returns
        // the one the dialog starts.
        shadowOf(host).clearNextStartedActivities();
    }

    private GiftBagAccountView openGiftPage() {
        GiftBagAccountView page = new GiftBagAccountView(host, new Handler(Looper.getMainLooper()));
        // The test waits for the adapter before reading a gift from it, since the list answer
        // arrives asynchronously.
        await(() -> page.giftBagAdapter != null);
        return page;
    }

    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void giftTipsAsksToBindPhoneAndOpensLoginWithoutItsPageKey() {
        AccountInfo info = new AccountInfo();
        info.userName = "player01";
        info.password = "secret01";
        info.confirmNewPwd = "secret01";
        answered = false;
        // The flag is reset just before register so that the wait sees this call's answer. The
        // register result code itself is not checked.
        AccountManager.getInstance().register(info, (c, msg) -> answered = true);
        await(() -> answered);
        LoginInfo login = new LoginInfo();
        login.loginmode = "username";
        login.username = "player01";
        login.password = "secret01";
        login(login);

        GiftBagAccountView page = openGiftPage();
        // Calls the click handler directly with the adapter's first item rather than tapping a
        // list row.
        page.onGiftClick((PackageResultInfo.DataBean.ReceivedlistBean) page.giftBagAdapter.getItem(0));
        Dialog dialog = latest();
        assertTrue(dialog instanceof GiftTipsDialog);
        // The title and button texts show that this is the phone-binding prompt rather than
        // another tips dialog.
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tips_title)).getText().toString());
        assertEquals("绑定手机", ((TextView) dialog.findViewById(R.id.tips_confirm_btn)).getText().toString());
        dialog.findViewById(R.id.tips_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        // The login page is opened with its page number under a hidden extra key, so the page
        // reads no page number there.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getIntExtra("", 0));
        assertFalse(intent.hasExtra("pageId"));
    }
}
