/*
 * Static helpers that read process, package, APK and device details, plus small parsing and
 * formatting routines. Process names come from three sources tried in order: the platform API, a
 * reflective static call, then the running-process list, and the first non-empty result wins. An
 * APK signature digest flows through loadApkSignature, digestSignature and hashStringHex, and each
 * step passes null forward when the one before it fails. Most literal strings, such as log text,
 * class and method names, keys and algorithm names, are produced at runtime by StringDecoder or
 * StringDecoder2. The only shared state is the public sDebugEnabled flag, and nothing in this
 * class reads it.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * 设备与系统工具方法集合。
 */
public class DeviceInfoUtils {
	
	public static boolean sDebugEnabled = false;
	/**
	 * 获取当前应用进程名称。
	 * 优先使用系统接口，失败时再通过反射或运行中进程列表兜底。
	 *
	 * @param context 上下文。
	 * @return 当前进程名称，无法获取时返回 null。
	 */
	public static String resolveProcessName(Context context) {
		// The platform API is tried first; it returns null below API 28, which lets the reflective
		// fallback run.
		String processName = getProcessName();
		if (TextUtils.isEmpty(processName)) {
			processName = readStaticStringByReflection();
		}
		if (TextUtils.isEmpty(processName)) {
			// Last resort; it yields null for a null context, so the method can return null when
			// all three sources fail.
			processName = getRunningProcessName(context);
		}
		return processName;
	}

