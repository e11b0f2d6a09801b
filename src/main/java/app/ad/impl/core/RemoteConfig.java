/*
 * Process-wide registry that passes ad lifecycle events to listeners registered for each request.
 * Load events (loaded, failed, end) go to LoadListener entries keyed by the request's key. Display
 * events (ready, show, click, close, error) go to StringDecoder3 callbacks, looked up first by
 * request id and then by key. Callers fill the public maps, since no method here adds entries, and
 * only closeCallback removes one.
 */
package app.ad.impl.core;

import android.text.TextUtils;

import java.util.HashMap;

import app.ad.core.impl.config.Singleton;
import app.pelrevo.LogHelper;
import CyreTra.ad.plugin.base.AdPlugin;
import app.core.common.text.codec.StringDecoder;
import app.core.common.text.codec.StringDecoder2;

public class RemoteConfig extends Singleton {
    /**
     * Keyed by request key; getLoadListener reads it, and notifyLoadEnd reads it with a raw
     * string.
     */
    public final HashMap<String, LoadListener> loadListeners = new HashMap<String, LoadListener>();
    /**
     * Fallback callbacks keyed by request key, consulted only when no id entry matches.
     */
    public final HashMap<String, StringDecoder3> callbacks = new HashMap<String, StringDecoder3>();
    /**
     * Callbacks keyed by request id, checked before the key map and removed when the request
     * closes.
     */
    public final HashMap<Integer, StringDecoder3> callbacksById = new HashMap<Integer, StringDecoder3>();

    /**
     * Returns the shared instance held by Singleton, cast to this class.
     */
    public static RemoteConfig getInstance() {
        return (RemoteConfig) Singleton.getInstance(RemoteConfig.class);
    }

    /**
     * Logs, then signals readiness to the request's callback, or does nothing beyond logging when
     * none is registered.
     */
    public void startRequest(AdRequestParam request) {
        final StringDecoder3 result = getCallback(request);
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 3));
        if (result != null) {
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 107));
            result.onReady(request);
        }
    }

    public final void removeCallbackById(AdRequestParam request) {
        if (request != null && callbacksById.size() > 0)
            callbacksById.remove(request.getId());
    }

    /**
     * Returns null for a null request or an empty key instead of looking up the map.
     */
    public final LoadListener getLoadListener(AdRequestParam request) {
        if (request != null && !TextUtils.isEmpty(request.getKey()))
            return loadListeners.get(request.getKey());
        return null;
    }

    /**
     * Delegates the adapter lookup by key to AdManager.
     */
    public AdPlugin getAdapter(String key) {
        return AdManager.getInstance().findAdapter(key);
    }

    public final StringDecoder3 getCallback(AdRequestParam request) {
        if (request != null) {
            // Callbacks registered by id take precedence over those registered by key.
            if (callbacksById.size() > 0 && callbacksById.containsKey(request.getId())) {
                return callbacksById.get(request.getId());
            }
            // Reached only when no id entry matches, so for id 7 registered in both maps the id
            // callback wins; a request with an empty key gets null even when callbacks is
            // non-empty.
            if (callbacks.size() > 0 && !TextUtils.isEmpty(request.getKey())) {
                return callbacks.get(request.getKey());
            }
        }
        return null;
    }

    /**
     * Takes the raw key string instead of a request, so no null or empty check runs before the
     * lookup.
     */
    public void notifyLoadEnd(String s) {
        LoadListener loadListener = loadListeners.get(s);
        if (loadListener != null) {
            loadListener.onLoadEnd();
        }
    }

    public void notifyLoadFailed(AdRequestParam request) {
        final LoadListener loadListener = getLoadListener(request);

        if (loadListener != null) {
            loadListener.onLoadFailed(request);
        }
    }

    public void notifyError(AdRequestParam request) {
        final StringDecoder3 result = getCallback(request);
        if (result != null) {
            result.onError(request);
        }
    }

    /**
     * Logs the number of key-registered callbacks, then notifies the callback found for the
     * request.
     */
    public void closeCallback(AdRequestParam request) {
        String message = StringDecoder2.decode(new byte[]{}, 208) + callbacks.size();
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 242), message);
        final StringDecoder3 result = getCallback(request);
        if (result != null) {
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 32));
            result.onClose(request);
            // Removal comes after onClose so that getCallback could still find the callback; only
            // the id entry is dropped, so a callback found by key stays registered.
            removeCallbackById(request);
        }
    }

    public void notifyShow(AdRequestParam request, AppContextHolder holder) {
        final StringDecoder3 result = getCallback(request);
        if (result != null) {
            result.onShow(request, holder);
        }
    }

    public void notifyLoaded(AdRequestParam request, AppContextHolder holder) {
        final LoadListener loadListener = getLoadListener(request);

        if (loadListener != null) {
            loadListener.onLoaded(request, holder);
        }
    }

    public void notifyClick(AdRequestParam request) {
        final StringDecoder3 result = getCallback(request);
        if (result != null) {
            result.onClick(request);
        }
    }

    /**
     * Display-phase callbacks, each receiving the request that triggered the event.
     */
    public static interface StringDecoder3 {

        void onShow(AdRequestParam adRequestParam, AppContextHolder holder);

        void onClick(AdRequestParam adRequestParam);

        void onClose(AdRequestParam adRequestParam);

        void onReady(AdRequestParam adRequestParam);

        void onError(AdRequestParam adRequestParam);
    }

    /**
     * Load-phase listener; onLoadEnd takes no request because notifyLoadEnd identifies the
     * listener only by key.
     */
    public static interface LoadListener {
        void onLoadEnd();

        void onLoaded(AdRequestParam adRequestParam, AppContextHolder holder);

        void onLoadFailed(AdRequestParam adRequestParam);
    }
}
