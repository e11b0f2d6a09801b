/*
 * Holds process-wide SDK start-up state as a lazily created singleton. initSdk validates its
 * arguments and the calling thread, then records skipInit and stops when the configured process
 * name differs from the current process. Otherwise it initializes the helper libraries and
 * ConfigManager, lets initConfig choose useNewStrategy, and only then asks getStrategy for the
 * implementation. Because getStrategy caches its first result, initConfig has to run before the
 * first getStrategy call. The method init only refreshes the channel configuration. isRapidRepeat
 * and isRapidQuery are independent throttles, each with its own timestamp.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Bootstrap;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.impl.SdkApi;
import com.vivo.unionsdk.impl.SdkImpl;
import com.vivo.unionsdk.api.SdkStub;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;

import CyreTra.util.crypto.Session.StringDecoder;
import CyreTra.util.crypto.Session.StringDecoder3;

/**
 * 功能：SDK初始化管理器，用于管理不同初始化策略和配置。
 */
public class SdkInitializer {

    // 单例实例，确保全局唯一
    private static SdkInitializer instance;

    // isRapidQuery 使用的上一次记录时间戳
    private long lastQueryTime = 0L;

    // isRapidRepeat 使用的上一次记录时间戳
    private long lastCallTime = 0L;

    // SDK API 策略实现类（SdkImpl 或 SdkStub）
    private SdkApi strategy;

    // 是否使用新的初始化策略
    private boolean useNewStrategy;

    // 是否跳过初始化逻辑（配置的进程名与当前进程不一致时）
    private boolean skipInit;

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private SdkInitializer() {
    }

    /**
     * 获取单例实例（线程安全）
     *
     * @return SdkInitializer 实例
     */
    public static synchronized SdkInitializer getInstance() {
        // Only getInstance is synchronized. The fields read and written by the other methods are
        // not guarded.
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * 初始化配置参数
     * 根据设备类型和本地缓存决定使用哪种策略
     *
     * @param context       上下文
     * @param configInfo    配置信息对象
     */
    private void initConfig(Context context, VivoConfigInfo configInfo) {
        // The channel key depends on the device type and is passed to queryChannel, whose
        // InitCallback saves the refresh result under that key.
        String DEC_KEY = "";
        // 根据设备类型读取本地缓存标记
        if (DeviceInfoUtils.isOemDevice()) {
            // On OEM devices the stored flag is used as is, and on other devices it is negated.
            // Both reads happen before queryChannel starts the refresh, so they see what
            // ChannelStore holds at this moment.
            useNewStrategy = ChannelStore.getInstance(context).getFlag(StringDecoder3.INSTANCE(new byte[]{}, 40));
            DEC_KEY = StringDecoder.timer(new byte[]{}, 17);
        } else {
            useNewStrategy = !ChannelStore.getInstance(context).getFlag(StringDecoder3.INSTANCE(new byte[]{}, 241));
            DEC_KEY = StringDecoder3.INSTANCE(new byte[]{}, 209);
        }

        // 按渠道键刷新配置
        queryChannel(context, DEC_KEY);

        // Logs the device type and the flag before the appType override and before
        // resolveCachedFlag.
        StringBuilder logSb = new StringBuilder();
        logSb.append(StringDecoder3.INSTANCE(new byte[]{}, 191));
        logSb.append(DeviceInfoUtils.isOemDevice());
        logSb.append(StringDecoder3.INSTANCE(new byte[]{}, 15));
        logSb.append(useNewStrategy);
        Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 135), logSb.toString());

        // appType == 2 时强制使用旧策略
        if (configInfo.getAppType() == 2) {
            // appType 2 forces false. resolveCachedFlag from the core ConfigManager then receives
            // this value, and its return value is the final choice.
            useNewStrategy = false;
        }

