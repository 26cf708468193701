/* Stand-in for the jxutils HTTP helper (com.lidroid.jxutils, not served): request methods. */
package com.lidroid.jxutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET }
}
