/*
 * Holds a process-wide registry of PayParams entries. register fills it only for the host's own
 * package, and lookups go either straight by entry key or from a package name to the key
 * registered for it. init must run before register, which reads the stored Context.
 */
package com.vivo.sdkplugin.params;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;

public class PluginManager {
    private static PluginManager instance;
    private Context context;

    private HashMap packageMap = new HashMap();
    private HashMap pluginMap = new HashMap();

    private String hostPackage;

    public String getHostPackage() {
        return hostPackage;
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    public PayParams getPlugin(String key) {
        return (PayParams) this.pluginMap.get(key);
    }

    private PluginManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public synchronized static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call counts, and the application Context is stored, not the caller's.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Drops only the package-to-key link; the PayParams stays in pluginMap, so getPlugin by key
     * still finds it.
     */
    public void removePackage(String pkgName, int event) {
        this.packageMap.remove(pkgName);
    }

    public void register(String packageName, PayParams data, PayParams data2) {
        Logger.log(StringDecoder2.INSTANCE(new byte[]{}, 203), StringDecoder2.INSTANCE(new byte[]{}, 107) + packageName + StringDecoder.timer(new byte[]{}, 238) + this.context.getPackageName());
        // Other package names are logged but not stored; data2, when present, goes in under its
        // own key but is not linked to the package.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (this.pluginMap) {
                this.pluginMap.put(data.getKey(), data);
                if (data2 != null) {
                    this.pluginMap.put(data2.getKey(), data2);
                }
            }
            this.packageMap.put(packageName, data.getKey());
        }
    }

    public PayParams getPluginForPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (this.packageMap.size() > 0) {
            String key = (String) this.packageMap.get(packageName);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            return (PayParams) this.pluginMap.get(key);
        }
        return null;
    }
}
