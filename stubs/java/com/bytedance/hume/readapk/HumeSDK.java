/* Stand-in for the Hume channel reader (com.bytedance.hume.readapk, not served): the channel packed
 * into the APK. None is packed here, so it is null unless a test's own call sets one. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private static String channel;

    public static void setChannel(String packedChannel) {
        channel = packedChannel;
    }

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
