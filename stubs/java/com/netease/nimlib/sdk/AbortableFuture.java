// Stands in for the NetEase IM SDK's pending request.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    /** The result reaches the callback on the main looper. */
    void setCallback(RequestCallback<T> callback);
}
