/*
 * Runs an H5 game inside an X5 WebView that sits behind a splash background. onCreate sets
 * fullscreen and keep-screen-on, initializes the Kgame SDK, and reads the game URL from game info.
 * It then calls init, which wires the views, registers the GameApi JavaScript bridge, applies web
 * settings and loads the URL. initUrl posts message 1314, and the static uiHandler uses it to swap
 * the splash for the web view. Static fields are shared with that handler: the activity, the web
 * view and both containers. Lifecycle callbacks forward to Kgame and the web view, and the back
 * key goes through Kgame's exit flow.
 */
package com.melverel.h5gameqianguoshu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.callback.YYWExitCallback;
import com.dalmeza.main.Kgame;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;
import com.melverel.game.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Timer;

public class GameActivity extends Activity {
    /**
     * Set in onCreate and read by the static uiHandler, which reposts its message while this is
     * null.
     */
    public static Activity mActivity;
    public static final int MSG_OPEN_TEST_URL = 0;
    public static final int MSG_INIT_UI = 1;
    private boolean mNeedTestPage = false;
    private static final String TAG = "SdkDemo";
    private static final int MAX_LENGTH = 14;
    private GameApi gameApi;
    /**
     * Assigned in init. The lifecycle methods check it for null before touching it.
     */
    private static X5WebView mWebView;
    private ProgressBar mPageLoadingProgressBar = null;
    public String msgerr = "";
    private URL mIntentUrl;
    boolean[] m_selected = new boolean[]{true, true, true, true,
            false, false, true};
    private Timer mTimer;
    private final int mUrlStartNum = 0;
    private int mCurrentUrl = 0;
    ProgressDialog progressDialog = null;
    /**
     * Both containers are static so the static uiHandler can toggle them. They are assigned in
     * init.
     */
    static LinearLayout rootbackground;
    static RelativeLayout rl_webview;