	/**
	 * 获取指定包名对应应用的 versionName。
	 *
	 * @param context     上下文。
	 * @param packageName 目标应用包名。
	 * @return 目标应用 versionName，未找到时返回 null。
	 */
	public static String getPackageVersionName(Context context, String packageName) {
		// A null context returns null before PackageManager is touched.
		if (context == null)
			return null;
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				if (packageInfo != null) {
					return packageInfo.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取指定包名对应应用的 versionCode。
	 *
	 * @param context     上下文。
	 * @param packageName 目标应用包名。
	 * @return 目标应用 versionCode，未找到时返回 -1。
	 */
	public static int getPackageVersionCode(Context context, String packageName) {
		// -1 is returned for a null context, a missing PackageManager, an uninstalled package or a
		// null PackageInfo alike.
		if (context == null)
			return -1;
		PackageManager pm = context.getPackageManager();
		if (pm != null ) {
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				if (packageInfo != null) {
					return packageInfo.versionCode;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 获取外部 APK 文件中声明的 packageName。
	 *
	 * @param context 上下文。
	 * @param apkPath APK 文件路径。
	 * @return APK 中的 packageName，读取失败返回 null。
	 */
	public static String getArchivePackageName(Context context, String apkPath) {
		if (context == null)
			return null;

		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				// getPackageArchiveInfo parses the file without installing it; every Exception is
				// caught, so a bad path gives null instead of crashing.
				PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
				if (packageInfo != null) {
					return packageInfo.packageName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取外部 APK 文件中声明的 versionName。
	 *
	 * @param context 上下文。
	 * @param apkPath APK 文件路径。
	 * @return APK 中的 versionName，读取失败返回 null。
	 */
	public static String getApkVersionName(Context context, String apkPath) {
		if (context == null)
			return null;

		PackageManager pm = context.getPackageManager();
		if (pm != null ) {
			try {
				// Same parsing as getArchivePackageName, but it reads versionName.
				PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
				if (packageInfo != null) {
					return packageInfo.versionName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 计算外部 APK 文件签名的摘要字符串。
	 *
	 * @param apkPath APK 文件路径。
	 * @return 签名摘要，读取签名失败时返回 null。
	 */
	public static String getApkSignatureDigest(String apkPath) {
		// A null signature makes digestSignature return null and hashStringHex then return null,
		// so any read failure ends as null. On success the signature is digested twice: first to a
		// hex string, then that string is hashed again.
		Signature signature = loadApkSignature(apkPath);
		String digest = digestSignature(signature);
		return hashStringHex(digest);
	}

	/**
	 * 退出当前进程。
	 */
	public static void exitApp() {
		Logger.debug(StringDecoder2.decodeString(new byte[]{}, 238), StringDecoder2.decodeString(new byte[]{}, 104));
		// System.exit runs only if killProcess returns control to this thread.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 通过运行中进程列表匹配当前进程名称。
	 *
	 * @param context 上下文，可为空。
	 * @return 当前进程名称，未匹配时返回 null。
	 */
	public static String getRunningProcessName(Context context) {
		if (context == null)
			return null;
		int pid = android.os.Process.myPid();
		// The service name is decoded at runtime, and the cast assumes the service is an
		// ActivityManager.
		ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString(new byte[]{}, 201));
		if (am != null) {
			// getRunningAppProcesses may return null, which the check below handles; the first
			// entry whose pid matches ends the search.
			List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
			if (appProcessInfos != null) {
				for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
					if (info.pid == pid)
						return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 判断当前设备是否属于 OEM 设备。
	 * <p>
	 * 以 {@link Build#MANUFACTURER} 的小写形式为判定依据。
	 *
	 * @return true 表示当前设备匹配。
	 */
	public static boolean isOemDevice() {
		String manu = Build.MANUFACTURER;
		// A null or empty manufacturer is logged and counts as no match.
		if (TextUtils.isEmpty(manu)) {
			Logger.debug(StringDecoder2.decodeString(new byte[]{}, 40), StringDecoder.decodeString(new byte[]{}, 75));
			return false;
		} else {
			String logInfo = StringDecoder2.decodeString(new byte[]{}, 121) + manu;
			Logger.debug(StringDecoder2.decodeString(new byte[]{}, 155), logInfo);
			// Only the manufacturer is lowercased, so the two decoded tokens match only if they
			// are already lowercase; one test is a substring check, the other a prefix check.
			return manu.toLowerCase().contains(StringDecoder.decodeString(new byte[]{}, 78)) || manu.toLowerCase().startsWith(StringDecoder.decodeString(new byte[]{}, 82));
		}
	}

	/**
	 * 打开指定 URI。
	 * <p>
	 * 该方法优先以指定包名发起打开动作，若失败再去掉包名限制重试。
	 *
	 * @param context 上下文。
	 * @param appUri  要打开的 URI。
	 * @return true 表示已成功发起打开动作；false 表示参数非法或未找到可用目标。
	 */
	public static boolean openUriInApp(Context context, String appUri) {
		if (context == null || TextUtils.isEmpty(appUri))
			return false;

		try {
			// The first attempt is limited to one package; if no activity there resolves the
			// intent, ActivityNotFoundException moves control to the unrestricted retry.
			Intent intent = new Intent(StringDecoder2.decodeString(new byte[]{}, 84));
			intent.setData(Uri.parse(appUri));
			intent.setPackage(StringDecoder2.decodeString(new byte[]{}, 252));
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			try {
				// No package is set here, so any installed handler for the intent may open the
				// URI. Only ActivityNotFoundException triggers this path; other runtime exceptions
				// from startActivity propagate.
				Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 155));
				intent.setData(Uri.parse(appUri));
				context.startActivity(intent);
				Logger.debug(StringDecoder.decodeString(new byte[]{}, 88), StringDecoder.decodeString(new byte[]{}, 2));
				return true;
			} catch (ActivityNotFoundException ex) {
				// Both attempts failed, so false is returned.
				Logger.error(StringDecoder2.decodeString(new byte[]{}, 70), StringDecoder.decodeString(new byte[]{}, 138));
				return false;
			}
		}
	}

	/**
	 * 获取当前设备名称。
	 * <p>
	 * 依次读取两组键值，均不可用时回退到 {@link Build#MODEL}。
	 *
	 * @return 设备名称。
	 */
	public static String getDeviceName() {

		// readPropertyOrDefault already maps a failed or empty lookup to the second argument.
		String deviceName = readPropertyOrDefault(StringDecoder2.decodeString(new byte[]{}, 182), StringDecoder.decodeString(new byte[]{}, 8));


		// The first value is rejected if it is empty or equals a decoded sentinel string, and the
		// second key is tried instead.
		if (TextUtils.isEmpty(deviceName) || StringDecoder.decodeString(new byte[]{}, 164).equals(deviceName)) {
			deviceName = readPropertyOrDefault(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 145));


			// When the second lookup is also unusable, Build.MODEL is returned with no prefix.
			if (StringDecoder2.decodeString(new byte[]{}, 53).equals(deviceName) || TextUtils.isEmpty(deviceName)) {
				deviceName = Build.MODEL;

			} else if (!deviceName.toLowerCase().contains(StringDecoder.decodeString(new byte[]{}, 81))) {
				deviceName = StringDecoder2.decodeString(new byte[]{}, 216) + deviceName;

			}
		} else if (!deviceName.toLowerCase().contains(StringDecoder2.decodeString(new byte[]{}, 47))) {
			deviceName = StringDecoder.decodeString(new byte[]{}, 178) + deviceName;
		}
		return deviceName;
	}


	/**
	 * 根据系统版本选择进程名获取策略。
	 *
	 * @return 当前进程名称，Android 9 以下返回 null。
	 */
	public static String getProcessName() {
		// Application.getProcessName exists only from API 28 (P); older devices get null, which
		// callers treat as "try the next source".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return Application.getProcessName();
		}
		return null;
	}

	/**
	 * 返回固定的渠道标识。
	 *
	 * @param context 上下文，当前实现未直接使用。
	 * @return 固定的渠道值。
	 */
	public static String getDefaultChannel(Context context) {
		// The context argument is ignored, and the same decoded constant is returned on every
		// call.
		return StringDecoder.decodeString(new byte[]{}, 97);
	}

	/**
	 * 开启时反射调用指定类的无参静态方法。
	 *
	 * @param enabled 是否执行调用。
	 * @return 调用抛出异常时返回 true，否则返回 false。
	 */
	public static boolean tryInvokeHiddenMethod(boolean enabled) {
		// When disabled, no reflection is attempted.
		if (!enabled) {
			return false;
		}
		String className = StringDecoder.decodeString(new byte[]{}, 31);
		String methodName = StringDecoder.decodeString(new byte[]{}, 38);
		// The return value is inverted: true means the lookup or call failed. getMethod finds
		// public methods only, and invoke(null) works only for a static method; any failure is
		// caught and reported as true.
		try {
			Class<?> clazz = Class.forName(className);
			Method method = clazz.getMethod(methodName);
			method.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

	/**
	 * 反射调用指定类的无参静态方法，读取其字符串结果。
	 *
	 * @return 读取到的字符串；结果不是字符串或调用失败时返回 null。
	 */
	public static String readStaticStringByReflection() {
		String className = StringDecoder2.decodeString(new byte[]{}, 61);
		try {
			// initialize=false delays the class's static initializer until the invoke below.
			// getDeclaredMethod also finds non-public methods, which is why setAccessible is
			// needed.
			Class<?> clazz = Class.forName(className, false, Application.class.getClassLoader());
			Method method = clazz.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 110));
			method.setAccessible(true);

			Object value = method.invoke(null);
			// A null or non-String result is reported as null.
			return value instanceof String ? (String) value : null;
		} catch (Throwable t) {
			Logger.error(StringDecoder2.decodeString(new byte[]{}, 153), StringDecoder2.decodeString(new byte[]{}, 103), t);
			return null;
		}
	}

	/**
	 * 反射调用静态方法按键读取字符串值。
	 *
	 * @param key          键。
	 * @param defaultValue 读取失败或结果为空时返回的默认值。
	 * @return 读取到的值或默认值。
	 */
	public static String readPropertyOrDefault(String key, String defaultValue) {
		String value = null;

		try {
			// The method must be public, static and take a single String; a non-String result
			// fails the cast, which is caught.
			Class<?> clazz = Class.forName(StringDecoder.decodeString(new byte[]{}, 236));
			Method getMethod = clazz.getMethod(StringDecoder.decodeString(new byte[]{}, 24), String.class);

			value = (String) getMethod.invoke(null, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null or empty value falls back to the default, so an empty string is never returned
		// unless defaultValue is empty.
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	/**
	 * 对字符串计算摘要并转为十六进制字符串。
	 *
	 * @param content 原始字符串。
	 * @return 十六进制摘要；空输入返回 null，算法或编码不可用时返回原字符串。
	 */
	private static String hashStringHex(String content) {
		// Passing null through keeps the signature chain null-safe.
		if (content == null) {
			return null;
		}

		try {
			byte[] algorithm = new byte[]{116, 48, 5};
			MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder2.decodeString(algorithm, 57));
			messageDigest.reset();
			// An unknown algorithm or charset name returns content unhashed, so callers cannot
			// tell a digest from raw input.
			messageDigest.update(content.getBytes(StringDecoder.decodeString(new byte[]{}, 126)));

			byte[] byteArray = messageDigest.digest();
			StringBuffer hexBuffer = new StringBuffer();

			for (int i = 0; i < byteArray.length; i++) {
				// Masking with 0xFF turns byte -1 into 255, which gives "ff" rather than
				// "ffffffff". A byte such as 0x0a yields the single character "a", so the decoded
				// prefix is written before it.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
					hexBuffer.append(StringDecoder.decodeString(new byte[]{}, 1)).append(Integer.toHexString(0xFF & byteArray[i]));
				} else {
					hexBuffer.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			}

			return hexBuffer.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			return content;
		}
	}

	/**
	 * 将十进制字符串除以固定除数后以 plain string 输出。
	 *
	 * @param value 原始字符串。
	 * @return 计算后的字符串；无法解析时返回 null。
	 */
	public static String normalizeDecimal(String value) {
		try {
			// Unparsable text throws NumberFormatException and null throws NullPointerException;
			// both are caught and give null.
			BigDecimal decimal = new BigDecimal(value);
			// divide without a MathContext throws ArithmeticException when the quotient has no
			// terminating decimal form, and that also gives null. toPlainString avoids exponent
			// notation, e.g. 1E-7 prints as 0.0000001.
			return decimal.divide(new BigDecimal(StringDecoder2.decodeString(new byte[]{}, 133))).toPlainString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 计算签名摘要。
	 *
	 * @param signature 待计算摘要的签名对象。
	 * @return 签名摘要字符串，签名对象为空时返回 null。
	 */
	private static String digestSignature(Signature signature) {
		if (signature == null) {
			return null;
		}
		try {
			// The algorithm name is decoded at runtime; if the provider lacks it, null is
			// returned.
			MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder2.decodeString(new byte[]{}, 230));
			// The digest covers the signature's encoded bytes from toByteArray.
			messageDigest.update(signature.toByteArray());
			return bytesToHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将字节数组逐字节格式化后拼接为字符串。
	 *
	 * @param bytes 待编码字节数组。
	 * @return 拼接结果，空输入返回空串。
	 */
	private static String bytesToHex(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xFF passes 0..255 to the decoded format pattern, so byte -128 is formatted as
			// 128 and not as a negative value.
			builder.append(String.format(StringDecoder2.decodeString(new byte[]{}, 176), b & 0xFF));
		}
		return builder.toString();
	}

	/**
	 * 字符串转 int。
	 *
	 * @param value        原始字符串。
	 * @param defaultValue 解析失败时的默认值。
	 * @return 解析后的 int 值或默认值。
	 */
	public static int parseIntOrDefault(String value, int defaultValue) {
		// Null or "" returns the default without logging; text such as "12a" or an out-of-range
		// "3000000000" throws, is logged, and also returns the default.
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			Logger.error(StringDecoder.decodeString(new byte[]{}, 157), StringDecoder.decodeString(new byte[]{}, 112), e);
			return defaultValue;
		}
	}

	/**
	 * 字符串转 boolean。
	 *
	 * @param value        原始字符串。
	 * @param defaultValue 解析失败时的默认值。
	 * @return 解析后的布尔值或默认值。
	 */
	public static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			// parseBoolean returns true only for "true" in any letter case; any other non-empty
			// text, such as "yes", yields false, not defaultValue.
			return Boolean.parseBoolean(value);
		} catch (Exception e) {
			Logger.error(StringDecoder.decodeString(new byte[]{}, 48), StringDecoder.decodeString(new byte[]{}, 57), e);
			return defaultValue;
		}
	}


	/**
	 * 判断 Activity 当前是否处于全屏模式。
	 *
	 * @param activity 目标 Activity。
	 * @return true 表示设置了 {@link WindowManager.LayoutParams#FLAG_FULLSCREEN}。
	 */
	public static boolean isFullScreen(Activity activity) {
		if (activity == null) {
			return false;
		}
		// Only FLAG_FULLSCREEN is tested; other window flags are masked out.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	/**
	 * 通过反射解析 APK 文件，读取其第一个签名对象。
	 * <p>
	 * 按系统版本选择不同的解析方法与字段。
	 *
	 * @param apkPath APK 文件路径。
	 * @return 签名对象；读取失败时返回 null。
	 */
	private static Signature loadApkSignature(String apkPath) {
		String parserClassName = StringDecoder2.decodeString(new byte[]{}, 50);
		try {
			Class<?> parserClass = Class.forName(parserClassName);
			Class<?>[] cArg = new Class[]{String.class};
			// The metrics are used only by the branch for API 20 and below.
			DisplayMetrics display = new DisplayMetrics();
			display.setToDefaults();
			int sdkInt = Build.VERSION.SDK_INT;
			// Three paths exist. API 21 and above use a no-arg parser and a (File, int) parse
			// method; API 28 and above then read signatures through a holder object; API 21 to 27
			// read a field on the parsed object directly.
			if (sdkInt > Build.VERSION_CODES.KITKAT_WATCH) {
				Object parser = parserClass.getConstructor().newInstance();

				Method method1 = parserClass.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 63), new Class[]{File.class, int.class});
				Object parsed = method1.invoke(parser, new File(apkPath), PackageManager.GET_SIGNATURES);

				if (sdkInt >= Build.VERSION_CODES.P) {
					// The parameter type is parsed.getClass(), so the declared parameter must
					// match that runtime class exactly, or NoSuchMethodException leads to null.
					Method method3 = parserClass.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 5), parsed.getClass(), boolean.class);
					method3.invoke(parser, parsed, false);
					Field holderField = parsed.getClass().getDeclaredField(StringDecoder.decodeString(new byte[]{}, 36));
					holderField.setAccessible(true);
					Object holder = holderField.get(parsed);
					Field signaturesField = holder.getClass().getDeclaredField(StringDecoder2.decodeString(new byte[]{}, 218));
					signaturesField.setAccessible(true);
					Object signatures = signaturesField.get(holder);
					// Only the first signature is returned; an empty array or a null holder
					// throws, which is caught and gives null.
					return ((Signature[]) signatures)[0];
				}

				Method method2 = parserClass.getDeclaredMethod(StringDecoder.decodeString(new byte[]{}, 157), new Class[]{parsed.getClass(), int.class});
				method2.invoke(parser, parsed, PackageManager.GET_SIGNATURES);

				// setAccessible is not called here, so reading the field requires it to be
				// accessible without it.
				Field signaturesField = parsed.getClass().getDeclaredField(StringDecoder2.decodeString(new byte[]{}, 205));
				return ((Signature[]) signaturesField.get(parsed))[0];
			}

			// Parsers for API 20 and below are built from the path string.
			Object parser = parserClass.getConstructor(cArg).newInstance(apkPath);

			Method method1 = parserClass.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 94), new Class[]{File.class, String.class, DisplayMetrics.class, int.class});
			Object parsed = method1.invoke(parser, new File(apkPath), apkPath, display, PackageManager.GET_SIGNATURES);


			Method method2 = parserClass.getDeclaredMethod(StringDecoder2.decodeString(new byte[]{}, 102), new Class[]{parsed.getClass(), int.class});
			method2.invoke(parser, parsed, PackageManager.GET_SIGNATURES);

			Field signaturesField = parsed.getClass().getDeclaredField(StringDecoder2.decodeString(new byte[]{}, 149));
			return ((Signature[]) signaturesField.get(parsed))[0];
		} catch (Exception e) {
			// Any reflective failure, invocation error or bad cast is logged, and null is
			// returned, which makes getApkSignatureDigest return null.
			Logger.error(StringDecoder.decodeString(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 117), e);
			return null;
		}
	}

}
