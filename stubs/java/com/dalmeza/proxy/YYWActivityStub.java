/* Stand-in for the game platform SDK (com.dalmeza, not served): the channel plug-in that Kgame hands
 * the activity's lifecycle to. */
package com.dalmeza.proxy;

import android.app.Activity;
import android.content.Intent;

public interface YYWActivityStub {
    void applicationInit(Activity activity);
    void applicationDestroy(Activity activity);
    void initSdk(Activity activity);
    void onCreate(Activity activity);
    void launchActivityOnCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void launchActivityonOnNewIntent(Intent intent);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onRestart(Activity activity);
    void onNewIntent(Intent intent);
}
