/* Stand-in for the game platform SDK (com.dalmeza, not served): the answer to a Kgame call. */
package com.dalmeza.callback;

public interface YYWExitCallback {
    void onExit();
}
