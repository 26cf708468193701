/* Stand-in for the game platform SDK's entry point (com.dalmeza, not served). It hands the activity's
 * lifecycle to the channel plug-in, shows plain dialogs for sign-in, exit and the real-name check,
 * sends role data to the SDK server, and bills nothing: an order is unpaid unless a test's own call
 * to setPaid says otherwise. The page calls it off the main thread, so it answers on the UI thread. */
package com.dalmeza.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.callback.YYWApiCallback;
import com.dalmeza.callback.YYWExitCallback;
import com.dalmeza.callback.YYWPayCallBack;
import com.dalmeza.callback.YYWUserCallBack;
import com.dalmeza.common.CommonData;
import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;
import com.dalmeza.impl.ActivityStubImpl;
import com.dalmeza.proxy.YYWActivityStub;
import com.dalmeza.sdk.main.DgameSdk;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

public class Kgame {
    private static final Kgame INSTANCE = new Kgame();
    private static final String[] ROLE_KEYS = {"type", "s_level", "r_level", "money", "roleid", "servername", "servetid"};
    private final YYWActivityStub stub = new ActivityStubImpl();
    private YYWUserCallBack userCallBack;
    private YYWUser user;
    private boolean paid;

    public static Kgame getInstance() {
        return INSTANCE;
    }

    /** Billing's answer from now on; only a test's own call sets it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity) {
        stub.initSdk(activity);
    }

    public void onCreate(Activity activity) {
        stub.onCreate(activity);
    }

    public void onResume(Activity activity) {
        stub.onResume(activity);
    }

    public void onPause(Activity activity) {
        stub.onPause(activity);
    }

    public void onStop(Activity activity) {
        stub.onStop(activity);
    }

    public void onRestart(Activity activity) {
        stub.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        stub.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        stub.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        stub.onNewIntent(intent);
    }

    public void anim(Activity activity, YYWAnimCallBack callBack) {
        callBack.onAnimSuccess("no animation", null);
    }

    public void login(Activity activity, YYWUserCallBack callBack) {
        userCallBack = callBack;
        activity.runOnUiThread(() -> {
            EditText account = new EditText(activity);
            account.setHint("Account name");
            new AlertDialog.Builder(activity).setTitle("Sign in").setView(account).setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            callBack.onLoginFailed("no account name", null);
                            return;
                        }
                        user = new YYWUser(String.valueOf(name.hashCode() & 0x7fffffff), name,
                                UUID.nameUUIDFromBytes(("token:" + name).getBytes(StandardCharsets.UTF_8)).toString());
                        callBack.onLoginSuccess(user, null);
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> callBack.onCancel())
                    .show();
        });
    }

    /** Signs the player out, as a tap on the floating logo does. */
    public void logout() {
        user = null;
        if (userCallBack != null) {
            userCallBack.onLogout(null);
        }
    }

    public void pay(Activity activity, YYWOrder order, YYWPayCallBack callBack) {
        activity.runOnUiThread(() -> {
            if (!paid) {
                callBack.onPayFailed("unpaid", null);
                return;
            }
            callBack.onPaySuccess(user, order, null);
            if (DgameSdk.payStatusListener != null) {
                DgameSdk.payStatusListener.onSuccess(order.orderID, String.valueOf(order.cost));
            }
        });
    }

    public void exit(Activity activity, YYWExitCallback callBack) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("OK", (dialog, which) -> callBack.onExit())
                .setNegativeButton("Cancel", null)
                .show());
    }

    public void doGetVerifiedInfo(Activity activity, YYWApiCallback callBack) {
        activity.runOnUiThread(() -> {
            LinearLayout form = new LinearLayout(activity);
            form.setOrientation(LinearLayout.VERTICAL);
            EditText name = new EditText(activity);
            name.setHint("Name");
            EditText idNumber = new EditText(activity);
            idNumber.setHint("ID number");
            form.addView(name);
            form.addView(idNumber);
            new AlertDialog.Builder(activity).setTitle("Real-name check").setView(form).setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("name", name.getText().toString().trim());
                            result.put("adult", isAdult(idNumber.getText().toString().trim()));
                            callBack.onVerifySuccess(result.toString());
                        } catch (JSONException e) {
                            callBack.onVerifyCancel();
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> callBack.onVerifyCancel())
                    .show();
        });
    }

    /** Whether the birth date in an 18-digit ID number (digits 7 to 14, yyyyMMdd) is 18 years ago or more. */
    static boolean isAdult(String idNumber) {
        if (!idNumber.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return !birth.plusYears(18).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setData(Activity activity, String... role) {
        StringBuilder url = new StringBuilder(CommonData.BaseUrl).append("data/role/?");
        for (int i = 0; i < ROLE_KEYS.length && i < role.length; i++) {
            url.append(i == 0 ? "" : "&").append(ROLE_KEYS[i]).append('=').append(Uri.encode(role[i]));
        }
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url.toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
