/*
 * Works out a device identifier and a driver identifier, caches them, and relays an asynchronous
 * identifier result from MiitHelper. The static initializer reads system properties once to
 * classify the vendor and to set two mode flags. getDeviceId then tries a fixed chain of sources
 * and stops at the first non-empty value: a context-based reflective lookup, a binder or index
 * lookup chosen by those flags, reflective TelephonyManager calls, the public TelephonyManager
 * call, and a decoded constant. All results live in static fields shared by every caller, so a
 * stored non-empty value is kept for the life of the process. getDriverUdid reads one of two files
 * through readFileContent.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class DeviceIdUtils {

    /**
     * Name of the system property whose value classifies the vendor solution; it is read only
     * once, in the static block.
     */
    private static String propDeviceFetcherVendor = "ro.vivo.product.solution";
    private static String deviceFetcherPlatformForQcom = "QCOM";
    private static String deviceFetcherPlatformForBlank = "";
    /**
     * Cached result of getDeviceId. While it is empty, each call runs the lookup chain again; once
     * it is non-empty, calls return it directly.
     */
    private static String mDeviceId = "";
    /**
     * Cached driver identifier; the files are read again only while this is empty.
     */
    private static String mDriverUdid = "";
    /**
     * Volatile so that a result stored by setMiitIds on another thread is seen by getMiitIds and
     * requestMiitIds without locking.
     */
    private static volatile MiitHelper.MiitIdResult sMiitIds;
    /**
     * Zero-length array used only as the monitor for the file reads in getDriverUdid.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * When true, getDeviceId uses readIdViaBinder and ignores STRICT_ID_GET_MODE.
     */
    private static final boolean HAS_STRICT_MODE_SPEC;
    private static String mDeviceFetcherVendor;
    private static boolean mIsQualcommPlatform;
    private static boolean mIsBlankVendor;
    /**
     * Enables the index lookups in getDeviceId when HAS_STRICT_MODE_SPEC is false; it stays false
     * whenever its reflective probe throws.
     */
    private static boolean STRICT_ID_GET_MODE;

    static {
        // True only when the property value contains the decoded substring.
        HAS_STRICT_MODE_SPEC = DeviceInfoUtils.readPropertyOrDefault(StringDecoder.decode(new byte[]{}, 146),
                StringDecoder2.decode(new byte[]{}, 162)).contains(StringDecoder.decode(new byte[]{}, 109));
        mDeviceFetcherVendor = DeviceInfoUtils.readPropertyOrDefault(propDeviceFetcherVendor, "");
        // A single property value cannot equal both "QCOM" and "", so at most one of these two
        // flags is true.
        mIsQualcommPlatform = deviceFetcherPlatformForQcom.equals(mDeviceFetcherVendor);
        mIsBlankVendor = deviceFetcherPlatformForBlank.equals(mDeviceFetcherVendor);

        // Below API 21 the flag is read in a vendor-specific way; for any other vendor it keeps
        // the default false. From API 21 on, checkSupportedFlag decides it for every vendor.
        if (Build.VERSION.SDK_INT < 21) {
            if (mIsBlankVendor) {
                try {
                    Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 49));
                    Field flagField = targetClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 50));
                    flagField.setAccessible(true);
                    // The flag is a boolean field read from a fresh instance made with the
                    // no-argument constructor; an exception before this assignment leaves the flag
                    // false and is logged.
                    STRICT_ID_GET_MODE = flagField.getBoolean(targetClass.newInstance());
                    Field secondField = targetClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 209));
                    secondField.setAccessible(true);
                } catch (Exception e) {
                    String message = StringDecoder2.decode(new byte[]{}, 51) + e.getMessage();
                    Logger.e(StringDecoder2.decode(new byte[]{}, 114), message);
                }
            } else if (mIsQualcommPlatform) {
                // Set explicitly so that a failure anywhere in the reflective chain below leaves a
                // known false.
                STRICT_ID_GET_MODE = false;
                try {
                    Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 179));
                    Method instanceMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 85));
                    if (instanceMethod != null) {
                        // invoke with a null receiver calls a static no-argument method that
                        // supplies the instance; the flag method is then called on that instance
                        // and unboxed.
                        Object instance = instanceMethod.invoke(null);
                        Method flagMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 114));
                        if (flagMethod != null) {
                            STRICT_ID_GET_MODE = (Boolean) flagMethod.invoke(instance);
                        }
                    }
                } catch (Exception e) {
                    String message = StringDecoder2.decode(new byte[]{}, 55) + e.getMessage();
                    Logger.e(StringDecoder.decode(new byte[]{}, 47), message);
                }
            }
        } else {
            STRICT_ID_GET_MODE = checkSupportedFlag();
        }

        // Logs the vendor classification and the resulting mode once, when the class loads.
        String message = StringDecoder.decode(new byte[]{}, 101) + mIsBlankVendor
                + StringDecoder2.decode(new byte[]{}, 196) + STRICT_ID_GET_MODE;
        Logger.i(StringDecoder2.decode(new byte[]{}, 167), message);
    }

    /**
     * Starts a fetch only while nothing is cached and on API 28 or later, and returns the cached
     * value at once; that value is null until setMiitIds has stored a result. Each call made while
     * it is still null starts another helper.
     */
    public static MiitHelper.MiitIdResult getMiitIds(Context context) {
        if (sMiitIds == null && Build.VERSION.SDK_INT >= 28) {
            new MiitHelper(new MiitCallbackAdapter()).getDeviceIds(context);
        }

        return sMiitIds;
    }

    /**
     * Stores the result for later getMiitIds and requestMiitIds calls and returns the same object,
     * so it can be used inline.
     */
    public static MiitHelper.MiitIdResult setMiitIds(MiitHelper.MiitIdResult idResult) {
        sMiitIds = idResult;
        return idResult;
    }

    /**
     * The emptiness check is outside the lock, so the lock serialises the file reads, but a thread
     * that passed the check before another thread stored a value still reads the file again.
     */
    public static String getDriverUdid() {
        if (TextUtils.isEmpty(mDriverUdid)) {
            synchronized (LOCK) {
                try {
                    // Limit 0 with a null marker makes readFileContent return the whole file; trim
                    // drops surrounding whitespace such as a trailing newline. If both paths fail,
                    // the value stays empty and the next call tries again.
                    mDriverUdid = readFileContent(new File(StringDecoder.decode(new byte[]{}, 58)), 0, null).trim();
                } catch (IOException e) {
                    try {
                        mDriverUdid = readFileContent(new File(StringDecoder2.decode(new byte[]{}, 62)), 0, null).trim();
                    } catch (IOException ex) {
                        Logger.e(StringDecoder2.decode(new byte[]{}, 48), ex.getMessage());
                    }
                }
            }
        }

        return mDriverUdid;
    }

    public static String getDeviceId(Context context) {
        // When the availability check reports the feature as disabled, the method returns an empty
        // string without touching the cache.
        if (AvailabilityCheck.isDisabled(context)) {
            Logger.i(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 156));
            return "";
        }

        if (TextUtils.isEmpty(mDeviceId)) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 151));
            // Fetched up front because both the reflective fallback and the public fallback below
            // need it.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 207));
            // The context-based lookup runs only on API 22 or later; on older releases the chain
            // starts at the flag-driven lookups.
            if (Build.VERSION.SDK_INT >= 22) {
                mDeviceId = readDeviceIdByContext(context);
            }
            if (TextUtils.isEmpty(mDeviceId)) {
                // HAS_STRICT_MODE_SPEC takes precedence; if neither flag is set, the chain moves
                // on to the TelephonyManager calls.
                if (HAS_STRICT_MODE_SPEC) {
                    mDeviceId = readIdViaBinder();
                } else if (STRICT_ID_GET_MODE) {
                    if (mIsBlankVendor) {
                        mDeviceId = readIdByIndexForBlankVendor(0);
                    } else {
                        mDeviceId = readIdByIndex(0);
                    }
                }
            }

            if (TextUtils.isEmpty(mDeviceId)) {
                try {
                    // Stays -1 if the type query throws, and -1 is at most 1, so a failed query
                    // leads to the call without an index. For example, a type value of 2 selects
                    // the indexed call with slot 0.
                    int typeValue = -1;
                    try {
                        Method typeMethod = telephonyManager.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 235));
                        boolean accessible = typeMethod.isAccessible();
                        // The previous accessibility is restored after each call, here and in both
                        // id branches below.
                        typeMethod.setAccessible(true);
                        typeValue = (int) typeMethod.invoke(telephonyManager);
                        typeMethod.setAccessible(accessible);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    // up to 1: query without an index, otherwise query index 0
                    if (typeValue <= 1) {
                        Method idMethod = telephonyManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, 5));
                        boolean accessible = idMethod.isAccessible();
                        idMethod.setAccessible(true);
                        mDeviceId = (String) idMethod.invoke(telephonyManager);
                        idMethod.setAccessible(accessible);

                    } else {
                        Method idMethod = telephonyManager.getClass().getMethod(StringDecoder2.decode(new byte[]{}, 148), int.class);
                        boolean accessible = idMethod.isAccessible();
                        idMethod.setAccessible(true);
                        mDeviceId = (String) idMethod.invoke(telephonyManager, 0);
                        idMethod.setAccessible(accessible);

                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(mDeviceId)) {
                try {
                    // A SecurityException, thrown when the caller lacks the required permission,
                    // is ignored so the chain can still reach the constant fallback.
                    mDeviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                }
            }

            if (TextUtils.isEmpty(mDeviceId)) {
                // Last resort. A non-empty constant is cached like any other result, so later
                // calls never retry the real sources.
                mDeviceId = StringDecoder.decode(new byte[]{}, 134);
            }
        }

        return mDeviceId;
    }

    /**
     * Gets a binder by name through a static lookup method, converts it to a service object
     * through a static method that takes an IBinder, then calls a no-argument getter on that
     * object. It returns empty when the conversion yields null or one of the listed reflective
     * exceptions occurs; a null from the getter is passed on, and getDeviceId's isEmpty check
     * treats it as empty.
     */
    private static String readIdViaBinder() {
        String id = "";
        try {
            Class<?> providerClass = Class.forName(StringDecoder.decode(new byte[]{}, 43));
            Method lookupMethod = providerClass.getMethod(StringDecoder.decode(new byte[]{}, 6), String.class);
            Object binder = lookupMethod.invoke(null, StringDecoder2.decode(new byte[]{}, 78));
            Class<?> stubClass = Class.forName(StringDecoder2.decode(new byte[]{}, 187));
            Method convertMethod = stubClass.getMethod(StringDecoder2.decode(new byte[]{}, 218), IBinder.class);
            Object service = convertMethod.invoke(null, binder);
            if (service == null) {
                return id;
            }

            Class<?> serviceClass = service.getClass();
            Method idMethod = serviceClass.getMethod(StringDecoder2.decode(new byte[]{}, 210));
            id = (String) idMethod.invoke(service);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Gets a singleton from a static no-argument method and calls a getter that takes an int on
     * it; getDeviceId always passes index 0. Any exception is swallowed and yields an empty
     * string.
     */
    private static String readIdByIndex(int index) {
        String id = "";
        try {
            Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 167));
            Method instanceMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 41));
            if (instanceMethod == null) {
                return id;
            }

            Object instance = instanceMethod.invoke(null);
            Method indexMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 166), Integer.TYPE);
            if (indexMethod != null) {
                id = (String) indexMethod.invoke(instance, index);
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Has the same shape as readIdByIndex but resolves a different class and different method
     * names; getDeviceId uses it only when the vendor is blank.
     */
    private static String readIdByIndexForBlankVendor(int index) {
        String id = "";
        try {
            Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 68));
            Method instanceMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 101));
            if (instanceMethod == null) {
                return id;
            }

            Object instance = instanceMethod.invoke(null);
            Method indexMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 17), Integer.TYPE);
            if (indexMethod != null) {
                id = (String) indexMethod.invoke(instance, index);
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * A static factory that takes the Context returns an object whose int-indexed getter is called
     * with slot 0; a null from the factory or any exception yields an empty string.
     */
    private static String readDeviceIdByContext(Context context) {
        String id = "";
        try {
            Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[]{}, 204));
            Method factoryMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 221), Context.class);
            if (factoryMethod == null) {
                return id;
            }
            Object simSlot = factoryMethod.invoke(null, context);
            if (simSlot == null) {
                return id;
            }

            Class<?> mInner = simSlot.getClass();
            Method indexMethod = mInner.getMethod(StringDecoder2.decode(new byte[]{}, 127), Integer.TYPE);
            id = (String) indexMethod.invoke(simSlot, 0);
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * The flag comes from a singleton's boolean getter. A null return fails on unboxing, and the
     * catch-all turns that, like any other failure, into false.
     */
    private static boolean checkSupportedFlag() {
        boolean supported = false;
        try {
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, 34));
            Method instanceMethod = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 6));
            if (instanceMethod == null) {
                return supported;
            }
            Object instance = instanceMethod.invoke(null);
            Method flagMethod = targetClass.getMethod(StringDecoder2.decode(new byte[]{}, 86));
            if (flagMethod != null) {
                supported = (Boolean) flagMethod.invoke(instance);
            }
        } catch (Exception e) {
        }
        return supported;
    }

    /**
     * Delivers identifiers through the callback instead of returning them. With a cached value, or
     * below API 28, the callback runs at once with sMiitIds, which may be null. Otherwise the
     * callback is wrapped and handed to a new helper.
     */
    public static void requestMiitIds(Context context, MiitHelper.IdsCallback idsCallback) {
        MiitHelper.MiitIdResult miitIdResult = null;
        if (sMiitIds == null && Build.VERSION.SDK_INT >= 28) {
            try {
                MiitHelper miitHelper = new MiitHelper(new MiitCallbackWrapper(idsCallback));
                miitHelper.getDeviceIds(context);
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 5), e);
                if (idsCallback != null) {
                    // miitIdResult is never assigned, so on failure the callback receives null
                    // straight away.
                    idsCallback.OnIdsAvalid(miitIdResult);
                }
            }
        } else {
            if (idsCallback != null) {
                idsCallback.OnIdsAvalid(sMiitIds);
            }
        }
    }

    /**
     * Reads a file. A positive limit cuts the content and appends the marker;
     * a negative limit keeps the tail of that size and prepends the marker.
     */
    private static String readFileContent(File file, int limit, String marker) throws IOException {
        // A missing file makes the FileInputStream constructor throw before the try block;
        // getDriverUdid relies on that IOException to move on to its second path.
        InputStream fileInputStream = new FileInputStream(file);
        InputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            long length = file.length();
            // This branch handles a negative limit (tail mode) and a zero limit on a file that
            // reports no length, such as a special file. A zero limit on a file with a known
            // length, and any positive limit, go to the single-read path further down.
            if (limit <= 0 && (length <= 0 || limit != 0)) {
                if (limit < 0) {
                    boolean postAppend = false;
                    byte[] buffer = null;
                    byte[] previous = null;
                    do {
                        boolean append = true;
                        if (buffer != null) {
                            // postAppend only becomes true from the third pass, because the swap
                            // hands the null previous back to buffer after the first pass. It
                            // records that more than one full window was read.
                            postAppend = true;
                        }
                        if (buffer == null) {
                            buffer = new byte[(-limit)];
                        }
                        int read = bufferedInputStream.read(buffer);
                        if (read != buffer.length) {
                            // A short read on the first pass means the file fits in the window, so
                            // it is returned whole, with no marker.
                            if (previous == null && read <= 0) {
                                return "";
                            }
                            if (previous == null) {
                                return new String(buffer, 0, read);
                            }
                            if (read > 0) {
                                // Shifts the last window left by the new byte count and appends
                                // the new bytes. For example, with a window of 4 and a file
                                // "abcdef", the passes read "abcd" and then "ef", which gives
                                // "cdef" with the marker in front.
                                System.arraycopy(previous, read, previous, 0, previous.length - read);
                                System.arraycopy(buffer, 0, previous, previous.length - read, read);
                            } else {
                                // EOF landed exactly on a window boundary. With a window of 4, a
                                // 4-byte file returns "abcd" with no marker, while an 8-byte file
                                // returns the marker plus "efgh".
                                append = postAppend;
                            }
                            if (marker == null || !append) {
                                return new String(previous);
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(marker);
                            stringBuilder.append(new String(previous));
                            return stringBuilder.toString();
                        }
                        // Keeps the full window just read as previous and reuses the older array
                        // for the next read.
                        byte[] swap = previous;
                        previous = buffer;
                        buffer = swap;
                    } while (true);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                while (true) {
                    int chunkRead = bufferedInputStream.read(chunk);
                    if (chunkRead > 0) {
                        byteArrayOutputStream.write(chunk, 0, chunkRead);
                    }
                    // A read that does not fill the 1024-byte chunk is taken as the end. For
                    // example, 2500 bytes are read as 1024, 1024 and 452, and exactly 2048 bytes
                    // end on the -1 that follows. The bytes are decoded with the platform default
                    // charset.
                    if (chunkRead != 1024) {
                        return byteArrayOutputStream.toString();
                    }
                }
            }

            // A zero limit, or a limit larger than the file, shrinks to the file length. For
            // example, a limit of 10 on a 7-byte file becomes 7, and the whole file is returned.
            if (length > 0 && (limit == 0 || length < ((long) limit))) {
                limit = (int) length;
            }

            // One byte beyond the limit is read so that a cut can be detected. For example, a
            // limit of 4 on "abcdefg" reads "abcde", which exceeds 4, so "abcd" followed by the
            // marker is returned.
            byte[] content = new byte[(limit + 1)];
            int contentRead = bufferedInputStream.read(content);
            if (contentRead <= 0) {
                return "";
            }

            if (contentRead <= limit) {
                return new String(content, 0, contentRead);
            }

            if (marker == null) {
                return new String(content, 0, limit);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(new String(content, 0, limit));
            builder.append(marker);
            return builder.toString();

        } finally {
            // Both streams are closed whether the method returns or throws.
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }

}
