package core.runtime.support.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated service registry: the @ServiceImpl instances it lists, by the type they serve.
 */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
