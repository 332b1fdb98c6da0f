// Stand-in for the string helper of the vendor liveness-detection SDK (com.livedetect.utils.StringUtils),
// which no registry serves. Only the member the app calls.
package com.livedetect.utils;

public class StringUtils {

    /** 两个字符串相等（都为 null 也算相等） */
    public static boolean isStrEqual(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }
}
