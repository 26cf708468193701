/*
 * Launches GameActivity once with the launcher intent against a fresh SdkServer and runs the main
 * looper for three simulated seconds. It then prints the launched class, the last URL the WebView
 * loaded, whether the GameApi bridge is installed, whether the splash still shows and the requests
 * the server received. It asserts nothing, so it fails only if something throws.
 */
package com.melverel.h5gameqianguoshu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dalmeza.common.CommonData;
import com.dalmeza.server.SdkServer;
import com.melverel.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Starts the app under Robolectric, as the launcher does, against the SDK server from stubs/, and
 * prints what it did. Not part of the default test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer(0);
        // This is set before the activity is built so its first requests reach this server.
        CommonData.BaseUrl = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        // Thirty steps of 100 ms looper time, each followed by 20 ms of real sleep so the server's
        // answers can arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ShadowWebView web = shadowOf((WebView) ((X5WebView) activity.findViewById(R.id.webView1)).getView());
        System.out.println("Launched: " + launch.getComponent().getClassName());
        System.out.println("Web view loaded: " + web.getLastLoadedUrl());
        System.out.println("GameApi installed: " + (web.getJavascriptInterface("GameApi") != null));
        System.out.println("Splash still shows: " + (activity.findViewById(R.id.rootbackground).getVisibility() == View.VISIBLE));
        System.out.println("SDK server received: " + server.requests);
        server.stop();
    }
}
