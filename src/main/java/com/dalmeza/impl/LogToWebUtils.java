/*
 * Builds a GET URL for data/log/ under CommonData.BaseUrl, with tag and msg as query parameters,
 * and sends it through HttpUtils.
 */
package com.dalmeza.impl;

import android.content.Context;
import android.net.Uri;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.common.CommonData;

/**
 * Sends a log line and its tag to the SDK server; a failed send is ignored.
 */
public class LogToWebUtils {

    public static void sendCrashLogToService(Context context, String msg, String tag) {
        // Uri.encode percent-encodes each value, so a message containing '&', '=' or spaces stays
        // inside its own parameter and cannot add extra ones.
        String url = CommonData.BaseUrl + "data/log/?tag=" + Uri.encode(tag) + "&msg=" + Uri.encode(msg);
        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
