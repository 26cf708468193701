/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): a request's callback, on the main thread. */
package com.lidroid.jxutils.http.callback;

import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;

public interface RequestCallBack<T> {
    void onSuccess(ResponseInfo<T> responseInfo);
    void onFailure(HttpException error, String msg);
}