    /**
     * Message 1314 swaps the splash for the web view. When "isamallgame" is "yes" it reposts
     * itself every 2000 ms until GameApi.isloginsuc is true or the activity is destroyed;
     * otherwise the first message shows the game.
     */
    private static Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1314){//登陆成功后隐藏启动背景，显示游戏页面
                Yayalog.loger("进来了");
                String isamallgame = DeviceUtil.getGameInfoNeed(mActivity,"isamallgame");
                if (mActivity != null){
                    if (isamallgame.equals("yes")){
                        if (!GameApi.isloginsuc) {
                            Yayalog.loger("进来了,没有登陆成功");
                            uiHandler.sendEmptyMessageDelayed(1314,2000);
                        } else {
                            Yayalog.loger("进来了,登陆成功");
                            rootbackground.setVisibility(View.GONE);
                            rl_webview.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Yayalog.loger("进来了,登陆成功");
                        rootbackground.setVisibility(View.GONE);
                        rl_webview.setVisibility(View.VISIBLE);
                    }
                }else {
                    Yayalog.loger("mActivity 为空");
                    // With no activity recorded, the message is reposted every 2000 ms until
                    // onCreate sets mActivity or onDestroy removes pending 1314 messages.
                    uiHandler.sendEmptyMessageDelayed(1314,2000);
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any SDK call or handler message can need it.
        mActivity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Applied before the layout is set, and applied again from onWindowFocusChanged.
        hideBottomUIMenu();
        setContentView(R.layout.activity_x5view);
        Kgame.getInstance().initSdk(mActivity);
        // All animation callbacks are empty, so the animation's outcome never changes when or what
        // the web view loads.
        Kgame.getInstance().anim(mActivity, new YYWAnimCallBack() {
            @Override
            public void onAnimCancel(String msg, Object data) {

            }

            @Override
            public void onAnimFailed(String msg, Object data) {

            }

            @Override
            public void onAnimSuccess(String msg, Object data) {

            }
        });

        Kgame.getInstance().onCreate(mActivity);
        // Replaces the default mHomeUrl before init loads it. isGameUrl checks deep links against
        // this same value.
        mHomeUrl = DeviceUtil.getGameInfo(mActivity, "GameUrl");
        Yayalog.loger("当前h链接"+mHomeUrl);
        init();
    }

    public void showToast(String mess) {
        Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
    }

    private void init() {
        rl_webview = findViewById(R.id.rl_webview);
        mWebView = findViewById(R.id.webView1);
        rootbackground = findViewById(R.id.rootbackground);
        // The splash image is chosen by the current orientation.
        if (DeviceUtil.isLandscape(this)){
            rootbackground.setBackgroundResource(R.drawable.logolan);
        }else {
            rootbackground.setBackgroundResource(R.drawable.logopor);
        }

        // Tapping the splash resets GameApi.isloginisshow and reloads the game URL. Through
        // initUrl this also posts another 1314 message.
        rootbackground.setClickable(true);
        rootbackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Yayalog.loger("rootviewonclick");
                GameApi.isloginisshow =false;
                initUrl();
            }
        });
        // The gameApi field and the bridge registered below are two separate GameApi instances
        // over the same activity and web view.
        gameApi = new GameApi(this, mWebView);

        mWebView.addJavascriptInterface(new GameApi(this, mWebView), "GameApi");//提供给h5页面调用的接口，切记不要修改

        // Each navigation is logged and then handled the default way.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("开始的登陆："+url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback callback) {

            }

            @Override
            public void onHideCustomView() {
            }


        });

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an HTTPS game page cannot load HTTP subresources.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 不允许混合内容
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true); // 支持缩放

        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        // JavaScript must be on for the page to reach the GameApi bridge.
        settings.setJavaScriptEnabled(true);
        // Called last so the bridge, clients and settings are in place before the first load.
        initUrl();
    }

    /**
     * Loads mHomeUrl and schedules message 1314 after 1000 ms. Every call adds one more pending
     * message.
     */
    public void initUrl(){
        System.out.println("加载的url："+mHomeUrl);
        GameApi.isloginisshow =false;
        mWebView.loadUrl(mHomeUrl);
        uiHandler.sendEmptyMessageDelayed(1314,1000);
    }

    /**
     * Default only. onCreate overwrites it with the configured GameUrl before init loads anything.
     */
    private static String mHomeUrl = "https://api.game-host.example/h5/m_dpdzzandroidmubao/?apilogin=android&hideball=1";

    public void clearWebViewCache() {
        CookieSyncManager.createInstance(this
                .getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The activity finishes only if Kgame calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Kgame.getInstance().exit(this, new YYWExitCallback() {
                @Override
                public void onExit() {
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to Kgame alone.
        Kgame.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Kgame sees every intent first. The web view then loads the intent's URI only if it
        // passes isGameUrl.
        Kgame.getInstance().onNewIntent(intent);
        if (intent == null || mWebView == null || intent.getData() == null)
            return;
        if (!isGameUrl(intent.getData()))
            return;
        mWebView.loadUrl(intent.getData().toString());
    }

    private static boolean isGameUrl(Uri uri) {
        if (mHomeUrl == null) {
            return false;
        }
        Uri home = Uri.parse(mHomeUrl);
        String homeScheme = home.getScheme();
        String homeHost = home.getHost();
        return homeScheme != null && homeScheme.equalsIgnoreCase(uri.getScheme())
                && homeHost != null && homeHost.equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first. Removing pending 1314 messages then stops the static
        // handler's 2000 ms reposting loop.
        if (mWebView != null) {
            mWebView.destroy();
        }
        uiHandler.removeMessages(1314);
        super.onDestroy();
        Kgame.getInstance().onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view pauses and resumes together with the activity.
        if (mWebView != null) {
            mWebView.onResume();
        }
        Kgame.getInstance().onResume(GameActivity.this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Kgame.getInstance().onRestart(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        Kgame.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Kgame.getInstance().onStop(this);
    }

    /**
     * Chooses flags by API level. Levels 12 to 18 hide navigation and go fullscreen. Levels 19 to
     * 27 add immersive layout flags and a translucent navigation bar. Level 28 and above also let
     * content extend into the display cutout. Level 11 and below change nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Allows drawing into the cutout on short edges. The UI flags are applied again after
            // this change.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void closeAndroidPDialog() {

        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the fullscreen flags whenever focus is gained or lost.
        hideBottomUIMenu();
    }


    private void goTogame() {

    }



    private void progress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载。。。");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    private void disprogress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public void hasPerMissson() {
    }

    public void afterPermission() {

    }

    private final int disable = 120;
    private final int enable = 255;
}
