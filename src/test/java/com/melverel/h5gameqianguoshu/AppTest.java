/*
 * Shared fixture for the app's Robolectric tests. Before each test, a fresh SdkServer starts and
 * CommonData.BaseUrl points at it. After each test, reset() undoes the static state that tests
 * change: the billing answer, the packed channel, the cached app id and the loaded settings.
 * Subclasses call launch() before web(), page(), heard(), press() or dialog(), because those read
 * the activity it stores. Simulated time moves only through idle() and await(), which advance the
 * main looper in 50 ms steps.
 */
package com.melverel.h5gameqianguoshu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.hume.readapk.HumeSDK;
import com.dalmeza.common.CommonData;
import com.dalmeza.main.Kgame;
import com.dalmeza.server.SdkServer;
import com.dalmeza.utils.DeviceUtil;
import com.melverel.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Launches the app as its launcher does, against the SDK server from stubs/ on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String GAME_URL = "https://api.game-host.example/h5/m_dpdzzandroidmubao/?apilogin=android&hideball=1";
    SdkServer server;
    Application context = RuntimeEnvironment.getApplication();
    GameActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer(0);
        // This must happen before launch(), because request URLs, such as the one LogToWebUtils
        // builds, read CommonData.BaseUrl when they are made.
        CommonData.BaseUrl = server.baseUrl();
    }

    @After
    public void reset() {
        server.stop();
        // All four values are static, so without these resets one test's paid flag, channel, app
        // id or settings would carry over into the next test in the same JVM.
        Kgame.getInstance().setPaid(false);
        HumeSDK.setChannel(null);
        DeviceUtil.appid = null;
        DeviceUtil.gameInfo = null;
    }

    /** Sets a game setting for this test only. */
    void setting(String key, String value) {
        // The lookup runs first so that DeviceUtil.gameInfo is filled before setProperty writes
        // into it; reset() sets it back to null afterwards.
        DeviceUtil.getGameInfo(context, key);
        DeviceUtil.gameInfo.setProperty(key, value);
    }

    ActivityController<GameActivity> launch() {
        // The package's launcher intent starts the activity with the intent the home screen would
        // send, and setup() runs it through create, start and resume.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        activity = controller.get();
        return controller;
    }

    ShadowWebView web() {
        // getView() gives the android.webkit.WebView inside the X5 view, and that is the object
        // Robolectric shadows.
        return shadowOf((WebView) ((X5WebView) activity.findViewById(R.id.webView1)).getView());
    }

    /** The bridge the page holds as window.GameApi. */
    GameApi page() {
        return (GameApi) web().getJavascriptInterface("GameApi");
    }

    /** What the page heard last. */
    String heard() {
        // Idling first lets callbacks posted to the main thread load their javascript: URL before
        // it is read.
        idle(100);
        return web().getLastLoadedUrl();
    }

    void idle(long millis) {
        // Time advances in whole 50 ms slices, so a millis value that is not a multiple of 50
        // rounds up: idle(120) runs three slices, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main thread until the condition holds, for up to five seconds. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // Each round gives 50 ms of looper time and 20 ms of real sleep. The real sleep gives
        // other threads, such as the HTTP exchange with the server, time to finish. The 250 rounds
        // add up to 5 s of real waiting.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    AlertDialog dialog() {
        // This is the most recently shown AlertDialog even if it has since been dismissed, so
        // callers check isShowing() when it matters.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        // The idle lets work posted by the button's handler run before the caller asserts.
        idle(100);
    }
}
