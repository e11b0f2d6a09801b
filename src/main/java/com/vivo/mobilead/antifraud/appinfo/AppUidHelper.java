/*
 * Works out a uid name for the running app and stores it on a DeviceInfo. reportAppUid calls
 * queryUidName, which runs a shell command through execCommand and readStream and cuts a
 * digit-only uid out of the output, falling back to the uid in the application info from
 * AppContextHolder. buildUidName turns that uid into a name, by formatting on API 28 and later or
 * by reflection before that. Each step swallows its own exceptions, and setUidName is the last
 * call, so a failure anywhere leaves the DeviceInfo unchanged.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.DeviceInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class AppUidHelper {

    // Parses a uid from the command output, falling back to this app's own uid.
    private static String queryUidName() {
        // Zero doubles as the not-found marker, and both the command path and the fallback test
        // for it.
        int processUid = 0;
        try {
            String output = execCommand(StringDecoder2.decode(new byte[] {
                            95, 62, 74, 106, 69, 53, 71, 40, 75, 100, 23, 114, 30, 120,
                            87, 52, 83, 33, 78, 59, 75
                    },
                    60));
            if (!TextUtils.isEmpty(output)) {
                // The uid text starts four characters after the last match of the first marker. It
                // ends at the last match of the second marker, or at the end of the output when
                // that match is absent or at index 0. If the second match lies before start + 4,
                // substring throws and processUid stays 0.
                int start = output.lastIndexOf(StringDecoder.decode(new byte[] {}, 33));
                int end1 = output.lastIndexOf(StringDecoder.decode(new byte[] {}, 221));
                if (start >= 0) {
                    String uidStr = output.substring(start + 4, end1 > 0 ? end1 : output.length());
                    // replaceAll treats the decoded string as a regex and removes every match
                    // before the digit check.
                    uidStr = uidStr.replaceAll(StringDecoder.decode(new byte[] {}, 179), "");

                    // Integer.valueOf can still throw for a digit run beyond int range; the catch
                    // absorbs that and processUid stays 0.
                    if (isAllDigits(uidStr)) {
                        processUid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception ignored) {
        }


        // Reached when the command threw, printed nothing, or gave no usable digits.
        if (processUid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    processUid = applicationInfo.uid;
                }
            } catch (Exception ignored) {
            }
        }

        // With neither source giving a uid, null is returned, which reportAppUid treats as empty
        // and stops.
        if (processUid == 0) {
            return null;
        }

        return buildUidName(processUid);

    }

    // From API 28 the name is formatted from the uid; before that it is read by reflection
    // and only formatted when the reflection throws.
    private static String buildUidName(int uid) {
        String name;
        // SDK_INT above 27 means API 28 and later. Subtracting 10000, the first Android
        // application uid, gives the app index: uid 10123 passes 123 to the format string.
        if (Build.VERSION.SDK_INT > 27) {
            name = String.format(
                    Locale.CHINA,
                    StringDecoder.decode(new byte[] {}, 210),
                    uid - 10000);
        } else {
            try {
                // Reads a static field of a class found by name, calls a method on its value with
                // the uid, and takes a String field of the returned object as the name.
                Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[] {}, 32));
                Field staticField = targetClass.getDeclaredField(StringDecoder.decode(new byte[] {}, 80));
                if (!staticField.isAccessible()) {
                    staticField.setAccessible(true);
                }

                Object staticValue = staticField.get(null);
                if (staticValue != null) {
                    Class<?> valueClass = staticValue.getClass();
                    Method lookupMethod = valueClass.getMethod(StringDecoder2.decode(new byte[] {}, 38), int.class);
                    if (lookupMethod != null) {
                        if (!lookupMethod.isAccessible()) {
                            lookupMethod.setAccessible(true);
                        }

                        Object lookupResult = lookupMethod.invoke(staticValue, uid);
                        if (lookupResult != null) {
                            Field resultField = lookupResult.getClass().getDeclaredField(StringDecoder.decode(new byte[] {}, 36));
                            if (!resultField.isAccessible()) {
                                resultField.setAccessible(true);
                            }

                            String uidName = (String) resultField.get(lookupResult);

                            return uidName;
                        }
                    }
                }
                // A null at any reflective step returns null with no formatting; only a thrown
                // exception reaches the formatted fallback below.
                return null;
            } catch (Exception e) {

            }
            // Same 10000 offset as the API 28 branch, but with its own format string.
            name = String.format(Locale.CHINA, StringDecoder.decode(new byte[] {}, 63), uid - 10000);
        }
        return name;
    }

    // Stops once a read returns less than a full buffer.
    private static String readStream(BufferedInputStream stream) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        int bytesRead = -1;
        // A read exception keeps the text gathered so far instead of discarding it.
        try {
            do {
                bytesRead = stream.read(buffer);
                // A read of 0 or -1 bytes ends the loop before anything is appended.
                if (bytesRead <= 0) {
                    break;
                }
                sb.append(new String(buffer, 0, bytesRead));
            } while (bytesRead >= buffer.length);
        } catch (Exception e) {
        }

        return sb.toString();
    }

    private static String execCommand(String command) {
        BufferedInputStream inputStream = null;
        Process process = null;
        String result = null;

        try {
            // Returns null if exec or waitFor throws, otherwise whatever readStream returns. The
            // finally block closes the stream and destroys the process on every path.
            process = Runtime.getRuntime().exec(command);
            inputStream = new BufferedInputStream(process.getInputStream());

            // Output is read only after the process has exited.
            process.waitFor();
            result = readStream(inputStream);
        } catch (Exception e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                }
            }

            if (null != process) {
                process.destroy();
            }
        }

        return result;
    }

    public static void reportAppUid(DeviceInfo deviceInfo) {
        try {
            // The name is stored only if it is non-empty and a second command gives non-empty
            // output that splits into at least one part.
            String uidName = queryUidName();
            if (TextUtils.isEmpty(uidName)) {
                return;
            }
            String rs = execCommand(StringDecoder2.decode(new byte[] {}, 187));

            if (TextUtils.isEmpty(rs)) {
                return;
            }

            String[] parts = rs.split(StringDecoder.decode(new byte[] {}, 97));
            if (parts.length <= 0) {
                return;
            }

            deviceInfo.setUidName(uidName);
        } catch (Exception e) {
        }
    }

    private static void reportAppUidIfValid(DeviceInfo deviceInfo) {
        try {
            String uidName = queryUidName();
            if (TextUtils.isEmpty(uidName)) {
                return;
            }
            // Same sequence as reportAppUid, with a different command and separator.
            String rs = execCommand(StringDecoder2.decode(new byte[] {}, 87));
            if (TextUtils.isEmpty(rs)) {
                return;
            }

            String[] parts = rs.split(StringDecoder2.decode(new byte[] {}, 71));
            if (parts.length <= 0) {
                return;
            }

            deviceInfo.setUidName(uidName);
        } catch (Exception e) {

        }
    }

    private static boolean isAllDigits(String str) {
        // Null or empty yields false, so an empty cut from the output is never parsed.
        if (str == null || str.length() == 0) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, which Integer.valueOf
            // parses as well.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
