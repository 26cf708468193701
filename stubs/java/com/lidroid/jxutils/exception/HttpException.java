/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): a failed request. */
package com.lidroid.jxutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
