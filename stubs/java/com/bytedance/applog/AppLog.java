/* Stand-in for the AppLog ad-attribution SDK (com.bytedance.applog, not served): records what it is
 * told instead of reporting it. */
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(Context context, InitConfig config) {
        events.add("init aid=" + config.getAid() + " appname=" + config.getAppName());
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getSimpleName());
    }
}
