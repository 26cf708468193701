/* Stand-in for the game platform SDK (com.dalmeza, not served): the answer to a Kgame call. */
package com.dalmeza.callback;

public interface YYWAnimCallBack {
    void onAnimSuccess(String msg, Object data);
    void onAnimFailed(String msg, Object data);
    void onAnimCancel(String msg, Object data);
}
