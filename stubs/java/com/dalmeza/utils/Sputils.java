/* Stand-in for the game platform SDK (com.dalmeza, not served): strings kept in SharedPreferences. */
package com.dalmeza.utils;

import android.content.Context;

public class Sputils {

    public static String getSPstring(String key, String defValue, String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putSPstring(String key, String value, String fileName, Context context) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
