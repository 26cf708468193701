/*
 * Drives GameActivity through what its page and its player can do: page loading and the splash
 * cover, sign-in, sign-out, permission prompts, payment, exit, the real-name form, role reports,
 * deep links and cookie clearing. Each test acts through page(), which calls the GameApi bridge as
 * the page's JavaScript would, or through dialog buttons and key events. Most then read the
 * outcome from the last javascript: URL the WebView loaded. Robolectric does not show a permission
 * prompt; it records the request as an intent, which requestedPermissions() checks and answer()
 * replies to.
 */
package com.melverel.h5gameqianguoshu;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalmeza.main.Kgame;
import com.dalmeza.sdk.main.DgameSdk;
import com.melverel.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class GameActivityTest extends AppTest {

    @Test
    public void startLoadsGameUrlAndInstallsBridge() {
        launch();
        // The first load after launch is the fixed game URL with its apilogin and hideball
        // parameters.
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        assertNotNull(page());
        assertTrue(splashShows());
        assertEquals(R.drawable.logopor, splashArt());
        // The decor view must carry the fullscreen flag.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // The changed qualifiers apply to the next launch, which must choose the landscape art
        // (logolan) instead of the portrait art (logopor).
        RuntimeEnvironment.setQualifiers("+land");
        launch();
        assertEquals(R.drawable.logolan, splashArt());
    }

    @Test
    public void splashGivesWayToGameAtFirstCheck() {
        launch();
        // One second of looper time is enough for an ordinary game to hide the cover and show
        // rl_webview.
        idle(1000);
        assertFalse(splashShows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_webview).getVisibility());
    }

    @Test
    public void mallGameKeepsSplashUntilSignIn() {
        setting("isamallgame", "yes");
        launch();
        // Five seconds is well past the point where an ordinary game drops the cover, so here only
        // the setting can be holding it up.
        idle(5000);
        assertTrue(splashShows());
        page().login();
        signIn("alice");
        idle(2000);
        assertFalse(splashShows());
    }

    @Test
    public void splashTapReloadsGamePage() {
        launch();
        ((X5WebView) activity.findViewById(R.id.webView1)).loadUrl("about:blank");
        activity.findViewById(R.id.rootbackground).performClick();
        assertEquals(GAME_URL, web().getLastLoadedUrl());
    }

    @Test
    public void loginGivesUserToPage() throws Exception {
        launch();
        page().login();
        signIn("alice");
        String user = heard();
        assertTrue(user, user.startsWith("javascript:ApiGameCallBack.loginSuc({"));
        // Cuts out the JSON object between the first '{' and the last '}', dropping the
        // loginSuc(...) call around it.
        JSONObject json = new JSONObject(user.substring(user.indexOf('{'), user.lastIndexOf('}') + 1));
        assertEquals("alice", json.getString("username"));
        assertFalse(json.getString("uid").isEmpty());
        assertFalse(json.getString("token").isEmpty());
    }

    @Test
    public void cancelledOrEmptySignInFailsAndReopens() {
        launch();
        page().login();
        AlertDialog first = dialog();
        // Cancelling sign-in must report loginFail() to the page.
        press(BUTTON_NEGATIVE);
        assertEquals("javascript:ApiGameCallBack.loginFail()", heard());
        // A new dialog object shows that a cancel reopens sign-in, so the player is not left
        // without one.
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
        ((X5WebView) activity.findViewById(R.id.webView1)).loadUrl("about:blank");
        signIn("");
        assertEquals("javascript:ApiGameCallBack.loginFail()", heard());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void floatingLogoSignsOut() {
        launch();
        page().login();
        signIn("alice");
        // The floating logo is found by its tag on the decor view, and a tap must reach the page
        // as loginOut().
        activity.getWindow().getDecorView().findViewWithTag(DgameSdk.LOGO_TAG).performClick();
        assertEquals("javascript:ApiGameCallBack.loginOut()", heard());
    }

    @Test
    public void loginAsksPermissionsAndFollowsFullGrantOnly() {
        setting("isneedpermisson", "yes");
        launch();
        page().login();
        // The first login asks for all three permissions, in this order, and no sign-in dialog
        // appears while the request is open.
        Intent request = requestedPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        assertFalse(loginShows());
        // Granting only READ_PHONE_STATE is a partial grant, so no sign-in dialog may follow.
        answer(request, READ_PHONE_STATE);
        assertFalse(loginShows());
        // The second login asks only for the two storage permissions still missing, because
        // answer() already granted READ_PHONE_STATE.
        page().login();
        answer(requestedPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertTrue(loginShows());
    }

    @Test
    public void permissionCheckWithoutNeedIgnoresAnswer() {
        launch();
        // With no permission need set, even a full grant must not open sign-in.
        page().cherkPermissionNoNeedPermission();
        answer(requestedPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE),
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        assertFalse(loginShows());
    }

    @Test
    public void payIsUnpaidUnlessBillingSaysPaid() {
        launch();
        page().pay("o1", "gems", "600", "60 gems", "ext");
        // An unpaid order reaches the page as shareFail(), and once billing reports paid, as
        // shareSuc().
        assertEquals("javascript:ApiGameCallBack.shareFail()", heard());
        Kgame.getInstance().setPaid(true);
        page().pay("o2", "gems", "600", "60 gems", "ext");
        assertEquals("javascript:ApiGameCallBack.shareSuc()", heard());
    }

    @Test
    public void exitFromPage() {
        launch();
        page().exit();
        // Confirming the exit dialog must call exitSuc() on the page.
        press(BUTTON_POSITIVE);
        assertEquals("javascript:ApiGameCallBack.exitSuc()", heard());
    }

    @Test
    public void backKeyFinishesOnlyAfterExitOk() {
        launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Cancelling the dialog opened by the back key must keep the activity running; only OK
        // finishes it.
        press(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameAnswersPage() {
        launch();
        page().realName();
        // The form is a vertical layout with the name field first and the ID number second.
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(0)).setText("Li Lei");
        ((EditText) form.getChildAt(1)).setText("11010119900307001X");
        press(BUTTON_POSITIVE);
        assertEquals("javascript:ApiGameCallBack.onVerifySuccess({\"name\":\"Li Lei\",\"adult\":true})", heard());
        page().realName();
        // Cancelling the form must reach the page as onVerifyCancel().
        press(BUTTON_NEGATIVE);
        assertEquals("javascript:ApiGameCallBack.onVerifyCancel()", heard());
    }

    @Test
    public void setdataSendsRoleInOrder() throws Exception {
        launch();
        page().setdata("levelup", "3", "45", "1200", "r9", "Server 1", "s1");
        // The seven values must appear under type, s_level, r_level, money, roleid, servername and
        // servetid, in the order setdata received them.
        await(() -> server.requests.contains(
                "/data/role/?type=levelup&s_level=3&r_level=45&money=1200&roleid=r9&servername=Server 1&servetid=s1"));
    }

    @Test
    public void linksToGameHostOnlyLoad() {
        ActivityController<GameActivity> controller = launch();
        // A link to another host and an intent with no data must both leave GAME_URL as the last
        // load.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/h5/")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        // An upper-case scheme on the game host still loads, so the scheme is matched without
        // regard to case.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("HTTPS://api.game-host.example/h5/?s=2")));
        assertEquals("HTTPS://api.game-host.example/h5/?s=2", web().getLastLoadedUrl());
    }

    @Test
    public void clearWebViewCacheClearsCookies() {
        launch();
        // A far-off expiry keeps the cookie from lapsing on its own, so only clearWebViewCache()
        // can remove it.
        CookieManager.getInstance().setCookie(GAME_URL, "session=1; Expires=Fri, 01 Jan 2100 00:00:00 GMT");
        assertNotNull(CookieManager.getInstance().getCookie(GAME_URL));
        activity.clearWebViewCache();
        assertNull(CookieManager.getInstance().getCookie(GAME_URL));
    }

    @Test
    public void mainerActivityOpensFullScreen() {
        // MainerActivity is built with no intent and must still show a FrameLayout as its content,
        // in fullscreen.
        Activity mainer = Robolectric.buildActivity(MainerActivity.class).setup().get();
        ViewGroup content = mainer.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue((mainer.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    private boolean splashShows() {
        return activity.findViewById(R.id.rootbackground).getVisibility() == View.VISIBLE;
    }

    private int splashArt() {
        // The resource id the background drawable was created from tells which splash art is in
        // use.
        return shadowOf(activity.findViewById(R.id.rootbackground).getBackground()).getCreatedFromResId();
    }

    private boolean loginShows() {
        // dialog() is null until some AlertDialog has been shown.
        return dialog() != null && dialog().isShowing();
    }

    private void signIn(String name) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        press(BUTTON_POSITIVE);
    }

    private Intent requestedPermissions(String... expected) {
        // The request must list exactly these permission names, in this order.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(expected, request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        return request.intent;
    }

    /** Android's answer to a permission request: the given permissions granted, the rest denied. */
    private void answer(Intent request, String... granted) {
        // The shadow application records the grants, so later permission checks in the app see
        // them as held.
        shadowOf(context).grantPermissions(granted);
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. For example, a request for
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE with only
            // READ_PHONE_STATE granted gives {-1, -1, 0}.
            results[i] = Arrays.asList(granted).contains(names[i]) ? 0 : -1;
        }
        // Delivers the names and results to the activity as the reply to its request intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // The idle lets whatever the activity does with the answer, such as opening sign-in, run
        // before the caller asserts.
        idle(100);
    }
}
