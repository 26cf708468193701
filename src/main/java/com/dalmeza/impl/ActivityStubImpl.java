/*
 * Links a host activity's lifecycle to the game SDK, purchase reporting and activation logging.
 * onCreate does most of the work. It reads the install channel from HumeSDK and, if there is one,
 * starts a server lookup that may replace DeviceUtil.appid. It then initializes DgameSdk, stores
 * the activity in the static mactivity, and on Android 9 and later requests the OAID, which
 * triggers Handle.active_handler. Finally it registers a payment listener that reports each new
 * order once and sends an "active" log. onResume and onPause forward to AppLog and DgameSdk.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.common.CommonData;
import com.dalmeza.proxy.YYWActivityStub;
import com.dalmeza.sdk.callback.PayStatusCallBack;
import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.PerMisstionTipDialog;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStubImpl implements YYWActivityStub {
    /**
     * 记录处理 第三方
     *宝宝，抖音 回调要用的宿主
     */
    public static Activity mactivity;
    static int waittime = 1;
    /************获取 oaid 相关参数开始******************/
    private MiitHelper miitHelper;
    /************获取 oaid 相关参数结束******************/
    private String channel;//可能为空

    @Override
    public void applicationInit(Activity activity) {

    }

    @Override
    public void applicationDestroy(Activity activity) {

    }

    @Override
    public void initSdk(Activity activity) {

    }

    @Override
    public void onCreate(final Activity activity) {
        /****************初始化头条埋点******************/
        channel = HumeSDK.getChannel(activity.getApplicationContext());
        HumeSDK.getVersion();
        // The lookup answers in an HTTP callback, so the rest of onCreate does not wait for the
        // app id it may set.
        if (channel != null) {
            getSaveAppid(channel, activity);
        }
        DgameSdk.initSdk(activity);
        // The OAID and payment callbacks below use this static reference, not the parameter, for
        // debug checks and report messages.
        mactivity = activity;
        /********获取 oaid***********/
        try {
            // The OAID is only requested on Android 9 (P) and later. On older versions
            // Jxutilsinit.oaid keeps whatever value it already had, and Handle.active_handler is
            // not called from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        // Stored globally so every payment report built later can append it as
                        // "oaid=".
                        Jxutilsinit.oaid = oaid;
                        if (DeviceUtil.isDebug(mactivity)) {
                            // The toast is posted to the UI thread because the callback is not
                            // assumed to run on it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "Jxutilsinit.oaid=================" + Jxutilsinit.oaid, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // The activation handler runs only once an OAID has been delivered.
                        Handle.active_handler(activity);
                    }
                });
                miitHelper.getDeviceIds(activity);
            }
        } catch (Exception e) {
            Yayalog.loger("当前sdk 获取oaid id 异常：");
        }

        /***********添加支付监听开始***************/
        DgameSdk.setPayStatusListener(new PayStatusCallBack() {
            @Override
            public void onSuccess(String ordernumber, String cost) {
                Yayalog.loger("setPayStatusListener onSuccess");
                // "wu" is the default returned when no order has been stored yet, which marks the
                // first payment on this install.
                String lastorderid = Sputils.getSPstring("toutiaolastorderid", "wu", "toutiaolastorderid", activity);
                if (lastorderid.equals("wu")) {//为空的时候就直接给他保存一次，然后再上传
                    Sputils.putSPstring("toutiaolastorderid", ordernumber, "toutiaolastorderid", activity);
                    if (DeviceUtil.isDebug(mactivity)) {
                        tipDialog(activity, "您当前支付的订单。"+ordernumber+" 订单金额：" + cost + " 分 已经成功，仅测试可见");
                        // Debug builds pass cost on in 分 exactly as received, and the "paytest" tag
                        // keeps these logs apart from live "pay" reports.
                        GameReportHelper.onEventPurchase("zhifu", "商品", ordernumber, 1, "wechat", "¥", true, Integer.parseInt(cost));
                        String msg ="msg:zhifu,商品,"+ordernumber+",1,wechat,¥,true,"+Integer.parseInt(cost)+","+channel+","+ DeviceUtil.getAppid(mactivity)+",oaid="+Jxutilsinit.oaid;
                        LogToWebUtils.sendCrashLogToService(mactivity, msg,"paytest");
                    } else {
                        // Live reports convert 分 to yuan by integer division, so cost = "1999"
                        // reports 19. cost must be a plain decimal integer or parseInt throws.
                        GameReportHelper.onEventPurchase("zhifu", "商品", ordernumber, 1, "wechat", "¥", true, Integer.parseInt(cost) / 100);
                        String msg ="msg:zhifu,商品,"+ordernumber+",1,wechat,¥,true,"+Integer.parseInt(cost)/100+","+channel+","+DeviceUtil.getAppid(mactivity)+",oaid="+Jxutilsinit.oaid;
                        LogToWebUtils.sendCrashLogToService(mactivity, msg,"pay");
                    }
                } else {
                    // Only the most recent order id is kept, so duplicate callbacks for the same
                    // order are dropped but an order can be reported again after another one.
                    // Orders A, A, B, A report A, B, A.
                    if (!lastorderid.equals(ordernumber)) { //新的订单和上一次的订单不同 上报
                        Sputils.putSPstring("toutiaolastorderid", ordernumber, "toutiaolastorderid", activity);
                        if (DeviceUtil.isDebug(mactivity)) {
                            tipDialog(activity, "您当前支付的订单。"+ordernumber+" 订单金额：" + cost + " 分 已经成功，仅测试可见");
                            GameReportHelper.onEventPurchase("zhifu", "商品", ordernumber, 1, "wechat", "¥", true, Integer.parseInt(cost));
                            String msg = "msg:zhifu,商品," + ordernumber + ",1,wechat,¥,true," + Integer.parseInt(cost) + "," + channel + "," + DeviceUtil.getAppid(mactivity)+",oaid="+Jxutilsinit.oaid;
                            LogToWebUtils.sendCrashLogToService(mactivity, msg,"paytest");
                        } else {
                            GameReportHelper.onEventPurchase("zhifu", "商品", ordernumber, 1, "wechat", "¥", true, Integer.parseInt(cost) / 100);
                            String msg = "msg:zhifu,商品," + ordernumber + ",1,wechat,¥,true," + Integer.parseInt(cost) / 100 + "," + channel + "," + DeviceUtil.getAppid(mactivity)+",oaid="+Jxutilsinit.oaid;
                            LogToWebUtils.sendCrashLogToService(mactivity, msg,"pay");
                        }
                    } else {
                        Yayalog.loger("和上一次的 toutiaolastorderid 相同，则不上报");
                    }
                }
            }
        });
        /***********添加支付监听结束***************/


        LogToWebUtils.sendCrashLogToService(mactivity, "toutiao 激活： appname:"+ YYApplication.config.getAppName()+" Aid:"+ YYApplication.config.getAid()+" packagename:"+mactivity.getPackageName(),"active");
    }

    /**
     * Shows a cancelable dialog whose two buttons both just dismiss it. The title is set after
     * show() is called.
     */
    public void tipDialog(Activity activity,String mess) {
        PerMisstionTipDialog mPerMisstionTipDialog = new PerMisstionTipDialog(activity);
        mPerMisstionTipDialog.setMessage(mess);
        mPerMisstionTipDialog.setCancelable(true);
        mPerMisstionTipDialog.setCancle("确定",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPerMisstionTipDialog.dismiss();
                    }
                });
        mPerMisstionTipDialog.setSubmit("取消",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mPerMisstionTipDialog.dismiss();
                    }
                });
        mPerMisstionTipDialog.show();
        mPerMisstionTipDialog.setmTitle("来自乐梦游sdk的提示");
    }

    /**
     * Sends a GET to CommonData.BaseUrl with the channel as ename and the current app id. Only
     * when err_code is "0" does it replace DeviceUtil.appid with data.id. A JSON error is printed
     * and the previous app id is kept.
     */
    public static void getSaveAppid(String Selectedgame, Context context) {
        //开始处理授权
        HttpUtils http = new HttpUtils();
        String url= CommonData.BaseUrl + "data/ename_to_id/?ename=" + Selectedgame + "&app_id=" + DeviceUtil.getAppid(context);
        System.out.println(url);
        http.send(HttpRequest.HttpMethod.GET,url
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("get ename："+responseInfo.result);
                        try {
                            JSONObject response1 = new JSONObject(responseInfo.result);
                            if (response1.getString("err_code").equals("0")) {
                                String appid = response1.getJSONObject("data").getString("id");
                                if (appid != null) {
                                    DeviceUtil.appid= appid;
                                    System.out.println("激活了：DgameSdk.appid "+DeviceUtil.getAppid(mactivity));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored, and the previous app id stays in use.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    @Override
    public void launchActivityOnCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        System.out.println("onResume");
        if (DeviceUtil.isDebug(activity)) {
            Toast.makeText(activity, "onResume", Toast.LENGTH_LONG).show();
        }
        // onResume notifies AppLog first and then shows the SDK logo window. onPause reverses
        // this, stopping DgameSdk before pausing AppLog.
        AppLog.onResume(activity); //激活填写此代码
        DgameSdk.initLogowindow(activity);
    }

    @Override
    public void onPause(Activity activity) {
        DgameSdk.stop(activity);
        AppLog.onPause(activity);//激活填写此代码
    }


    @Override
    public void launchActivityonOnNewIntent(Intent intent) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

}
