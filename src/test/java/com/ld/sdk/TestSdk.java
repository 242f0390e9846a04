/*
 * Brings the SDK up the way a game would, for tests that run it against the SdkBackend server.
 * dropSingletons clears the static singleton fields so each test starts fresh. bindBall registers
 * the floating-ball service so the SDK's bindService call reaches it. init calls SdkFacade.init
 * and blocks until its callback fires. Callers use them in that order: reset before the backend
 * starts, and bind the ball before init.
 */
package com.ld.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.ld.sdk.account.ui.floatview.FlyingBallManager;
import com.ld.sdk.account.ui.floatview.FlyingBallService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the SDK as the game does, for tests that run it against the backend stand-in. */
public final class TestSdk {

    private TestSdk() {
    }

    /** The SDK keeps its singletons in static fields, which outlive a test. */
    public static void dropSingletons() {
        // Clears each class's static instance field by reflection. The field names must match
        // those classes exactly, or ReflectionHelpers throws.
        ReflectionHelpers.setStaticField(SdkFacade.class, "instance", null);
        ReflectionHelpers.setStaticField(LdSdkManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FlyingBallManager.class, "instance", null);
    }

    /** Starts the floating ball's service and lets the SDK bind to it, as the system would. */
    public static FlyingBallService bindBall() {
        Application app = RuntimeEnvironment.getApplication();
        FlyingBallService ball = Robolectric.setupService(FlyingBallService.class);
        // Robolectric delivers a connection only for components registered this way, so the SDK's
        // bind gets the binder that ball.onBind(null) returns.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), ball.onBind(null));
        return ball;
    }

    /** SdkFacade.init with the app secret, as the game calls it; waits for its answer. */
    public static void init(Activity host, String secret) {
        InitParams params = new InitParams();
        params.gameId = "1";
        params.channelId = "1";
        params.sunChannelId = "1";
        params.appSecret = secret;
        // This is a one-element array because the lambda may only capture effectively final
        // locals; TestLooper.await polls it until the callback has set it.
        boolean[] answered = {false};
        SdkFacade.getInstance().init(host, params, (code, msg) -> answered[0] = true);
        TestLooper.await(() -> answered[0]);
    }
}
