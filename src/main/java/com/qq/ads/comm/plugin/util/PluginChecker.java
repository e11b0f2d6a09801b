/*
 * Keeps, as a lazily created singleton, fields for primary and secondary class names, their loaded
 * counterparts, a name list, an init flag and per-name counts. Every method body is delegated to
 * gdtadv. Each call passes a numeric id, 0 for instance methods or 1 for static ones, the checker
 * (as this or as an argument) and the method's own arguments. Any returned value is cast.
 * ClassCheckTask reads the two name lists and writes loaded names back through the static
 * accessors.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import CyreTra.util.util.crypto.Session.StringDecoder;

import yaq.gdtadv;

// Method bodies are dispatched to gdtadv by numeric id.
public class PluginChecker {
    /**
     * Computed once, when the class is initialized.
     */
    private static final String tagPrefix =
            StringDecoder.timer(new byte[] {},
                    114);

    private String[] primaryClasses;
    private String[] secondaryClasses;
    private String[] loadedPrimaryClasses;
    private String[] loadedSecondaryClasses;

    private CopyOnWriteArrayList<String> loadedNames;

    private boolean initialized;

    private ConcurrentHashMap<String, Integer> failCounts;

    /**
     * Private, so instances come only from InstanceHolder. init runs during construction, before
     * the instance is reachable through get().
     */
    private PluginChecker() {
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public void reset() {
        gdtadv.getVresult(162, 0, this);
    }

    public int getStatus(String name) {
        return gdtadv.getIresult(160, 0, this, name);
    }

    public void setStatus(String name, int newValue) {
        gdtadv.getVresult(161, 0, this, name, newValue);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once, on the first
         * get() call, with class initialization guarded against concurrent threads.
         */
        private static PluginChecker INSTANCE = new PluginChecker();

        public static PluginChecker get() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static PluginChecker getInstance() {
        return InstanceHolder.get();
    }

    public static String[] getPrimaryClasses(PluginChecker checker) {
        // The cast throws ClassCastException if a non-array object comes back. A null passes
        // through, and ClassCheckTask checks for it.
        return (String[]) gdtadv.getobjresult(150, 1, checker);
    }

    public static String[] getSecondaryClasses(PluginChecker checker) {
        return (String[]) gdtadv.getobjresult(154, 1, checker);
    }

    public static String[] getLoadedPrimaryClasses(PluginChecker checker) {
        return (String[]) gdtadv.getobjresult(157, 1, checker);
    }

    public static String[] getLoadedSecondaryClasses(PluginChecker checker) {
        return (String[]) gdtadv.getobjresult(159, 1, checker);
    }

    public static void addLoadedPrimary(PluginChecker checker, String name) {
        gdtadv.getVresult(146, 1, checker, name);
    }

    public static void addLoadedSecondary(PluginChecker checker, String name) {
        gdtadv.getVresult(151, 1, checker, name);
    }

    private void logMessage(String msg) {
        gdtadv.getVresult(152, 0, this, msg);
    }

    private void logError(String msg) {
        gdtadv.getVresult(156, 0, this, msg);
    }

    /**
     * This static form takes the checker explicitly and uses a different id from the private
     * reportStackFailure, which has the same parameters.
     */
    public static void reportFailure(PluginChecker checker, boolean primary,
                                     StackTraceElement[] ste, String name, String[] failMethods, int failCount) {
        gdtadv.getVresult(147, 1, checker, primary, ste, name, failMethods, failCount);
    }

    private void reportStackFailure(boolean primary, StackTraceElement[] ste,
                                    String name, String[] failMethods, int failCount) {
        gdtadv.getVresult(149, 0, this, primary, ste, name, failMethods, failCount);
    }

    private void reportEvent(String className, String methodName, String name, int failCount) {
        gdtadv.getVresult(148, 0, this, className, methodName, name, failCount);
    }

    private void reportStatus(String name, String reason, String ste, int failCount) {
        gdtadv.getVresult(153, 0, this, name, reason, ste, failCount);
    }

}
