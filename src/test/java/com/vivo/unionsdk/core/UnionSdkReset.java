/*
 * Returns the SDK's static singletons to a new state by reflection: the instance fields of
 * SdkInitializer, PayHelper and both login managers are nulled, while ConfigManager's and
 * VivoSdkHelper's holders get newly built objects.
 */
package com.vivo.unionsdk.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import app.vivo.sdk.VivoSdkHelper;

// The union SDK keeps its parts in singletons, which outlive a test: each test starts them afresh.
public class UnionSdkReset {

    public static void reset() throws Exception {
        clear(SdkInitializer.class, "instance");
        clear(PayHelper.class, "instance");
        clear(LoginManager.class, "instance");
        Constructor<ConfigManager> constructor = ConfigManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ConfigManager.InstanceHolder.instance = constructor.newInstance();
        VivoSdkHelper.SingletonHolder.instance = new VivoSdkHelper();
        app.account.login.LoginManager.instance = null;
    }

    /**
     * Static fields only: set gets a null target, and getDeclaredField looks only at fields the
     * given class itself declares.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
