/* Stand-in for the device's OAID service (a vendor system service, not to be had here): a per-install
 * advertising id, made once and kept in the app's preferences. */
package com.bun.miitmdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OaidService {

    public static synchronized String getOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid_service", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
