/*
 * Groups two callback interfaces for string HTTP results; the second adds completion and error
 * notifications.
 */
package com.selnenex.spiderlive.http;

public class HttpUtils {
    public interface OnHttpResultListener{
        void onResult(String str);
    }
    public interface OnLceHttpResultListener extends OnHttpResultListener{
        void onCompleted();
        void onError(Throwable e);
    }
}
