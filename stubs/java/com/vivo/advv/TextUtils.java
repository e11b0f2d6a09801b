// Stand-in for the outside rendering framework's text helper (com.vivo.advv.TextUtils).
package com.vivo.advv;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
