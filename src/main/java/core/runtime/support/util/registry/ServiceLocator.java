package core.runtime.support.util.registry;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the generated service registries once and hands out the services listed for a type.
 */
public final class ServiceLocator {
    private static final String TAG = "ServiceLocator";

    // The registries of the app's modules; one whose module is not in the build is skipped.
    private static final String[] REGISTRIES = {
            "com.seltalor.ServiceRegistry",
            "com.welnofen.ServiceRegistry"
    };

    private static HashMap<Class, List<Object>> services;

    public static synchronized <T> List<T> getAll(Class<T> type) {
        if (services == null) {
            services = new HashMap<Class, List<Object>>();
            for (String name : REGISTRIES) {
                try {
                    ServiceProvider provider = (ServiceProvider) Class.forName(name).newInstance();
                    for (Map.Entry<Class, SparseArray<Object>> entry : provider.getServices().entrySet()) {
                        List<Object> list = services.get(entry.getKey());
                        if (list == null) {
                            list = new ArrayList<Object>();
                            services.put(entry.getKey(), list);
                        }
                        SparseArray<Object> array = entry.getValue();
                        for (int i = 0; i < array.size(); i++) {
                            list.add(array.valueAt(i));
                        }
                    }
                } catch (Throwable e) {
                    Log.w(TAG, "registry " + name + " not loaded: " + e);
                }
            }
        }
        List<T> result = new ArrayList<T>();
        List<Object> list = services.get(type);
        if (list != null) {
            for (Object service : list) {
                result.add(type.cast(service));
            }
        }
        return result;
    }
}