        // 最终确定策略
        useNewStrategy = com.vivo.unionsdk.core.ConfigManager.getInstance().resolveCachedFlag(useNewStrategy);
    }

    /**
     * 刷新配置，完成后按渠道保存结果
     *
     * @param context 上下文
     * @param channel 渠道键
     */
    private void queryChannel(Context context, String channel) {
        // With a null context no refresh starts, so no InitCallback runs and no flag is saved.
        if (context == null) {
            return;
        }

        // 刷新配置，并绑定回调
        ConfigManager.getInstance().refresh(context.getPackageName(), new InitCallback(this, channel, context));
    }

    /**
     * 获取 SDK API 策略接口（最终调用入口）
     *
     * @return SdkApi 实现类
     */
    public SdkApi getStrategy() {
        // Created once from the current useNewStrategy. Later changes to the flag do not swap the
        // instance; only createStrategy replaces it.
        if (strategy == null) {
            // 根据配置决定使用哪个策略
            strategy = useNewStrategy ? new SdkImpl() : new SdkStub();
        }
        return strategy;
    }

    /**
     * 判断是否处于快速重复调用状态（1 秒内）
     *
     * @return true 表示当前调用过于频繁
     */
    public boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        // Rejected calls do not update lastCallTime, so the one-second window is measured from the
        // last accepted call. With lastCallTime 10000, a call at 10500 returns true and one at
        // 11000 returns false and stores 11000. A time at or before lastCallTime is accepted.
        if (currentTime > lastCallTime && currentTime - lastCallTime < 1000L) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }

    /**
     * 判断是否处于快速查询状态（2 秒内）
     *
     * @return true 表示当前查询过于频繁
     */
    public boolean isRapidQuery() {
        long currentTime = System.currentTimeMillis();
        // Same rule with a 2000 ms window and its own timestamp. The first call, with
        // lastQueryTime 0, is always accepted.
        if (currentTime > lastQueryTime && currentTime - lastQueryTime < 2000L) {
            return true;
        }
        lastQueryTime = currentTime;
        return false;
    }

    public boolean isUseNewStrategy() {
        return useNewStrategy;
    }

    /**
     * Always installs an SdkImpl, whatever useNewStrategy holds, and overwrites any cached
     * strategy.
     */
    public SdkApi createStrategy() {
        strategy = new SdkImpl();
        return strategy;
    }

    public boolean isSkipInit() {
        return skipInit;
    }

    /**
     * A lighter path than initSdk. It refreshes the channel configuration and logs, but leaves
     * useNewStrategy, strategy and skipInit untouched.
     */
    public void init(Context context) {
        if (context == null) {
            Logger.warn(StringDecoder.timer(new byte[]{}, 35), StringDecoder3.INSTANCE(new byte[]{}, 27));
            return;
        }
        // 根据设备类型选择渠道键
        String DEC_KEY = "";
        if (DeviceInfoUtils.isOemDevice()) {
            DEC_KEY = StringDecoder3.INSTANCE(new byte[]{}, 118);
        } else {
            DEC_KEY = StringDecoder3.INSTANCE(new byte[]{}, 189);
        }
        // 按渠道键刷新配置
        queryChannel(context, DEC_KEY);

        StringBuilder logSb = new StringBuilder();
        logSb.append(StringDecoder3.INSTANCE(new byte[]{}, 22));
        logSb.append(DeviceInfoUtils.isOemDevice());
        Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 22), logSb.toString());
    }

    /**
     * 初始化入口方法，根据不同设备策略进行初始化操作
     *
     * @param context            应用上下文
     * @param appId              应用ID
     * @param isDebug            是否为调试模式
     * @param vivoConfigInfo     配置信息对象
     */
    public void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo vivoConfigInfo) {
        // The checks run in order: null context, call off the context's main looper, then null
        // config. Each failure throws IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder3.INSTANCE(new byte[]{}, 92));
        } else if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 36));
        } else if (vivoConfigInfo == null) {
            throw new IllegalArgumentException(StringDecoder3.INSTANCE(new byte[]{}, 191));
        } else {

            // ReportManager is configured before the process check, so this also happens in
            // processes that are skipped, and it receives the appType before -1 is mapped to 1.
            ReportManager.getInstance().configure(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());

            String processName = vivoConfigInfo.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                // 如果未设置processName，则取包名为processName
                processName = context.getPackageName();
            }

            // An appType of -1 becomes 1 on the caller's config object, which initConfig and the
            // strategy later read.
            if (vivoConfigInfo.getAppType() == -1) {
                vivoConfigInfo.setAppType(1);
            }


            String currentProcessName = DeviceInfoUtils.resolveProcessName(context);
            // 如果设置的ProcessName和当前进程不一致，则只做记录，不做操作
            if (!processName.equals(currentProcessName)) {
                String dec_key = StringDecoder.timer(new byte[]{}, 78);
                StringBuilder logSb = new StringBuilder();
                logSb.append(dec_key);
                logSb.append(processName);
                logSb.append(StringDecoder3.INSTANCE(new byte[]{}, 252));
                logSb.append(DeviceInfoUtils.resolveProcessName(context));
                Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 137), logSb.toString());
                skipInit = true;
                return;
            }

            // 校验参数
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(StringDecoder3.INSTANCE(new byte[]{}, 53));
            } else {
                // 初始化工具类
                Wave.init();
                // 初始化MiitHelper工具类
                MiitHelper.initMiitLibrary();

                // A failure while reading device IDs is logged and not rethrown, so start-up
                // continues.
                try {
                    DeviceIdCache.initMiitIds(context);
                } catch (Exception e) {
                    Logger.error(StringDecoder3.INSTANCE(new byte[]{}, 82), StringDecoder3.INSTANCE(new byte[]{}, 43));
                }

                Bootstrap.init(context);

                // ChannelInfoManager and ConfigManager are initialized before initConfig, because
                // initConfig refreshes through ConfigManager. initConfig runs before getStrategy
                // so the cached strategy follows the final flag.
                ChannelInfoManager.getInstance().init(context);
                ConfigManager.getInstance().init(context);
                initConfig(context, vivoConfigInfo);
                getStrategy().init(context, appId, isDebug, vivoConfigInfo);
            }
        }
    }
}
