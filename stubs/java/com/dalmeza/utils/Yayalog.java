/* Stand-in for the game platform SDK (com.dalmeza, not served): its debug log. */
package com.dalmeza.utils;

import android.util.Log;

public class Yayalog {

    public static void loger(String msg) {
        Log.d("Yayalog", msg);
    }
}
