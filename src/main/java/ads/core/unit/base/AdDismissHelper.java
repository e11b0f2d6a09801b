package ads.core.unit.base;

import android.util.SparseArray;

/**
 * Takes shown ads off the screen by their request's id: each shown ad leaves here what dismisses it.
 */
public class AdDismissHelper {
    private static final SparseArray<DismissListener> LISTENERS = new SparseArray<DismissListener>();

    public static void put(int id, DismissListener listener) {
        LISTENERS.put(id, listener);
    }

    public static void dismiss(int id) {
        DismissListener listener = LISTENERS.get(id);
        LISTENERS.remove(id);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
