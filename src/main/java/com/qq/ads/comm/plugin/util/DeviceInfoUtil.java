/*
 * Static helpers that read device and app state from Android system services, files and network
 * interfaces, returning plain values with a default such as 0, false, null or a fixed string when
 * a service, file or parse is unavailable. isAppInForeground chains several checks: the running
 * task list first, then a file read through readFileToString with checkProcessStatus or
 * checkProcessSuspended, and finally the running process list. getIpAddress chooses between
 * getLocalHostAddress and intToIpString depending on which network is connected. isLowEndDevice
 * caches its verdict in one static field, built from a stored JSON config and getTotalMemoryMb.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.charset.CharsetConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * 获取设备信息的帮助类
 */
public class DeviceInfoUtil {

    /**
     * Cached result of isLowEndDevice; null means not computed yet, and once set it is never
     * cleared for the life of the class.
     */
    private static Boolean cachedLowEndFlag = null;
    /**
     * Returns free bytes on external storage, or 0 when the state string does not match the
     * expected value, the directory is missing, or StatFs throws. Example: a block size of 4096
     * and 1,000,000 available blocks gives 4,096,000,000.
     */
    public static long getExternalStorageAvailableBytes() {
        String state = Environment.getExternalStorageState();
        if (StringDecoder.timer(new byte[]{}, 61).equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            if (sdcardDir != null && sdcardDir.exists()) {
                try {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long availableBlocks = sf.getAvailableBlocks();
                    // Both factors are long, so the product does not overflow for realistic block
                    // counts.
                    return blockSize * availableBlocks;
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    /**
     * Joins the file's lines with a decoded separator placed before every line but the first, so a
     * one-line file comes back unchanged and an empty file gives an empty string.
     */
    private static String readFileToString(String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder total = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), CharsetConstants.DEFAULT_CHARSET));
            String line, sep = "";
            line = reader.readLine();
            while (line != null) {
                total.append(sep).append(line);
                sep = StringDecoder3.INSTANCE(new byte[]{}, 181);
                line = reader.readLine();
            }
            return total.toString();
        } finally {
            if (null != reader) {
                reader.close();
            }
        }
    }

