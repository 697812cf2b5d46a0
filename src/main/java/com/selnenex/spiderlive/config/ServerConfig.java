/*
 * Defines the server environment kinds and reports whether the environment chosen in ServerEnvs is
 * the test one.
 */
package com.selnenex.spiderlive.config;

final class ServerConfig {

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    // 服务器环境类型
    public enum ServerEnv {
        TEST("t"), // 内部测试服务
        PRE_REL("p"), // 预发布环境服务
        REL("r");     // 正式环境服务

        ServerEnv(String tag) {
            this.tag = tag;
        }

        String tag;
    }
}
