/*
 * Resolves the name of the running process and checks whether it matches the app's package name.
 * getProcessName tries three sources in a fixed order: a static method called by reflection, then
 * a file read byte by byte, then the system's list of running processes matched by pid. Each
 * source returns "" on any failure, and that empty string is the signal to fall through to the
 * next one. isMainProcess builds its answer on the result of that chain.
 */
package app.pelrevo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.strings.common.support.decoder.AltStringDecoder;
import app.strings.common.support.decoder.StringDecoder;

public final class ProcessUtils {

    public static String currentProcessName(Context application) {
        final int pid = android.os.Process.myPid();
        // The service name comes from StringDecoder index 24, and the cast assumes the returned
        // service is an ActivityManager.
        ActivityManager am = (ActivityManager) application.getSystemService(StringDecoder.decode(new byte[]{}, 24));
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // A null list is handled like a list with no matching entry, returning "".
        if (runningProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo proc : runningProcesses) {
            if (proc.pid == pid) {
                return proc.processName;
            }
        }
        // Reached only when no entry carries this process's pid.
        return "";
    }

    public static String readProcessNameFile() {
        String path = AltStringDecoder.decode(new byte[0], 31);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int i = 0, b;
            // Read up to 256 bytes, stopping at the first zero byte or end of file
            while ((b = stream.read()) > 0 && i < buffer.length) {
                buffer[i++] = (byte) b;
            }
            // Zero bytes read, from an empty file or a leading zero byte, gives "" so the caller
            // falls back to the next source.
            if (i > 0) {
                // The charset name comes from AltStringDecoder index 98.
                return new String(buffer, 0, i, AltStringDecoder.decode(new byte[0], 98));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // If the constructor threw, stream is still null, and the resulting
                // NullPointerException is caught and printed below.
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // An empty name from all three sources makes this false whenever the package name is
        // non-empty, and the length check also rejects the case where both are empty.
        return packageName.equals(processName) && processName.length() > 0;
    }

    public static String getNameFromHook(Context application) {
        // Invoke a static framework method via reflection to get the process name
        String className = StringDecoder.decode(new byte[]{}, 109);
        Class cls;
        try {
            // Passing false loads the class without running its static initializers, using the
            // loader of Application.
            cls = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
        String methodName = StringDecoder.decode(new byte[]{}, 171);
        try {
            Method method = cls.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // A null receiver only works for a static no-argument method, and any non-String
            // result, including null, ends in "".
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String getProcessName(Context application) {
        // Sources are tried in this order and stop at the first non-empty name.
        String name = getNameFromHook(application);
        if (name.isEmpty()) {
            name = readProcessNameFile();
            if (name.isEmpty()) {
                name = currentProcessName(application);
            }
        }
        return name;
    }
}
