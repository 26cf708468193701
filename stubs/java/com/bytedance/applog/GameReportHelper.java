/* Stand-in for the AppLog ad-attribution SDK (com.bytedance.applog, not served): records each
 * purchase event instead of reporting it. */
package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameReportHelper {
    public static final List<String> purchases = new CopyOnWriteArrayList<>();

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        purchases.add(type + "," + name + "," + id + "," + num + "," + channel + "," + currency + "," + success + "," + amount);
    }
}
