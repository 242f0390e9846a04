/*
 * Runs the singleton AccountManager against a local SdkBackend stub that signs with a known
 * secret. The tests cover init, register, login, SMS codes, role reports, the push gateway,
 * channel files, password reset and real-name checks. Every call answers asynchronously: the
 * listeners store code, message and session in fields and set answered, and awaitAnswer waits
 * until that flag flips, then clears it. Since the manager keeps state between calls, each test
 * runs init before anything that needs it. In these tests, 1000 marks success for most calls and
 * 1001 marks a refusal by the server.
 */
package com.ld.sdk.core;

import static com.ld.sdk.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.manager.LocalUserStore;
import com.ld.sdk.storage.SessionStore;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PushGateway;
import stubs.SdkBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * The stub and init get the same secret, so signatures match; wrongAppSecretFailsTheSignature
     * passes a different one.
     */
    private static final String SECRET = "test-secret";

    private Application app;
    private SdkBackend backend;
    private PushGateway gateway;

    private int code;
    private String msg;
    private Session session;
    /**
     * Set by either listener when any reply arrives.
     */
    private boolean answered;

    private final RequestListener requestListener = new RequestListener() {
        @Override
        public void callback(int c, String m) {
            code = c;
            msg = m;
            answered = true;
        }
    };

    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void callback(int c, String m, Session s) {
            code = c;
            msg = m;
            session = s;
            answered = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh backend for every test, stopped in tearDown; a gateway exists only in the one
        // test that starts it.
        backend = SdkBackend.start(SECRET);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        if (gateway != null) {
            gateway.stop();
        }
    }

    private void awaitAnswer() {
        await(() -> answered);
        // Cleared after each wait, otherwise the next awaitAnswer would return at once on the old
        // reply.
        answered = false;
    }

    private void init(String secret) {
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = secret;
        AccountManager.getInstance().init(app, initInfo, requestListener);
        awaitAnswer();
    }

    private void register(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        info.confirmNewPwd = password;
        AccountManager.getInstance().register(info, requestListener);
        awaitAnswer();
    }

    private void loginByName(String name, String password) {
        LoginInfo info = new LoginInfo();
        info.loginmode = "username";
        info.username = name;
        info.password = password;
        AccountManager.getInstance().login(info, loginListener);
        awaitAnswer();
    }

    @Test
    public void initFillsInitResult() {
        // isrealauth 1 in the init config must come back through getRealAuthStatus.
        backend.initConfig.put("isrealauth", 1);
        init(SECRET);
        assertEquals(1000, code);
        assertNotNull(AccountManager.getInstance().getInitResult());
        assertEquals(1, AccountManager.getInstance().getRealAuthStatus());
        assertEquals(1, AccountManager.getInstance().getInitResult().ldstoregameid);
        assertTrue(AccountManager.getInstance().isBound());
    }

    @Test
    public void gameInfoBeforeTheAutoInitReplyIsNull() {
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = SECRET;
        initInfo.isAutoInit = true;
        AccountManager.getInstance().init(app, initInfo, requestListener);
        // A "none" marker that only a callback run at once with null can turn into null, so the
        // check also proves the callback ran synchronously.
        Object[] info = {"none"};
        AccountManager.getInstance().fetchGameInfo(r -> info[0] = r);
        assertNull(info[0]);
    }

    @Test
    public void registerThenLoginGivesStoredSession() {
        init(SECRET);
        register("player01", "secret1");
        assertEquals(1000, code);
        loginByName("player01", "secret1");
        assertEquals(1000, code);
        assertEquals("player01", session.userName);
        // The session id is the uid the stub stored for this user.
        assertEquals(backend.user("player01").get("uid"), session.sessionId);
        assertTrue(AccountManager.getInstance().isOnline());
        // The session reaches SessionStore after the login reply, so the test polls for it.
        await(() -> SessionStore.getInstance(app).getSessionByUserName("player01") != null);
        assertEquals(session.loginInfo, SessionStore.getInstance(app).getSessionByUserName("player01").loginInfo);
        boolean listed = false;
        for (PublicUserInfo user : LocalUserStore.getInstance().getAllUserInfos(app)) {
            // Any stored entry with this username counts.
            listed |= "player01".equals(user.username);
        }
        assertTrue(listed);
    }

    @Test
    public void wrongPasswordGivesServerMessageAsNetworkCode() {
        init(SECRET);
        register("player02", "secret2");
        loginByName("player02", "secret3");
        // A wrong password gives 1001 with the stub's message passed through unchanged, and leaves
        // no session and no online state.
        assertEquals(1001, code);
        assertEquals("账号或密码错误", msg);
        assertNull(session);
        assertFalse(AccountManager.getInstance().isOnline());
    }

    @Test
    public void phoneLoginWithSentCode() {
        init(SECRET);
        // The phone-login SMS type goes out as smstype "login".
        AccountManager.getInstance().sendVerifyCode("13800138000", VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, requestListener);
        awaitAnswer();
        assertEquals(1000, code);
        assertEquals("login", backend.lastRequest("user/sms").get("smstype"));
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = "13800138000";
        // The code the stub generated for this number.
        info.auth = backend.lastSmsCode("13800138000");
        AccountManager.getInstance().login(info, loginListener);
        awaitAnswer();
        assertEquals(1000, code);
        assertEquals("13800138000", session.mobile);
        // A phone login marks the session as having a phone.
        assertTrue(session.hasPhone);
    }

    @Test
    public void launchGameSendsRoleFields() {
        init(SECRET);
        register("player03", "secret3");
        loginByName("player03", "secret3");
        GameInfo game = new GameInfo();
        game.serverId = "s1";
        game.serverName = "一区";
        game.roleId = "r9";
        game.roleName = "剑客";
        game.level = "12";
        game.vipLevel = 3;
        game.powerNum = 4500;
        AccountManager.getInstance().launchGame(game, requestListener);
        awaitAnswer();
        // Role reports answer 0, not the 1000 returned by the other calls.
        assertEquals(0, code);
        Map<String, String> report = backend.lastRequest("game/role");
        assertEquals(session.sessionId, report.get("uid"));
        assertEquals("r9", report.get("roleid"));
        assertEquals("剑客", report.get("rolename"));
        assertEquals("一区", report.get("servername"));
        assertEquals("12", report.get("level"));
        // Numeric fields go out as decimal strings: 3 and 4500.
        assertEquals("3", report.get("viplevel"));
        assertEquals("4500", report.get("powernum"));
    }

    @Test
    public void connectOnlineNetAfterLoginStartsGatewayClient() throws Exception {
        gateway = new PushGateway().start();
        // Points the stub's gateway answer at the local gateway's address, port and key, so the
        // client connects there.
        backend.setGateway("127.0.0.1", gateway.getPort(), gateway.getPrivateKey());
        init(SECRET);
        register("player04", "secret4");
        loginByName("player04", "secret4");
        final BlockingQueue<OnlineEvent> events = new LinkedBlockingQueue<>();
        AccountManager.getInstance().connectOnlineNet(new PushMsgEventListener() {
            @Override
            public void pushmsgEvent(PushMsgEvent event) {
            }
        }, new OnlineEventListener() {
            @Override
            public void onlineEvent(OnlineEvent event) {
                events.add(event);
            }

            @Override
            public void outlineEvent(OnlineEvent event) {
            }
        });
        // Waits for the gateway client's first online event.
        await(() -> !events.isEmpty());
        // The token used to ask for the gateway is the session's loginInfo.
        assertEquals(session.loginInfo, backend.lastRequest("gateway/info").get("token"));
        assertTrue(gateway.isConnected());
        AccountManager.getInstance().logout(2);
    }

    @Test
    public void wrongAppSecretFailsTheSignature() {
        init("other-secret");
        // A mismatched secret fails with 1001 and the stub's signature message, and the manager
        // stays unbound.
        assertEquals(1001, code);
        assertEquals("签名错误", msg);
        assertFalse(AccountManager.getInstance().isBound());
    }

    @Test
    public void apkChannelFileOverridesManifestChannel() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + "/ldsdk/ld_sp_channel");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        // "12-345" splits at the hyphen into channel 12 and parent channel 345.
        writer.write("12-345");
        writer.close();
        init(SECRET);
        // Deleted right after init, so later tests no longer find the file.
        file.delete();
        assertEquals("12", backend.lastRequest("sdk/init").get("channelid"));
        assertEquals("345", backend.lastRequest("sdk/init").get("pchannelid"));
        assertEquals("12", AccountManager.getInstance().getChannelId());
    }

    @Test
    public void forgotPasswordResetNeedsTheSmsCode() {
        init(SECRET);
        register("player05", "secret5");
        backend.user("player05").put("phone", "13900139000");
        AccountManager.getInstance().sendVerifyCode("13900139000", VerifyCodeType.TYPE_FIND_PASSWORD_CODE, requestListener);
        awaitAnswer();
        AccountInfo info = new AccountInfo();
        info.phone = "13900139000";
        info.password = "newpass5";
        // Picks a code certain to differ from the one sent: 111111 if the real one is 000000, else
        // 000000.
        info.verifyCode = "000000".equals(backend.lastSmsCode("13900139000")) ? "111111" : "000000";
        AccountManager.getInstance().resetPasswordByPhone(info, requestListener);
        awaitAnswer();
        assertEquals(1001, code);
        info.verifyCode = backend.lastSmsCode("13900139000");
        AccountManager.getInstance().resetPasswordByPhone(info, requestListener);
        awaitAnswer();
        assertEquals(1000, code);
        // Logging in by username with the new password works.
        loginByName("player05", "newpass5");
        assertEquals(1000, code);
    }

    @Test
    public void realNameVerifySetsAdultAndRejectsBadNumberLocally() {
        init(SECRET);
        register("player06", "secret6");
        loginByName("player06", "secret6");
        AccountInfo info = new AccountInfo();
        info.realName = "张三";
        info.card = "11010519491231002X";
        AccountManager.getInstance().verifyRealName(info, requestListener);
        awaitAnswer();
        // Success here is code 1, and the session takes the adult flag and the card number.
        assertEquals(1, code);
        assertTrue(session.isAdult);
        assertEquals("11010519491231002X", session.cardId);
        // The same number with only its last character changed is refused with 1004.
        info.card = "110105194912310021";
        AccountManager.getInstance().verifyRealName(info, requestListener);
        awaitAnswer();
        assertEquals(1004, code);
    }
}
