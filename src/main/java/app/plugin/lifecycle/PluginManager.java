/*
 * Loads plugin classes named in a config and passes application, activity and payment events on to
 * them and to registered listeners. applicationAttachBaseContext fills extensionNames from the
 * config, then reInit creates each named class by reflection, calls attachBaseContext on
 * BaseExtension instances and records them in loadedExtensions. init later reuses those recorded
 * instances and calls onCreate on them. Other classes instead get a declared one-argument Context
 * method invoked and are never recorded, so each pass makes a new instance. The flags initialized
 * and reInitialized let the bodies of init and reInit run at most once.
 */
package app.plugin.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import CyreTra.sdk.util.app.helper.ConfigReader;
import app.ad.core.impl.util.AppStore;
import app.text.access.StringAccessor;
import app.ad.core.impl.config.Singleton;
import app.pelrevo.LogHelper;
import app.text.codec.decode.impl.StringDecoder;
import app.text.codec.decode.impl.StringDecoder3;

public final class PluginManager extends Singleton {

    /**
     * 回调插件引用列表
     */
    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<LifeCycleListener>();

    /**
     * Class names in config order; duplicates are kept here, but only one BaseExtension per name
     * is recorded in loadedExtensions.
     */
    private final ArrayList<String> extensionNames = new ArrayList<String>();

    private boolean initialized = false;

    private boolean reInitialized = false;

    private PayResultListener payResultListener = null;

    /**
     * Casts the per-class instance kept by the Singleton base, so all callers share the same
     * lists, map and flags.
     */
    public static PluginManager getInstance() {
        return (PluginManager) PluginManager.getInstance(PluginManager.class);
    }

    /**
     * Holds only BaseExtension instances, keyed by class name, so init can call onCreate on the
     * object reInit already created instead of building a new one.
     */
    private HashMap<String, BaseExtension> loadedExtensions = new HashMap<>();

