/* Stand-in for the game platform SDK (com.dalmeza, not served): the signed-in player. */
package com.dalmeza.domain;

public class YYWUser {
    public final String uid;
    public final String userName;
    public final String token;

    public YYWUser(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }
}
