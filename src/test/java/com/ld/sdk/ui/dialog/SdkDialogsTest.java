/*
 * Runs whole SDK flows through SdkFacade against the SdkBackend stub and checks the dialogs they
 * show, in order. The flows cover post-login messages, VIP notices and coupons, real-name checks,
 * forced updates, the outside-app install dialog and the pay path. ShadowDialog keeps every dialog
 * shown during a test, so awaitDialog(n) waits for the n-th one overall, and the final count also
 * proves what was never shown. Singletons are dropped before each test and the host is released
 * after it, so every test starts from a fresh SDK. Download tests need onWifi to fake storage,
 * network and the OkDownload provider.
 */
package com.ld.sdk.ui.dialog;

import static com.ld.sdk.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dralelin.jzsy.ld.R;
import com.ld.sdk.LdSdkManager;
import com.ld.sdk.PayInfo;
import com.ld.sdk.LoginManager;
import com.ld.sdk.SdkFacade;
import com.ld.sdk.TestSdk;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.charge.ChargeActivity;
import com.ld.sdk.core.AccountManager;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {
    private static final String SECRET = "dialog-secret";

    private SdkBackend backend;
    private Activity host;
    /**
     * Null until the facade login callback fires; login waits on it and expects 0.
     */
    private Integer loginCode;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        // As at start: no install dialog or outside-app info kept from an earlier test.
        TestSdk.dropSingletons();
        backend = SdkBackend.start(SECRET);
        TestSdk.bindBall();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        SdkFacade.getInstance().release(host);
        backend.stop();
    }

    private void register(String name) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = "secret01";
        info.confirmNewPwd = "secret01";
        // Reset before each call, so the wait sees this registration's reply and not an earlier
        // one.
        answered = false;
        AccountManager.getInstance().register(info, (c, msg) -> answered = true);
        await(() -> answered);
    }

    /** Opens the login as the game does, then signs in as the login page does. */
    private void login(String name) {
        loginCode = null;
        // The game-side login whose callback code is checked below.
        SdkFacade.getInstance().login(host, (c, uid, time, sign, msg) -> loginCode = c);
        LoginInfo info = new LoginInfo();
        info.loginmode = "username";
        info.username = name;
        info.password = "secret01";
        // Plays the login page: its result is handed to onLoginResult, which completes the facade
        // login started above.
        LdSdkManager.getInstance().login(host, info, (c, msg, session) -> LdSdkManager.getInstance().onLoginResult(c, msg, session));
        await(() -> loginCode != null);
        assertEquals(Integer.valueOf(0), loginCode);
    }

    private Dialog awaitDialog(int count) {
        await(() -> ShadowDialog.getShownDialogs().size() >= count);
        // Counts every dialog shown since the test began, not only open ones, so count is 1-based
        // over that whole list.
        return ShadowDialog.getShownDialogs().get(count - 1);
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The device as OkDownload needs it: its provider started (as the manifest has it), free storage and Wi-Fi on. */
    private void onWifi() {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.dralelin.jzsy.ld.com.liulishuo.okdownload");
        // OkDownload and FileProvider keep an earlier test's application and folders in statics.
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Registers free space for the external files directory so the download has room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100, 100, 100);
        // Granted so the connectivity manager can report the network.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void assertInstallerGets(File dir) {
        Intent[] installer = new Intent[1];
        // Polls because the installer starts only after the download completes.
        await(() -> (installer[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // A content URI, as FileProvider gives, rather than a file path.
        assertEquals("content", installer[0].getData().getScheme());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        // Exactly one file, the same size as the stub's APK.
        assertEquals(SdkBackend.APK.length(), files[0].length());
    }

    @Test
    public void vipUpgradeNoticeFollowsMessagesAndLeadsToCoupons() {
        TestSdk.init(host, SECRET);
        register("player01");
        backend.user("player01").put("viplevel", "4");
        login("player01");
        Dialog messages = awaitDialog(1);
        messages.findViewById(R.id.dialog_close).performClick();
        // Closing the messages dialog opens the VIP notice.
        Dialog vip = awaitDialog(2);
        // The first level reached is shown: levels 1-3 list two privileges.
        assertEquals("恭喜您升级为VIP1", text(vip, R.id.vip_desc));
        assertEquals(2, ((GridView) vip.findViewById(R.id.privilege_grid)).getAdapter().getCount());
        vip.findViewById(R.id.dialog_close).performClick();
        // Closing the VIP notice opens the coupons dialog holding one coupon.
        Dialog coupons = awaitDialog(3);
        assertEquals(1, ((ListView) coupons.findViewById(R.id.couponsView)).getAdapter().getCount());
        // Its buttons compare view ids with ids looked up under a hidden type: no click matches.
        coupons.findViewById(R.id.see_coupon).performClick();
        coupons.findViewById(R.id.dialog_close).performClick();
        assertTrue(coupons.isShowing());
        // Only cancel dismisses it.
        coupons.cancel();
        assertFalse(coupons.isShowing());

        // At the next login only the new message shows, and the coupon already shown does not show again.
        Map<String, Object> msg = new HashMap<>();
        msg.put("id", "news-2");
        msg.put("msgContent", "新版本活动");
        msg.put("createTime", System.currentTimeMillis());
        msg.put("linkType", 0);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) backend.user("player01").get("messages");
        list.add(msg);
        backend.user("player01").put("viplevel", "5");
        // Releasing and re-initialising makes the next login run the post-login chain again.
        SdkFacade.getInstance().release(host);
        TestSdk.init(host, SECRET);
        login("player01");
        Dialog again = awaitDialog(4);
        ListView rows = (ListView) again.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("news-2", ((AccountMsgInfo) rows.getAdapter().getItem(0)).id);
        again.findViewById(R.id.dialog_close).performClick();
        // Keeps the last coupon/usable request; the wait below compares by identity, so any later
        // request counts.
        Map<String, String> firstQuery = backend.lastRequest("coupon/usable");
        awaitDialog(5).findViewById(R.id.dialog_close).performClick();
        await(() -> backend.lastRequest("coupon/usable") != firstQuery);
        long end = System.currentTimeMillis() + 500;
        // Runs the main looper for half a second so a coupons dialog, if one were coming, would
        // have time to appear.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still five, because the coupon shown at the first login is not offered again.
        assertEquals(5, ShadowDialog.getShownDialogs().size());

        // With every message shown before, the login chain still goes on to the VIP notice.
        backend.user("player01").put("viplevel", "6");
        SdkFacade.getInstance().release(host);
        TestSdk.init(host, SECRET);
        login("player01");
        // The sixth dialog is the VIP notice itself, with no messages dialog before it.
        assertEquals("恭喜您升级为VIP6", text(awaitDialog(6), R.id.vip_desc));
    }

    @Test
    public void idCardDialogRefusesEmptyNameAndVerifies() {
        // isrealauth 2 makes the real-name dialog the first one after login.
        backend.initConfig.put("isrealauth", 2);
        TestSdk.init(host, SECRET);
        register("player01");
        login("player01");
        Dialog dialog = awaitDialog(1);
        dialog.findViewById(R.id.ld_login_account_verify_submit).performClick();
        // Runs the posted toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name keeps the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ld_login_account_verify_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.ld_login_account_verify_id_card)).setText("110101199003071233");
        dialog.findViewById(R.id.ld_login_account_verify_submit).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The name is stored both by the stub and in the session.
        assertEquals("张三", backend.user("player01").get("realname"));
        assertEquals("张三", AccountManager.getInstance().getSession().realName);
        // The login chain goes on to the unread messages.
        awaitDialog(2);
    }

    @Test
    public void forcedUpdateDownloadsAndCallsInstaller() {
        // isupdate 1 with appcode 100 shows the update dialog before any login UI.
        backend.initConfig.put("isupdate", 1);
        backend.initConfig.put("appcode", 100);
        onWifi();
        TestSdk.init(host, SECRET);
        SdkFacade.getInstance().login(host, (c, uid, time, sign, msg) -> loginCode = c);
        Dialog dialog = awaitDialog(1);
        assertTrue(dialog instanceof DownloadUpdateDialog);
        // Nothing is started until the button is pressed.
        assertNull(shadowOf(host).getNextStartedActivity());
        dialog.findViewById(R.id.download_btn).performClick();
        assertInstallerGets(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        // Progress reads 100 once the download is done.
        assertEquals("100", text(dialog, R.id.progress_text));
        // The game's login callback never fires while the update dialog blocks it.
        assertNull(loginCode);
    }

    @Test
    public void installDialogDownloadsOutsideLoginApp() {
        onWifi();
        TestSdk.init(host, SECRET);
        // Asking for this outside-app login shows the install dialog.
        LoginManager.getInstance().login(host, "qq", v -> { });
        Dialog dialog = awaitDialog(1);
        assertTrue(dialog instanceof InstallApkDialog);
        assertEquals("需要安装雷电助手APP才可以登录QQ账号", text(dialog, R.id.install_apk_desc));
        await(() -> backend.lastRequest("stats/funnel") != null);
        // Once the dialog is up, a funnel stat with eindex 1002 goes out.
        assertEquals("1002", backend.lastRequest("stats/funnel").get("eindex"));
        dialog.findViewById(R.id.install_apk_btn).performClick();
        assertInstallerGets(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        // The button tag marks the finished download.
        assertEquals("download_complete", dialog.findViewById(R.id.install_apk_btn).getTag());
        dialog.findViewById(R.id.ld_dialog_back_icon).performClick();
        // The back icon closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private PayInfo order() {
        PayInfo order = new PayInfo();
        order.orderId = "order-1";
        order.amount = "600";
        order.productId = "p1";
        order.productName = "元宝";
        order.productDesc = "60元宝";
        order.roleId = "r1";
        order.roleName = "勇者";
        order.serverId = "s1";
        order.serverName = "一区";
        return order;
    }

    @Test
    public void payRefusalAlertEndsAtHiddenViewIdType() {
        TestSdk.init(host, SECRET);
        Integer[] code = new Integer[1];
        // Not signed in: the refusal alert looks its views up with a hidden resource type and
        // stops before it shows or reports -1.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> SdkFacade.getInstance().pay(host, order(), (c, msg, sid, name, mobile) -> code[0] = c));
        // Checks the top stack frame, so a NullPointerException raised anywhere else fails the
        // test.
        assertEquals(BaseDialog.class.getName(), e.getStackTrace()[0].getClassName());
        // The pay callback never ran.
        assertNull(code[0]);
    }

    @Test
    public void realNameBeforePayVerifiesThenStartsCharge() {
        // ispaylimit 1 asks for real-name verification before pay.
        backend.initConfig.put("ispaylimit", 1);
        TestSdk.init(host, SECRET);
        register("player01");
        login("player01");
        // Waits for the first post-login dialog, so the pay-time dialog is the second one.
        awaitDialog(1);
        // Clears earlier activity starts so the next one read is the charge screen.
        shadowOf(host).clearNextStartedActivities();
        SdkFacade.getInstance().pay(host, order(), (c, msg, sid, name, mobile) -> { });
        Dialog dialog = awaitDialog(2);
        ((EditText) dialog.findViewById(R.id.ld_login_account_verify_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.ld_login_account_verify_id_card)).setText("110101199003071233");
        dialog.findViewById(R.id.ld_login_account_verify_submit).performClick();
        await(() -> !dialog.isShowing());
        // After verification the charge activity starts with no further click.
        Intent charge = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        // The card number is saved in the session.
        assertEquals("110101199003071233", AccountManager.getInstance().getSession().cardId);
    }
}
