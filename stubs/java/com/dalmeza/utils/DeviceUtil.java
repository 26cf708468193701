/* Stand-in for the game platform SDK (com.dalmeza, not served): device facts and the game settings
 * (assets/gameinfo.properties, read once). */
package com.dalmeza.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class DeviceUtil {
    /** The channel's app id once looked up; null until then. */
    public static String appid;
    /** The game settings as read from assets; null until first read. */
    public static Properties gameInfo;

    public static String getAppid(Context context) {
        return appid != null ? appid : getGameInfo(context, "appid");
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The setting's value, or "" when it is missing. */
    public static synchronized String getGameInfo(Context context, String key) {
        if (gameInfo == null) {
            Properties info = new Properties();
            try (Reader in = new InputStreamReader(context.getAssets().open("gameinfo.properties"), StandardCharsets.UTF_8)) {
                info.load(in);
            } catch (IOException e) {
                Yayalog.loger("gameinfo.properties unreadable: " + e);
            }
            gameInfo = info;
        }
        return gameInfo.getProperty(key, "");
    }

    public static String getGameInfoNeed(Context context, String key) {
        return getGameInfo(context, key);
    }
}
