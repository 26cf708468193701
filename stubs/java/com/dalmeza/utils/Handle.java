/* Stand-in for the game platform SDK (com.dalmeza, not served): reports the install's activation
 * (app id and OAID) to the SDK server; a failed report is ignored. */
package com.dalmeza.utils;

import android.content.Context;
import android.net.Uri;

import com.dalmeza.common.CommonData;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

public class Handle {

    public static void active_handler(Context context) {
        String url = CommonData.BaseUrl + "data/active/?app_id=" + Uri.encode(DeviceUtil.getAppid(context))
                + "&oaid=" + Uri.encode(Jxutilsinit.oaid) + "&package=" + Uri.encode(context.getPackageName());
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Yayalog.loger("active: " + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Yayalog.loger("active failed: " + msg);
            }
        });
    }
}