    public void loadConfig(Context context) {
        // Cleared first so calling loadConfig again replaces the names instead of appending a
        // second copy.
        extensionNames.clear();
        try {
            List<String> lines = ConfigReader.readConfigs(context, StringAccessor.shared().lookup(StringDecoder.decode(new byte[0], 231)));
            String TAG = StringDecoder3.decode(new byte[0], 170);
            LogHelper.info(TAG, StringDecoder.decode(new byte[0], 180) + lines.size());
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i);
                // Blank lines are skipped. A malformed line throws inside the try, which stops the
                // rest of the lines but keeps the names already added.
                if (!TextUtils.isEmpty(line)) {
                    final JSONObject ext = new JSONObject(line);
                    // Lines without this key contribute no name.
                    if (ext.has(StringDecoder.decode(new byte[0], 5))) {
                        extensionNames.add(ext.getString(StringDecoder.decode(new byte[0], 186)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a failure, so the logged count shows how many names were read before the
        // error.
        String TAG = StringDecoder.decode(new byte[0], 17) + extensionNames.size();
        LogHelper.info(StringDecoder3.decode(new byte[0], 165), TAG);
    }

    /**
     * 插件初始化
     */
    public void init() {
        String TAG = StringDecoder.decode(new byte[0], 33) + extensionNames.toString();
        LogHelper.log(StringDecoder.decode(new byte[0], 192), TAG);
        // A second call only logs; plugins are created at most once through this path.
        if (!initialized) {
            // 标记已初始化
            initialized = true;
            // 加载插件
            for (String entry: extensionNames) {
                initExts(entry);
            }
        }
    }

    /**
     * Public and not guarded by initialized, so it can also load a single name that is not in the
     * config.
     */
    public void initExts(String mainClassName) {
        String TAG = StringDecoder.decode(new byte[0], 76) + mainClassName;
        LogHelper.log(StringDecoder3.decode(new byte[0], 46), TAG);

        ClassLoader classLoader = PluginManager.class.getClassLoader();
        try {
            // 没有加载
            if (!loadedExtensions.containsKey(mainClassName)) {
                Class<?> mainClass = classLoader.loadClass(mainClassName);
                // Needs an accessible no-argument constructor. A missing class, a missing
                // constructor or a failing constructor ends up in the catch below, which prints
                // the stack trace.
                Object instance = mainClass.newInstance();
                if (instance == null) {
                    return;
                }
                if (instance instanceof BaseExtension) {
                    TAG = StringDecoder3.decode(new byte[0], 40);
                    LogHelper.error(TAG,StringDecoder3.decode(new byte[0], 105));
                    BaseExtension listener = (BaseExtension) instance;
                    // The flag is set before onCreate. If onCreate throws, the put is skipped, so
                    // a later call creates a new instance.
                    listener.initialized = true;
                    // 执行onCreate
                    listener.onCreate(AppStore.instance().getApplication());
                    // 记录
                    loadedExtensions.put(mainClassName, listener);
                } else {
                    // getDeclaredMethod finds only methods declared on this class, not inherited
                    // ones. If none exists it throws, and the catch below handles that.
                    Method init = mainClass.getDeclaredMethod(StringDecoder3.decode(new byte[0], 226), Context.class);
                    if (init != null) {
                        init.invoke(instance, AppStore.instance().getContext());
                    }
                }
            } else { // 加载过，调用生命周期
                TAG = StringDecoder.decode(new byte[0], 156);
                LogHelper.error(TAG, StringDecoder.decode(new byte[0], 140) + mainClassName);
                // This is the usual path after reInit has recorded the instance. Its initialized
                // flag is still false there, so onCreate runs on that same object.
                BaseExtension listener = loadedExtensions.get(mainClassName);
                if (listener != null && !listener.initialized) {
                    LogHelper.error(StringDecoder3.decode(new byte[0], 211),StringDecoder.decode(new byte[0], 99));
                    // 执行onCreate
                    listener.onCreate(AppStore.instance().getApplication());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新初始化插件
     */
    public void reInit() {
        if (!reInitialized) {
            // 标记已初始化
            reInitialized = true;
            // 加载插件
            for (String entry: extensionNames) {
                // Each entry has its own try, so one failing plugin does not stop the others.
                // Unlike in initExts, the exception is dropped without printing.
                ClassLoader classLoader = PluginManager.class.getClassLoader();
                try {
                    // 没有加载
                    if (!loadedExtensions.containsKey(entry)) {
                        Class<?> mainClass = classLoader.loadClass(entry);
                        Object instance = mainClass.newInstance();
                        if (instance == null) {
                            continue;
                        }
                        if (instance instanceof BaseExtension) {
                            String TAG = StringDecoder.decode(new byte[0], 74);
                            LogHelper.error(TAG, StringDecoder.decode(new byte[0], 172));
                            BaseExtension listener = (BaseExtension) instance;
                            // Marks the instance so the recorded-instance branch below skips
                            // calling attachBaseContext on it a second time.
                            listener.reInitialized = true;
                            // 执行attachBaseContext
                            listener.attachBaseContext(AppStore.instance().getApplication());
                            // 记录
                            loadedExtensions.put(entry, listener);
                        } else {
                            // Same fallback as in initExts: a class that is not a BaseExtension
                            // only gets its one-argument Context method called.
                            Method init = mainClass.getDeclaredMethod(StringDecoder.decode(new byte[0], 51), Context.class);
                            if (init != null) {
                                init.invoke(instance, AppStore.instance().getContext());
                            }
                        }
                    } else { // 加载过，调用生命周期
                        String TAG = StringDecoder.decode(new byte[0], 41);
                        LogHelper.error(TAG, StringDecoder.decode(new byte[0], 106) + entry);
                        BaseExtension listener = loadedExtensions.get(entry);
                        if (listener != null && !listener.reInitialized) {
                            LogHelper.error(StringDecoder3.decode(new byte[0], 108),StringDecoder.decode(new byte[0], 165));
                            // 执行attachBaseContext
                            listener.attachBaseContext(AppStore.instance().getApplication());
                        }
                    }
                } catch (Exception ignored) {
                    // 忽略单个插件的异常，继续处理下一个
                }
            }

        }
    }

    /**
     * 添加到生命周期监听中
     * @param listener 监听实例
     */
    public void addLifeCycleListener(LifeCycleListener listener) {
        // No null check here; null entries are skipped during dispatch. A listener added twice is
        // called twice for each event.
        lifeCycleListeners.add(listener);
    }

    /**
     * 设置支付结果事件
     * @param listener 事件监听
     */
    public void setOnPayResult(PayResultListener listener) {
        // Replaces any earlier listener; passing null makes onPayResult do nothing.
        this.payResultListener = listener;
    }

    /**
     * 支付结果调用
     * @param code 响应码
     */
    public void onPayResult(int code, long skuId) {
        // Results that arrive while no listener is set are dropped, not queued.
        if (payResultListener != null) {
            payResultListener.onPaymentResult(code, skuId);
        }
    }

    /**
     * 应用初始化
     * @param context 上下文
     */
    public void applicationAttachBaseContext(Application context) {
        String TAG = StringDecoder3.decode(new byte[0], 77);
        LogHelper.info(TAG, StringDecoder3.decode(new byte[0], 78));
        // 加载启动配置
        loadConfig(context);
        // reInit must follow loadConfig because it walks the names that loadConfig just read.
        // Plugins that register a listener inside attachBaseContext are already in the list before
        // the loop below, so they also receive this callback.
        reInit();

        // Iterates the ArrayList directly, so a listener that adds another listener from inside a
        // callback causes a ConcurrentModificationException.
        for (LifeCycleListener listener : this.lifeCycleListeners) {
            if (listener != null) {
                listener.onAttachBaseContext(context);
            }
        }

    }

    /**
     * 应用程序实例化
     * @param context 上下文
     */
    public void applicationOnCreate(Application context) {
        String TAG = StringDecoder.decode(new byte[0], 52);
        LogHelper.info(TAG,StringDecoder3.decode(new byte[0], 161));

        // Dispatch is in registration order; no plugin loading happens on this path.
        for (LifeCycleListener listener : this.lifeCycleListeners) {
            if (listener != null) {
                listener.onApplicationCreated(context);
            }
        }
    }

    /**
     * Activity实例化
     * @param context 上下文
     */
    public void activityOnCreate(Activity context) {
        for (LifeCycleListener listener : this.lifeCycleListeners) {
            if (listener != null) {
                listener.onActivityCreated(context);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (LifeCycleListener listener : this.lifeCycleListeners) {
            if (listener != null) {
                listener.onActivityPaused(activity);
            }
        }
    }

    /**
     * Activity生命周期事件监听
     */
    public interface LifeCycleListener {
        /**
         * Implementors must provide all five callbacks; PluginManager invokes each through the
         * matching application or activity method.
         */
        void onAttachBaseContext(Application context);

        void onApplicationCreated(Application context);

        void onActivityCreated(Activity context);

        void onActivityPaused(Activity context);

        void onActivityResumed(Activity context);
    }

    /**
     * 支付监听
     */
    public interface PayResultListener {
        void onPaymentResult(int code, long skuId);
    }

    /**
     * Same null-skipping, registration-order dispatch as the other activity callbacks.
     */
    public void activityOnResume(Activity activity) {
        for (LifeCycleListener listener : this.lifeCycleListeners) {
            if (listener != null) {
                listener.onActivityResumed(activity);
            }
        }
    }
}
