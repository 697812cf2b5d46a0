/*
 * Fixes the build's server environment; setting it to TEST makes DemoServers use the test API
 * address.
 */
package com.selnenex.spiderlive.config;

final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
