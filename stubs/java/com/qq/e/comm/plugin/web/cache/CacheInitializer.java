// Stand-in for the outside ad SDK's web cache: there is no web cache here.
package com.qq.e.comm.plugin.web.cache;

import android.content.Context;

public class CacheInitializer {

    public static void init(Context context) {
    }
}
