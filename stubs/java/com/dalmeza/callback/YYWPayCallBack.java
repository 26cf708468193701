/* Stand-in for the game platform SDK (com.dalmeza, not served): the answer to a Kgame call. */
package com.dalmeza.callback;

import com.dalmeza.domain.YYWOrder;
import com.dalmeza.domain.YYWUser;

public interface YYWPayCallBack {
    void onPaySuccess(YYWUser user, YYWOrder order, Object data);
    void onPayFailed(String msg, Object data);
    void onPayCancel(String msg, Object data);
}
