package com.dalmeza.impl;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.dalmeza.utils.DeviceUtil;

/**
 * The app's Application: builds the AppLog config from the game settings and starts AppLog.
 */
public class YYApplication extends Application {
    public static InitConfig config;

    @Override
    public void onCreate() {
        super.onCreate();
        config = new InitConfig(DeviceUtil.getGameInfo(this, "aid"), DeviceUtil.getGameInfo(this, "appname"));
        AppLog.init(this, config);
    }
}
