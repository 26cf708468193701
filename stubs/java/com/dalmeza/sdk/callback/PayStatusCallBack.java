/* Stand-in for the game platform SDK (com.dalmeza, not served): told of each paid order. */
package com.dalmeza.sdk.callback;

public interface PayStatusCallBack {
    void onSuccess(String orderID, String cost);
}
