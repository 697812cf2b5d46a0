/*
 * Holds one string constant that names a custom broadcast permission.
 */
package com.selnenex.spiderlive;

/**
 * 自动生成的Manifest文件
 */
public final class Manifest {

    public static final class permission {
        //注解个自定义权限的广播
        public static final String receiver = "com.sample.test.permission.sticky.receiver";
    }
}
