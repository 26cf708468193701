/* Stand-in for the game platform SDK (com.dalmeza, not served): its floating logo window and the
 * pay-status listener. The logo is a plain placeholder over the activity; a tap signs the player out. */
package com.dalmeza.sdk.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalmeza.main.Kgame;
import com.dalmeza.sdk.callback.PayStatusCallBack;

public class DgameSdk {
    public static final String LOGO_TAG = "dgame_logo";
    public static PayStatusCallBack payStatusListener;

    /** Nothing to start in this stand-in. */
    public static void initSdk(Activity activity) {
    }

    public static void setPayStatusListener(PayStatusCallBack listener) {
        payStatusListener = listener;
    }

    public static void initLogowindow(Activity activity) {
        stop(activity);
        TextView logo = new TextView(activity);
        logo.setTag(LOGO_TAG);
        logo.setText("SDK");
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0xFF2E7D32);
        logo.setPadding(24, 24, 24, 24);
        logo.setOnClickListener(v -> Kgame.getInstance().logout());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(logo, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public static void stop(Activity activity) {
        View logo = activity.getWindow().getDecorView().findViewWithTag(LOGO_TAG);
        if (logo != null) {
            ((ViewGroup) logo.getParent()).removeView(logo);
        }
    }
}
