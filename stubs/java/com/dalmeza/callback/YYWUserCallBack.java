/* Stand-in for the game platform SDK (com.dalmeza, not served): the answer to a Kgame call. */
package com.dalmeza.callback;

import com.dalmeza.domain.YYWUser;

public interface YYWUserCallBack {
    void onLoginSuccess(YYWUser user, Object data);
    void onLoginFailed(String msg, Object data);
    void onCancel();
    void onLogout(Object data);
}
