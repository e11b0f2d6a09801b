/*
 * Identifies the device vendor or ROM by comparing Build.MANUFACTURER, Build.BRAND and, in one
 * check, Build.DISPLAY against decoded constants, and by reading values through a method loaded by
 * reflection. Most isVendorKey methods are case-insensitive equality tests joined with ||, so one
 * match returns true and the fields after it are not read. getReflectedValue backs the property
 * checks and isVendorKey91. It turns every failure into an empty string, so callers only test for
 * emptiness.
 */
package com.vivo.mobilead.oaid.api;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import obfuscation.support.runtime.strings.decoder.StringDecoder;
import obfuscation.support.runtime.strings.decoder.StringUnscrambler;

public final class RomChecker {

	public static boolean isVendorKey100() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 100))
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 156));
	}

	/**
	 * The name is lowercased before the case-sensitive contains and startsWith tests, so each
	 * decoded needle is matched only against the lowercase form. An empty or null manufacturer
	 * returns false.
	 */
	public static boolean manufacturerMatchesKey186() {
		boolean bool = false;
		String manufacturerName = Build.MANUFACTURER;
		if (TextUtils.isEmpty(manufacturerName)) {
			return false;
		}
		String lw = manufacturerName.toLowerCase();
		if (lw.contains(StringDecoder.decode(new byte[]{}, 186)) || lw.startsWith(StringDecoder.decode(new byte[]{}, 22))) {
			bool = true;
		}
		return bool;
	}

	public static boolean isVendorKey155() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 155))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 29))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 107));
	}

	public static boolean isVendorKey250() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 250))
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 141));
	}

	public static boolean isVendorKey21() {
		String str = StringUnscrambler.decode(new byte[]{}, 21);
		return Build.MANUFACTURER.equalsIgnoreCase(str)
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 136));
	}

	public static boolean isVendorKey200() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 200))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 132));
	}

	public static boolean isVendorKey125() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 125))
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 96));
	}

	public static boolean isVendorKey84() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 84))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 100));
	}

	public static boolean isVendorKey239() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 239))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 235))
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 192));
	}

	public static boolean isVendorKey16() {
		return Build.MANUFACTURER.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 16))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 51))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 230));
	}

	public static boolean isVendorKey139() {
		// DISPLAY is uppercased and searched for a decoded substring instead of being compared
		// whole.
		return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 139))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 212))
				|| Build.DISPLAY.toUpperCase().contains(StringDecoder.decode(new byte[]{}, 242));
	}

	public static boolean hasPropertyKey38() {
		// Passes "" as the default, so an empty result means the value is unset or the reflective
		// call failed.
		String property = getReflectedValue(StringUnscrambler.decode(new byte[]{}, 38), "");
		return !TextUtils.isEmpty(property);
	}

	public static boolean isVendorKey91() {
		// The reflective lookup runs only when none of the three Build comparisons match.
		return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 91))
				|| Build.BRAND.equalsIgnoreCase(StringUnscrambler.decode(new byte[]{}, 176))
				|| Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 139))
				|| !TextUtils.isEmpty(getReflectedValue(StringUnscrambler.decode(new byte[]{}, 36), ""));
	}

	public static boolean hasPropertyKey36() {
		String property = getReflectedValue(StringDecoder.decode(new byte[]{}, 36), "");
		return !TextUtils.isEmpty(property);
	}

	// Calls a static (String, String) method found by reflection; returns "" on failure
	public static String getReflectedValue(String key, String defVal) {
		// The class and method names are decoded on each call. Any exception, such as a missing
		// class or method or a bad cast, leaves value null and is logged through DebugLog, which
		// prints only when enabled. A null returned by the invoked method is also turned into "".
		String value = null;
		Exception exception;
		try {
			Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 237));
			Method method = targetClass.getMethod(StringUnscrambler.decode(new byte[]{}, 3), String.class, String.class);
			value = (String) method.invoke(targetClass, key, defVal);
		} catch (Exception e) {
			exception = e;
			DebugLog.log(StringDecoder.decode(new byte[]{}, 247) + exception);
		}
		if (value == null) {
			value = "";
		}
        return value;
    }

}
