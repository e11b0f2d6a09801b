package app.ad.core.impl.config;

import java.util.HashMap;
import java.util.Map;

public abstract class Singleton {
    /**
     * Holds the one created instance for each subclass.
     */
    public static final class InstanceMap {

        public static Map<Class<? extends Singleton>, Singleton> map = new HashMap<>();

        public static Map getMap() {
            return map;
        }
    }

    /**
     * Returns the shared instance of the given class, creating it on first use.
     * Returns null when the class cannot be instantiated.
     */
    public static synchronized <E extends Singleton> Singleton getInstance(Class<E> type) {
        if (InstanceMap.getMap().containsKey(type)) {
            return (Singleton) InstanceMap.getMap().get(type);
        }
        Singleton inst = null;
        try {
            inst = type.newInstance();
            InstanceMap.getMap().put(type, inst);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
        return inst;
    }
}