    /**
     * Formats the pid into a file path and reads that file. It throws IOException on empty content
     * so isAppInForeground can fall back. Otherwise it returns true unless the content contains
     * either of two decoded markers.
     */
    private static boolean checkProcessStatus(int pid) throws IOException {
        String processStatus = String.format(StringDecoder.timer(new byte[]{}, 137), pid);
        String statusContent = readFileToString(processStatus);
        Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 38), StringDecoder3.INSTANCE(new byte[]{}, 204), new Object[]{statusContent});
        if (TextUtils.isEmpty(statusContent)) {
            throw new IOException(StringDecoder.timer(new byte[]{}, 31));
        }
        return !(statusContent.contains(StringDecoder3.INSTANCE(new byte[]{}, 161)) || statusContent.contains(StringDecoder3.INSTANCE(new byte[]{}, 248)));
    }

    /**
     * Last fallback of isAppInForeground: walks the running process list and returns true at the
     * first entry with foreground importance whose process name equals the package name. A null
     * context, a null list or an empty list gives false.
     */
    private static boolean hasForegroundProcess(Context context) {
        boolean inForeground = false;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 208));
            final List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            if (runningProcesses != null && !runningProcesses.isEmpty()) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
                    if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && packageName.equals(runningProcess.processName)) {
                        inForeground = true;
                        break;
                    }
                }
            }
        }
        return inForeground;
    }

    /**
     * True only when the integer extra is 2 or 5; a missing extra reads as -1, so a null intent or
     * an absent extra gives false.
     */
    public static boolean isWifiStateIntent(Intent intent) {
        if (intent != null) {
            int state = intent.getIntExtra(StringDecoder3.INSTANCE(new byte[]{}, 16), -1);
            if (state == 2 || state == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pair is ordered height first, then width. From JELLY_BEAN_MR1 on, getRealMetrics reports
     * the full display including system decorations; older versions use getMetrics.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        Context context = GDTADManager.getInstance().getAppContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 4));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return new Pair<Integer, Integer>(
                Integer.valueOf(dm.heightPixels),
                Integer.valueOf(dm.widthPixels));
    }

    /**
     * Reads the pid-formatted file and splits it on a decoded delimiter. It needs at least 41
     * fields (index 40 must exist), otherwise it throws IOException so the caller can move to the
     * next check.
     */
    private static boolean checkProcessSuspended(int pid) throws IOException {
        String processStatus = String.format(StringDecoder3.INSTANCE(new byte[]{}, 166), pid);
        String statusContent = readFileToString(processStatus);
        Logger.log(StringDecoder.timer(new byte[]{}, 75), StringDecoder.timer(new byte[]{}, 237), new Object[]{statusContent});
        if (TextUtils.isEmpty(statusContent)) {
            throw new IOException(StringDecoder3.INSTANCE(new byte[]{}, 109));
        }
        String[] statuses = statusContent.split(StringDecoder.timer(new byte[]{}, 62));
        if (statuses == null || statuses.length <= 40) {
            throw new IOException(StringDecoder3.INSTANCE(new byte[]{}, 145));
        }
        // Foreground when field 40 of the status content is zero
        return Integer.parseInt(statuses[40]) == 0;
    }

    /**
     * Throws IllegalStateException for a null context or an empty or absent task list, and
     * isAppInForeground catches that to try its other checks. It returns true only when the top
     * activity of the first task belongs to this package.
     */
    private static boolean isTopActivityOwnApp(Context context)
            throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder.timer(new byte[]{}, 204));
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 206));
        String packageName = context.getPackageName();
        // from Lollipop on the list holds the caller's own tasks alone, so it can't tell: the fallbacks decide
        List<ActivityManager.RunningTaskInfo> taskInfo = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                ? activityManager.getRunningTasks(1) : null;
        // On Lollipop and later taskInfo is always null here, so this throw is the normal path on
        // those versions.
        if (null == taskInfo || taskInfo.isEmpty()) {
            throw new IllegalStateException(StringDecoder.timer(new byte[]{}, 66));
        }
        ComponentName componentName = taskInfo.get(0).topActivity;
        return componentName != null
                && packageName.equals(componentName.getPackageName());
    }

    /**
     * True only when the integer extra equals 1 or 2; a missing extra defaults to -1 and yields
     * false.
     */
    public static boolean isNetworkStateIntent(Intent intent) {
        if (intent != null) {
            int networkState = intent.getIntExtra(StringDecoder3.INSTANCE(new byte[]{}, 216), -1);
            if (2 == networkState || 1 == networkState) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing a null receiver registers nothing and returns the current sticky intent matching the
     * filter. The result is null for a null context, when no sticky intent exists, or when
     * registration throws.
     */
    public static Intent getBatteryStatusIntent(Context context) {
        Intent batteryStatus = null;
        try {
            if (context != null) {
                IntentFilter intentFilter = new IntentFilter(StringDecoder.timer(new byte[]{}, 8));
                batteryStatus = context.registerReceiver(null, intentFilter);
            }
        } catch (Exception e) {
        }
        return batteryStatus;
    }

    @SuppressLint("MissingPermission")
    public static String getIpAddress() {
        // Default result. It is overwritten by each branch below, but is kept as is if an
        // exception is thrown before any assignment.
        String ip = StringDecoder3.INSTANCE(new byte[]{}, 168);
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(StringDecoder.timer(new byte[]{}, 26));
            if (connMgr != null) {
                NetworkInfo mobile = connMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Mobile is checked before Wi-Fi, so when both report connected the interface scan
                // in getLocalHostAddress is used rather than the Wi-Fi info.
                if (mobile != null && mobile.isConnected()) {
                    ip = getLocalHostAddress();
                    Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 107) + ip,
                            new Object[0]);
                } else if (wifi != null && wifi.isConnected()) {
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 28));
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            int ipAddress = wifiInfo.getIpAddress();
                            // WifiInfo gives the address packed into an int; intToIpString unpacks
                            // it.
                            ip = intToIpString(ipAddress);
                            Logger.log(
                                    StringDecoder.timer(new byte[]{}, 173) + ip,
                                    new Object[0]);
                        } else {
                            ip = StringDecoder.timer(new byte[]{}, 73);
                        }
                    } else {
                        ip = StringDecoder.timer(new byte[]{}, 73);
                    }
                } else {
                    ip = StringDecoder.timer(new byte[]{}, 73);
                }
            } else {
                ip = StringDecoder.timer(new byte[]{}, 73);
            }
        } catch (Exception e) {
            Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 243) + e.getMessage(),
                    new Object[0]);
        }
        return ip;
    }

    /**
     * Emits octets from the lowest byte upward, joined by decoded separators. For example,
     * 0x0100A8C0 yields 192, then 168, then 0, then 1. The mask after each shift removes
     * sign-extension bits.
     */
    private static String intToIpString(int ip) {
        return (ip & 0xFF) + StringDecoder.timer(new byte[]{}, 171) + ((ip >> 8) & 0xFF)
                + StringDecoder.timer(new byte[]{}, 148) + ((ip >> 16) & 0xFF)
                + StringDecoder3.INSTANCE(new byte[]{}, 39)
                + ((ip >> 24) & 0xFF);
    }

    /**
     * Maps the operator code to 1, 2 or 3 by matching it against fixed decoded codes. Returns 0
     * when the code is empty or matches none of them.
     */
    public static int getCarrierType(Context context) {
        int carrierType = 0;
        String networkOperator = DeviceInfoUtil.getNetworkOperator(context);
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.equals(StringDecoder3.INSTANCE(new byte[]{}, 107))
                    || networkOperator.equals(StringDecoder.timer(new byte[]{}, 197))
                    || networkOperator.equals(StringDecoder.timer(new byte[]{}, 227))
                    || networkOperator.equals(StringDecoder.timer(new byte[]{}, 41))) {
                carrierType = 1;
            } else if (networkOperator.equals(StringDecoder3.INSTANCE(new byte[]{}, 187))
                    || networkOperator.equals(StringDecoder.timer(new byte[]{}, 15))) {
                carrierType = 2;
            } else if (networkOperator.equals(StringDecoder3.INSTANCE(new byte[]{}, 40))
                    || networkOperator.equals(StringDecoder.timer(new byte[]{}, 10))) {
                carrierType = 3;
            }
        }
        return carrierType;
    }

    /**
     * Returns the host address of the first non-loopback, non-IPv6 address found while scanning
     * interfaces in enumeration order. If none is found, or a SocketException occurs, it returns a
     * decoded default.
     */
    private static String getLocalHostAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); null != en
                    && en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = nif
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIpAddress.nextElement();
                    if (!mInetAddress.isLoopbackAddress()
                            && !(mInetAddress instanceof Inet6Address)) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 136) + e.toString(),
                    new Object[0]);
        }
        return StringDecoder.timer(new byte[]{}, 169);
    }

    /**
     * Converts the memory figure from bytes to whole megabytes, truncating. For example,
     * 3,221,225,472 bytes gives 3072. Returns 0 when the service is null.
     */
    public static int getTotalMemoryMb(Context ctx) {
        int totalRam = 0;
        ActivityManager am = (ActivityManager) ctx.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 75));
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                totalRam = (int) (memoryInfo.totalMem / 1024 / 1024);
            } else {
                // Below JELLY_BEAN totalMem does not exist, so availMem is used, and the value
                // reported there is currently free memory.
                totalRam = (int) (memoryInfo.availMem / 1024 / 1024);
            }
        }
        return totalRam;
    }

    /**
     * Computes the flag once and then serves it from cachedLowEndFlag.
     */
    public static boolean isLowEndDevice() {
        if (cachedLowEndFlag == null) {
            // The flag is set to false before parsing, so a JSONException leaves it false
            // permanently.
            cachedLowEndFlag = false;
            String jsonStr = GDTADManager.getInstance().getSM().getString(StringDecoder.timer(new byte[]{}, 113), StringDecoder3.INSTANCE(new byte[]{}, 159));
            try {
                JSONObject config = new JSONObject(jsonStr);
                int sdkInt = config.optInt(StringDecoder.timer(new byte[]{113, 78, 105, 120, 53, 52, 76, 119, 103, 43, 113, 70, 54, 119, 61, 61, 10}, 201));
                // optInt gives 0 for a missing key, so an absent SDK threshold never marks a
                // device low-end. Example: threshold 19 on SDK 21 is false, so the memory test
                // runs.
                cachedLowEndFlag = Build.VERSION.SDK_INT <= sdkInt;
                if (!cachedLowEndFlag) {
                    int memo = config.optInt(StringDecoder.timer(new byte[]{}, 252));
                    // With memo 2048 and 1500 MB total, the device is low-end. A missing memo key
                    // gives 0, and no value is below 0.
                    cachedLowEndFlag = getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < memo;
                }
            } catch (JSONException e) {
            }
        }
        return cachedLowEndFlag;
    }

    /**
     * Returns whatever the telephony service reports, or an empty string when the service is
     * missing or throws.
     */
    public static String getNetworkOperator(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 226));
            if (telManager != null) {
                networkOperator = telManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 32), e);
        }
        return networkOperator;
    }

    /**
     * Takes a snapshot of the main thread's stack and checks only its innermost frame (index 0)
     * against one decoded class name. The result reflects the instant of the call.
     */
    public static boolean isMainThreadInBlockingCall() {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            StackTraceElement lastElement = stackTraceElements[0];
            if (lastElement != null && StringDecoder.timer(new byte[]{}, 207).equals(lastElement.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in order, and the first one that returns without an exception decides the result.
     * SecurityException and IllegalStateException from the task check are logged, then the file
     * checks are tried.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            return isTopActivityOwnApp(context);
        } catch (SecurityException e) {
            Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 255),
                    new Object[0]);
        } catch (IllegalStateException e) {
            Logger.log(e.getMessage(), e);
        }
        // Fall back to the process files, then to the running process list
        int pid = android.os.Process.myPid();
        File procStatus = new File(StringDecoder.timer(new byte[]{}, 70));
        // Only one file check runs: if the decoded path exists, checkProcessStatus is used and
        // checkProcessSuspended is skipped even when the first one fails. Any IOException drops
        // through to hasForegroundProcess.
        if (procStatus.exists()) {
            try {
                return checkProcessStatus(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder.timer(new byte[]{},151),
                        new Object[0]);
            }
        } else {
            try {
                return checkProcessSuspended(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder.timer(new byte[]{}, 230),
                        new Object[0]);
            }
        }
        return hasForegroundProcess(context);
    }

    /**
     * False for a null context or a missing service; otherwise it reports whether input is
     * restricted by the keyguard.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 97));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // From API 20, it returns true if any display, not only the default one, is in
            // STATE_OFF. If getDisplays throws or returns nothing, the result is false.
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(
                        StringDecoder.timer(new byte[]{}, 28));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            } else {
                // Below API 20 there is no per-display state, so the PowerManager screen flag is
                // inverted. A null context or a missing service gives false.
                PowerManager pm = (PowerManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 90));
                if (pm != null) {
                    return !pm.isScreenOn();
                }
            }
        }
        return false;
    }
}
