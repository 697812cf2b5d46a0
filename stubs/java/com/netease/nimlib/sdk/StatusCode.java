// Stands in for the NetEase IM SDK's online states.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT;

    /** True for a state that signing in again automatically cannot mend. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
