/*
 * Bridges a game page running in an X5WebView to a native game SDK reached through Kgame. The page
 * calls the @JavascriptInterface methods, and they forward each request to the SDK. Each SDK
 * callback reports back by posting a javascript: URL that calls a function on ApiGameCallBack in
 * the page. Login may first require three runtime permissions, requested through XXPermissions,
 * and it starts again once they are granted. Two static flags, shared by every instance, track
 * whether login succeeded and whether the login screen is open.
 */
package com.melverel.h5gameqianguoshu;

import android.Manifest;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jf.permissonutils.PermissionUtils;
import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.callback.YYWApiCallback;
import com.dalmeza.callback.YYWExitCallback;
import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.Kgame;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Yayalog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApi {

	public X5WebView mWebView;
	public Activity mActivity;
	/**
	 * Static and reset by every constructor call: set only by onLoginSuccess and cleared by
	 * logout, failure and cancel.
	 */
	public static boolean isloginsuc;
	/**
	 * True from the moment toLogin opens the SDK login screen until any login callback fires.
	 */
	public static boolean isloginisshow;


	/**
	 * Assigning the static flags here means that creating a new bridge clears login state left by
	 * an earlier one.
	 */
	public GameApi(Activity mActivity, X5WebView mWebView){

		this.mActivity = mActivity;
		this.mWebView = mWebView;
		this.isloginsuc = false;
		this.isloginisshow = false;


	}
	/**
	 * Starts the SDK animation; all three callbacks are empty, so the page never learns how it
	 * ended.
	 */
	@JavascriptInterface
	 public void anmi(){
		
		Kgame.getInstance().anim(mActivity, new YYWAnimCallBack() {
			
			@Override
			public void onAnimSuccess(String msg, Object data) {
				//成功调用的回调方法
				
			}
			
			@Override
			public void onAnimFailed(String msg, Object data) {
				//失败调用的回调方法
				
			}
			
			@Override
			public void onAnimCancel(String msg, Object data) {
				//动画界面关闭调用的回调方法	
			}
		});
		
		
		
	}



	@JavascriptInterface
	public void login() {
		System.out.println("login======调用本地登录");
		// Only the exact config value "yes" enables the permission check; any other value goes
		// straight to login.
		if(DeviceUtil.getGameInfo(mActivity,"isneedpermisson").equals("yes")){
			if(PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)&&
					PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
					PermissionUtils.checkPermission(mActivity, Manifest.permission.READ_PHONE_STATE)){
				toLogin();
			}else{
				Yayalog.loger("请求权限对话框按钮按下");

				// Login does not continue here; it resumes from the permission callback once every
				// permission is granted.
				cherkPermission();
			}
		}else{
			toLogin();
		}


	}
	public void toLogin(){

		System.out.println("login调用本地登录");
		// Set before the SDK screen opens, so the flag is already true while the user is on it.
		isloginisshow = true;
		Kgame.getInstance().login(mActivity,
				new YYWUserCallBack() {

					@Override
					public void onLogout(Object data) {
						isloginsuc = false;
						isloginisshow = false;
						// Bridge methods and SDK callbacks may run off the WebView's thread, so
						// loadUrl is posted to the view.
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl("javascript:ApiGameCallBack.loginOut()");
							}
						});

					}

					@Override
					public void onLoginSuccess(YYWUser user, Object data) {
						System.out.println("login调用本地登陆成功");
						isloginisshow = false;
						isloginsuc = true;
						// The JSON text is spliced in as a JavaScript object literal, e.g.
						// loginSuc({"uid":...,"username":...,"token":...}).
						final JSONObject userjson = new JSONObject();
						try {
							userjson.put("uid",user.uid);
							userjson.put("username",user.userName);
							userjson.put("token",user.token);
							Yayalog.loger("Gameapi登陆成功："+userjson.toString());
							mWebView.post(new Runnable() {
								@Override
								public void run() {
									mWebView.loadUrl("javascript:ApiGameCallBack.loginSuc("+userjson.toString()+")");
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoginFailed(String msg, Object data) {

						Yayalog.loger("onLoginFailed");
						isloginsuc = false;
						isloginisshow = false;
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl("javascript:ApiGameCallBack.loginFail()");
							}
						});
						// Tells the page first, then reopens the login screen, so failure and
						// cancel both leave the user on login until it succeeds.
						toLogin();
					}

					@Override
					public void onCancel() {
						System.out.print("onCancel");
						Yayalog.loger("onCancel");
						isloginsuc = false;
						isloginisshow = false;
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl("javascript:ApiGameCallBack.loginFail()");
							}
						});
						toLogin();

					}
				});

	}


	/**
	 * Asks for the same three permissions as cherkPermission, but both results are ignored and
	 * nothing continues afterwards.
	 */
	public void cherkPermissionNoNeedPermission(){
		XXPermissions.with(mActivity)
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE)
				.request(new OnPermission() {

					@Override
					public void hasPermission(List<String> granted, boolean all) {
					}
					@Override
					public void noPermission(List<String> denied, boolean never) {
					}
				});
	}

	public void cherkPermission(){
		XXPermissions.with(mActivity)
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE)
				.request(new OnPermission() {

					@Override
					public void hasPermission(List<String> granted, boolean all) {
						// Only a full grant re-enters login(), which checks again and reaches
						// toLogin; a partial grant or a denial leaves no login screen and sends
						// the page no callback.
						if (all) {
							login();
						}
					}
					@Override
					public void noPermission(List<String> denied, boolean never) {
					}
				});
	}



	public void showToast(String s){

		Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();

	}


	@JavascriptInterface
	public void pay(String orderID, String itemName, String money, String desc, String gameExt) {

		// money must be a whole-number string: "600" becomes 600, while "6.00" throws
		// NumberFormatException before the SDK is called.
		long cost = Long.parseLong(money);
		final YYWOrder order = new YYWOrder(orderID, itemName, cost, desc);
		Kgame.getInstance().pay(mActivity, order, new YYWPayCallBack() {

			@Override
			public void onPaySuccess(YYWUser user, YYWOrder order, Object data) {
				// Payment results reuse the page's shareSuc and shareFail functions; failure and
				// cancel both call shareFail, so the page cannot tell them apart.
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:ApiGameCallBack.shareSuc()");
					}
				});
			}

			@Override
			public void onPayFailed(String msg, Object data) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:ApiGameCallBack.shareFail()");
					}
				});

			}

			@Override
			public void onPayCancel(String msg, Object data) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:ApiGameCallBack.shareFail()");
					}
				});

			}
		});

	}

	@JavascriptInterface
	public void exit() {
		Kgame.getInstance().exit(mActivity, new YYWExitCallback() {

			@Override
			public void onExit() {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:ApiGameCallBack.exitSuc()");
					}
				});

			}
		});
	}

	@JavascriptInterface
	public void setdata(final String type, final String s_level, final String r_level, final String money, final String roleid,
						final String servername, final String servetid) {
		Yayalog.loger("gameapisetdata:");
		// Passes the seven strings through unchanged and in the same order.
		Kgame.getInstance().setData(mActivity,type, s_level, r_level, money, roleid, servername, servetid);

	}

	//调用实名认证
	@JavascriptInterface
	public void realName(){
		Kgame.getInstance().doGetVerifiedInfo(mActivity, new YYWApiCallback() {



			@Override
			public void onVerifySuccess(final String result) {

				Yayalog.loger(result.toString());
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						// result is spliced in raw, so it has to be a valid JavaScript expression
						// such as JSON, or the page call will not run.
						mWebView.loadUrl("javascript:ApiGameCallBack.onVerifySuccess("+result.toString()+")");
					}
				});

			}

			@Override
			public void onVerifyCancel() {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:ApiGameCallBack.onVerifyCancel()");
					}
				});
			}
		});
	}

	@JavascriptInterface
		public void ceshi(){

		}
}
