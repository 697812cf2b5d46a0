/*
 * Holds the access token and base addresses for requests and images as public static non-final
 * fields, which any code may reassign.
 */
package com.selnenex.spiderlive.constant;

/**
 * 常量
 */

public class Common   {
      public static String ACCESS_TOKEN= "";
      public static String HTTPURL = "http://api.budejie.com/api/"; //百思不得姐的接口
        public static String URL = "https://b.edulive.example/index.php/"; //请求接口
        public static String IMAGE_URL = "http://b.edulive.example/data/upload/avatar/";//图片路径
        public static String GRIDE_URL = "http://b.edulive.example";//直播图片图片路径
}
