/*
 * Reports whether the calling process or this one holds a single fixed permission, whose name is a
 * decoded string, by comparing Context.checkCallingOrSelfPermission against PERMISSION_GRANTED.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import stringguard.runtime.internal.codec.decoder.StringDecoder;

public class PermissionUtil {
    /**
     * 检测调用方或自身是否已获得该权限
     * @return true:有 false:没有
     */
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder.timer(new byte[]{}, 58)) == PackageManager.PERMISSION_GRANTED;
    }
}
