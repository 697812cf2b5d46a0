package com.selnenex.spiderlive.utils;

public class StringUtils {
    /** A Chinese mobile number: 11 digits, 1 then 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
