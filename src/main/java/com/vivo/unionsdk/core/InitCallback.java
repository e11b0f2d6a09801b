package com.vivo.unionsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigManager;

import CyreTra.util.crypto.Session.StringDecoder;

/**
 * Vivo SDK 初始化回调实现类
 * <p>
 * 当调用 ConfigManager.getInstance().refresh(...) 后，配置加载完成时触发此回调。
 * 根据获取到的配置值判断结果，并将结果持久化保存。
 */
public class InitCallback implements ConfigManager.LoadListener {

    // 渠道键
    public final String channel;

    // 应用上下文，用于访问本地存储
    public final Context context;

    // 持有的 SdkInitializer 实例
    public final SdkInitializer manager;

    /**
     * 构造函数
     *
     * @param manager   主初始化管理器引用
     * @param channel   渠道键
     * @param context   应用上下文对象
     */
    public InitCallback(SdkInitializer manager, String channel, Context context) {
        this.manager = manager;
        this.channel = channel;
        this.context = context;
    }

    /**
     * 当配置加载完成后执行此方法
     * <p>
     * 检查配置值是否包含指定标识或当前设备的序列号，
     * 并将结果保存到本地存储中。
     */
    @Override
    public void onComplete() {
        // 从 ConfigManager 中获取指定渠道的配置值
        String configValue = ConfigManager.getInstance().getValue(channel, "");
        boolean isInChannel = false;

        // 检查配置值是否非空且包含指定标识或序列号
        if (!TextUtils.isEmpty(configValue)) {
            if (configValue.contains(StringDecoder.timer(new byte[]{}, 176))
                    || configValue.contains(com.vivo.unionsdk.utils.DeviceIdCache.getSerialNumber())
            ) {
                isInChannel = true;
            }

        }

        // 将渠道判断结果持久化保存
        ChannelStore.getInstance(context).saveFlag(channel, isInChannel);
    }
}
