/*
 * Checks the channel plug-in's traffic as the SDK server and AppLog see it: the activation log and
 * activation request at start, the channel app id lookup, the once-per-order purchase report and
 * its unit, and the floating logo tied to resume and pause. The requests are answered off the main
 * looper. Tests therefore poll with await() until a count is reached, or wait with settle() before
 * asserting that a count or value has not changed.
 */
package com.melverel.h5gameqianguoshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;

import com.bun.miitmdid.OaidService;
import com.bytedance.applog.AppLog;
import com.bytedance.hume.readapk.HumeSDK;
import com.dalmeza.common.CommonData;
import com.dalmeza.main.Kgame;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.PerMisstionTipDialog;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

public class ChannelPluginTest extends AppTest {

    @Test
    public void startSendsActiveLogAndActivation() throws Exception {
        launch();
        // Exactly two requests are expected at start; both are then matched by exact path and
        // query, in either order.
        await(() -> server.requests.size() == 2);
        assertTrue(server.requests.contains(
                "/data/log/?tag=active&msg=toutiao 激活： appname:h5game Aid:200001 packagename:com.melverel.game"));
        assertTrue(server.requests.contains(
                "/data/active/?app_id=1001&oaid=" + OaidService.getOaid(context) + "&package=com.melverel.game"));
    }

    @Test
    public void channelAppIdComesFromServerOnlyWhenKnown() throws Exception {
        HumeSDK.setChannel("douyin_h5");
        launch();
        // For the known channel douyin_h5, the app id is expected to become 2102 once the server
        // answers.
        await(() -> "2102".equals(DeviceUtil.appid));

        // The id is preset so the next two launches can be shown to leave it untouched.
        DeviceUtil.appid = "3000";
        HumeSDK.setChannel("unknown_h5");
        launch();
        // settle() is used instead of await() because the expected outcome is that nothing
        // changes, so there is no condition to wait for.
        settle();
        assertEquals("3000", DeviceUtil.appid);

        // No server is expected to listen on port 1 of loopback, so the known channel's lookup
        // fails and the earlier id must survive.
        CommonData.BaseUrl = "http://127.0.0.1:1/";
        HumeSDK.setChannel("douyin_h5");
        launch();
        settle();
        assertEquals("3000", DeviceUtil.appid);
    }

    @Test
    public void eachNewPaidOrderIsReportedOnceInYuan() throws Exception {
        Kgame.getInstance().setPaid(true);
        launch();
        page().pay("o1", "gems", "1999", "gems", "ext");
        await(() -> payLogs("pay").size() == 1);
        // 1999 fen is reported as 19 yuan, so the amount is truncated, not rounded.
        assertTrue(payLogs("pay").get(0).contains(",o1,1,wechat,¥,true,19,null,1001,oaid="));
        // The last reported order id is kept in shared preferences, and the repeat of o1 below is
        // expected to be recognised through it and not reported.
        assertEquals("o1", Sputils.getSPstring("toutiaolastorderid", "wu", "toutiaolastorderid", context));
        page().pay("o1", "gems", "1999", "gems", "ext");
        page().pay("o2", "gems", "600", "gems", "ext");
        await(() -> payLogs("pay").size() == 2);
        // This waits out any late third report before checking that the count is still two.
        settle();
        assertEquals(2, payLogs("pay").size());
        // 600 fen is reported as 6.
        assertTrue(payLogs("pay").get(1).contains(",o2,1,wechat,¥,true,6,"));
    }

    @Test
    public void debugBuildShowsTipAndReportsFen() throws Exception {
        // With the app marked debuggable, the report is expected under the paytest tag with the
        // amount left in fen (1999), and a tip dialog is expected on screen.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Kgame.getInstance().setPaid(true);
        launch();
        page().pay("o1", "gems", "1999", "gems", "ext");
        await(() -> payLogs("paytest").size() == 1);
        assertTrue(payLogs("paytest").get(0).contains(",o1,1,wechat,¥,true,1999,"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PerMisstionTipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumeShowsFloatingLogoAndPauseRemovesIt() {
        ActivityController<GameActivity> controller = launch();
        View decor = activity.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag(DgameSdk.LOGO_TAG));
        // AppLog.events is static and keeps entries from earlier launches and tests, so only its
        // last entry is checked.
        assertEquals("resume GameActivity", AppLog.events.get(AppLog.events.size() - 1));
        controller.pause();
        assertNull(decor.findViewWithTag(DgameSdk.LOGO_TAG));
        assertEquals("pause GameActivity", AppLog.events.get(AppLog.events.size() - 1));
    }

    private List<String> payLogs(String tag) {
        // Requiring '&' right after the tag makes the match exact, so "pay" does not also pick up
        // "paytest" requests.
        return server.requests.stream().filter(r -> r.startsWith("/data/log/?tag=" + tag + "&"))
                .collect(Collectors.toList());
    }

    /** Lets requests in flight be answered. */
    private void settle() throws InterruptedException {
        // Alternates 40 ms of real sleep with 50 ms of looper time, about 400 ms and 500 ms in
        // total.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            idle(50);
        }
    }
}
