/* Stand-in for the game platform SDK (com.dalmeza, not served): where its server is. The base URL
 * ends in '/'; the system property dalmeza.baseurl points it elsewhere, by default at this machine. */
package com.dalmeza.common;

public class CommonData {
    public static String BaseUrl = System.getProperty("dalmeza.baseurl", "http://127.0.0.1:8686/");
}
