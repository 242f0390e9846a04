/*
 * The start command's launcher (not a test of the app, and not matched by surefire's default patterns): starts the
 * plain stand-ins on 127.0.0.1 (SdkBackend, PushGateway, GameLoginServer, PayBackend), points the app's settings at
 * them and launches MainActivity under Robolectric, printing the app's log to the terminal. It does the host's part
 * (binds the ball service, starts the activity the app asks for, runs the main looper, tells the web view's client
 * the page finished) and, as a person would, logs in on the login page with a phone number and the code the SMS
 * stand-in sent.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dralelin.jzsy.ld.MainActivity;
import com.dralelin.jzsy.ld.R;
import com.dralelin.jzsy.ld.X5WebView;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.charge.api.ApiConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Wires the in-process servers together before any app code runs: the push gateway's port and key
 * go into the SDK backend, and the pay and game-login URLs into the app's settings, so
 * MainActivity finds them when it is set up. Every wait goes through run, which advances the main
 * looper in 20 ms steps for at most 20 seconds and returns without error on timeout, so a later
 * step may then fail instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String PHONE = "13800138000";

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        PushGateway gateway = new PushGateway().start();
        SdkBackend backend = SdkBackend.start("YOUR_APP_SECRET");
        backend.setGateway("127.0.0.1", gateway.getPort(), gateway.getPrivateKey());
        PayBackend pay = PayBackend.start("YOUR_APP_SECRET");
        ApiConfig.setBaseUrl(pay.baseUrl());
        GameLoginServer gameLogin = new GameLoginServer("YOUR_APP_SECRET");
        System.setProperty("game.login.url", gameLogin.loginUrl());
        System.out.println("[host] SDK backend " + backend.baseUrl() + ", push gateway 127.0.0.1:" + gateway.getPort()
                + ", pay server " + pay.baseUrl() + ", game login " + gameLogin.loginUrl());

        Application app = RuntimeEnvironment.getApplication();
        FlyingBallService ball = Robolectric.setupService(FlyingBallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), ball.onBind(null));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        Intent[] next = new Intent[1];
        run(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        System.out.println("[host] start " + next[0].getComponent().getClassName());
        Activity login = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();

        System.out.println("[person] phone login with " + PHONE);
        login.findViewById(R.id.phone_login).performClick();
        ((EditText) login.findViewById(R.id.phone_login_number)).setText(PHONE);
        login.findViewById(R.id.phone_login_get_code).performClick();
        run(() -> backend.lastSmsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.phone_login_code)).setText(backend.lastSmsCode(PHONE));
        login.findViewById(R.id.phone_login_submit).performClick();

        WebView page = (WebView) ((X5WebView) main.get().findViewById(R.id.web_view)).getView();
        run(() -> shadowOf(page).getLastLoadedUrl() != null);
        System.out.println("[host] web view loads " + shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        System.out.println("[host] page finished; splash " + (main.get().findViewById(R.id.img_splash).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        run(gateway::isConnected);
        System.out.println("[host] push gateway: client connected");
        main.pause().stop().destroy();
        gateway.stop();
        backend.stop();
        pay.stop();
        gameLogin.stop();
    }

    private static void run(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
