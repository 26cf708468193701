/* Stand-in for the AppLog ad-attribution SDK (com.bytedance.applog, not served): its start settings. */
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String appName;

    public InitConfig(String aid, String appName) {
        this.aid = aid;
        this.appName = appName;
    }

    public String getAid() {
        return aid;
    }

    public String getAppName() {
        return appName;
    }
}
