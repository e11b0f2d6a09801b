/*
 * Runs the ad SDK's startup sequence from one static entry point. It starts boot, takes the
 * application context from GDTADManager and passes that context through device-id setup, lifecycle
 * and foreground tracking, permission reporting, statistics, event, monitor, cache and APK
 * managers. Several steps are switched by integer settings read from GDTADManager's settings
 * manager, so the same call does more or less depending on configuration. The background task and
 * all-id collection are handed to worker threads, so initSdk can return before they finish.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.boot.BootManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.kit.KitSetup;
import com.qq.e.comm.plugin.monitor.MonitorStarter;
import com.qq.e.comm.plugin.stat.StatManager;
import com.qq.e.comm.plugin.task.BackgroundTask;
import com.qq.e.comm.plugin.web.cache.CacheInitializer;

import CyreTra.common.util.crypto.Session.StringDecoder;
import CyreTra.common.util.crypto.Session.StringDecoder3;

public class SdkStartup {

    public static void initSdk() {
        System.currentTimeMillis();
        BootManager.getInstance().start();
        // The context fetched after boot starts is shared by every later step; only
        // registerLifecycleCallbacks checks it for null.
        final Context context = GDTADManager.getInstance().getAppContext();

        DeviceIdType.AAID.init(context);

        registerLifecycleCallbacks(context);

        ForegroundMonitor.getInstance().init(context);
        ContextInitializer.init(context);

        PermissionReporter.reportDeviceIdAgreement();

        PermissionReporter.reportAndroidIdAgreement();

        // The IMEI read here feeds the plugin version store's rollout before the plugin checker is
        // reset.
        String imei = DeviceIdType.IMEI.getProvider().getId(context);
        PluginVersionStore.getInstance().applyRollout(imei);

        PluginChecker.getInstance().reset();

        StatManager.getInstance().start();
        AdPackageUtil.checkTargetSdkPermission(context);

        InstallTimeReporter.reportInstalledApps(context);

        collectAllIds(context);

        noOp();

        runStartupTasks(context);

        EventManager.getInstance().start();
        MonitorStarter.start();
        CrashReportUtil.scheduleCrashReport();

        CacheInitializer.init(context);

        KitSetup.run();

        ApkManager.getInstance().start();

        // The background task only runs when the setting is switched on
        boolean taskEnabled = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder3.decode(new byte[]{}, 20), 0) == 1;
        if (taskEnabled) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any Throwable from preparing or running the task is swallowed on the
                        // worker thread, so it never reaches the caller.
                        new BackgroundTask(context).prepare().execute();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    private static void runStartupTasks(Context context) {
        // Secondary processes that call initSdk skip cache cleaning.
        if (ProcessUtil.isMainProcess(context)) {
            new CacheCleaner().cleanAsync();
        }
    }
    private static void noOp() {
    }

    // Collects all device ids in the background once the privacy strategy is agreed to
    private static void collectAllIds(final Context context) {
        if (GlobalSetting.isAgreePrivacyStrategy()) {
            // The setting defaults to 1, so collection runs when it is absent, unlike the
            // background task above, whose setting defaults to 0.
            boolean collectAllIdsOpen = GDTADManager.getInstance().getSM()
                    .getInteger(StringDecoder3.decode(new byte[]{}, 172), 1) == 1;
            if (collectAllIdsOpen) {
                ThreadPools.cachedPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        ((AllIdProvider) DeviceIdType.ALLID.getProvider()).collect(context, false);
                    }
                });
            }
        }
    }

    /**
     * Registration needs a non-null context, a non-zero setting and an application context that is
     * an Application; with the setting defaulting to 0, nothing is registered unless it is
     * configured.
     */
    private static void registerLifecycleCallbacks(Context context) {
        if (context != null && GDTADManager.getInstance()
                .getSM()
                .getInteger(StringDecoder.decode(new byte[]{}, 21), 0) != 0
                && context.getApplicationContext() instanceof Application) {
            ((Application)context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        }
    }
}
