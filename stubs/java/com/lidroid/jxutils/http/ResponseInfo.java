/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): a request's answer. */
package com.lidroid.jxutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
