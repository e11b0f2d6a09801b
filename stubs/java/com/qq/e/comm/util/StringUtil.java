// Stand-in for the outside ad SDK's string helper.
package com.qq.e.comm.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
