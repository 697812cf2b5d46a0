// Stand-in for the xUtils library: only its HTTP method names; the app's HttpRequestUtil sends them.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
