/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): the device's OAID, once read. */
package com.lidroid.jxutils.http;

public class Jxutilsinit {
    public static String oaid = "";
}
