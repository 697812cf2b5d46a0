/*
 * Shared string keys: a network-status key and a broadcast action name for network changes.
 */
package com.selnenex.spiderlive.utils;

public class Constant {
    public static final String NET_STATUS = "NET_STATUS";// 网络状态是否正常

    public static final String ACTION_RECEIVE_NET_CHANGE = "com.hy.frame.ACTION_NET_CHANGE";
}
