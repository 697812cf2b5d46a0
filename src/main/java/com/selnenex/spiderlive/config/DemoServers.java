/*
 * Picks the application API base address from the build's server environment and derives the chat
 * room address from it.
 */
package com.selnenex.spiderlive.config;

/**
 * Demo各服务器地址管理
 */
public class DemoServers {
    // 测试服务器
    private static final String API_SERVER_TEST = "http://223.252.220.238:8080/api/";

    // 线上服务器
    private static final String API_SERVER = "https://app.netease.im/api/";

    /**
     * 获取应用服务器地址
     *
     * @return 返回应用服务器地址
     */
    public static final String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }


    /**
     * 获取业务聊天室服务器域名
     */
    public static final String chatRoomAPIServer() {
        // Appending works only because both base addresses end with a slash.
        return apiServer() + "chatroom/";
    }
}
