package com.dalmeza.impl;

import android.content.Context;

import com.bun.miitmdid.OaidService;

/**
 * Asks the device's OAID service for the advertising id and hands it to the AppIdsUpdater.
 */
public class MiitHelper {
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        appIdsUpdater.OnIdsAvalid(OaidService.getOaid(context));
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
