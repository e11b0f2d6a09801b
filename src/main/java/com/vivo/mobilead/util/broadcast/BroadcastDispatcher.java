/*
 * A process-wide dispatcher that maps string keys to listener lists and owns one ActionReceiver,
 * registered on the AdManager2 context. A broadcast whose data equals a key goes to that key's
 * listeners. While ConfigManager reports loading, events are buffered by data and replayed when
 * the config listener gets onSuccess. Callers use addListener and then ensureReceiver to start
 * receiving. removeListener or removeListenerEverywhere unregister once no keys remain. That
 * teardown also clears the singleton, so the next getInstance builds a new dispatcher with empty
 * maps.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.config.ConfigManager;
import com.vivo.mobilead.manager.AdManager2;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder3;

public class BroadcastDispatcher {
    /**
     * registerReceiver returns when this is 1 and unregisterReceiver returns when it is 0, so
     * registration and unregistration are paired rather than repeated.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * dispatcher.
     */
    private volatile static BroadcastDispatcher instance;
    /**
     * ConcurrentHashMap keys with CopyOnWriteArrayList values let the receiver callback iterate
     * while listeners are added or removed without a ConcurrentModificationException.
     */
    private Map<String, List<BroadcastListener>> listeners;
    /**
     * Created on the first buffered event. Keyed by event data, so a newer event for the same key
     * replaces the older one, which is why replay rebuilds the earlier types.
     */
    private Map<String, BroadcastEvent> pendingEvents;
    /**
     * Built once on the first registration and reused by later registrations.
     */
    private ActionReceiver receiver;

    private BroadcastDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    public static BroadcastDispatcher getInstance() {
        if (instance == null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a listener does not register the receiver; ensureReceiver must follow. Adding the
     * same listener twice stores it twice, and it is then called twice per event.
     */
    public void addListener(String key, BroadcastListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(key)) {
            List<BroadcastListener> listenerList = new CopyOnWriteArrayList<>();
            listenerList.add(listener);
            listeners.put(key, listenerList);
        } else {
            List<BroadcastListener> listenerList = listeners.get(key);
            if (listenerList != null) {
                listenerList.add(listener);
            }
        }
    }

    /**
     * Compares by identity (==), not equals.
     */
    public boolean hasListener(String key, BroadcastListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return false;
        }

        if (listeners == null) {
            return false;
        }

        List<BroadcastListener> listenerList = listeners.get(key);
        if (listenerList != null && listenerList.size() > 0) {
            for (BroadcastListener listener1 : listenerList) {
                if (listener1 == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops every listener under the key at once. If that empties the map, unregisterReceiver
     * runs, which also resets the singleton.
     */
    public void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(key)) {
            return;
        }

        listeners.remove(key);

        if (listeners.size() == 0) {
            unregisterReceiver();
        }
    }

    /**
     * Registers only when the key already has a listener entry, so this must be called after
     * addListener.
     */
    public void ensureReceiver(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (listeners.containsKey(key)) {
            registerReceiver();
        }
    }

    /**
     * Each call that gets past the refCount guard also adds another ConfigListener to
     * ConfigManager.
     */
    private void registerReceiver() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.timer(new byte[]{},191));
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onEvent(BroadcastEvent event) {
                    if (listeners == null) {
                        return;
                    }
                    // Events with null or empty data are ignored.
                    if (event == null || TextUtils.isEmpty(event.getData())) {
                        return;
                    }
                    Set<Map.Entry<String, List<BroadcastListener>>> entrySet = listeners.entrySet();
                    for (Map.Entry<String, List<BroadcastListener>> entry : entrySet) {
                        // Map keys are unique, so at most one entry matches the event's data.
                        if (entry != null && event.getData().equals(entry.getKey())) {
                            // While config is loading, the event is buffered instead of delivered.
                            // Delivery resumes only through the onSuccess replay.
                            if (!ConfigManager.getInstance().isLoading()) {
                                if (entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (BroadcastListener listener : entry.getValue()) {
                                        if (listener != null) {
                                            listener.onEvent(event);
                                        }
                                    }
                                }
                            } else {
                                // kept until the config listener below replays it
                                if (pendingEvents == null) {
                                    pendingEvents = new ConcurrentHashMap<>();
                                }
                                pendingEvents.put(event.getData(), event);
                            }
                        }
                    }
                }
            });
        }

        // With a null context the receiver is not registered with the system, but refCount has
        // already been raised above.
        if (AdManager2.getInstance().getContext() != null) {
            // from Android 13 a receiver of other apps' broadcasts says so
            if (Build.VERSION.SDK_INT >= 33) {
                AdManager2.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                AdManager2.getInstance().getContext().registerReceiver(receiver, filter);
            }
        }

        ConfigManager.getInstance().addListener(new ConfigManager.ConfigListener() {
            @Override
            public void onSuccess() {
                if (pendingEvents == null) {
                    return;
                }
                // Removing entries from a ConcurrentHashMap while iterating its entry set is
                // allowed; the iteration is weakly consistent.
                Set<Map.Entry<String, BroadcastEvent>> entrySet = pendingEvents.entrySet();
                for (Map.Entry<String, BroadcastEvent> entry : entrySet) {
                    if (entry == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }

                    if (listeners == null) {
                        continue;
                    }

                    // Buffered events whose key currently has no listeners stay in pendingEvents
                    // for a later success.
                    if (listeners.get(entry.getKey()) == null) {
                        continue;
                    }

                    if (listeners.get(entry.getKey()).size() <= 0) {
                        continue;
                    }

                    for (BroadcastListener listener : listeners.get(entry.getKey())) {
                        BroadcastEvent event = entry.getValue();
                        String id = entry.getKey();
                        if (listener == null || event == null || TextUtils.isEmpty(id)) {
                            continue;
                        }

                        // a buffered event of a later type first replays the earlier types
                        switch (event.getType()) {
                            // For example, a buffered (3, "k") reaches each listener of "k" as (1,
                            // "k"), then (2, "k"), then the original event.
                            case 3:
                                listener.onEvent(new BroadcastEvent(1, event.getData()));
                                listener.onEvent(new BroadcastEvent(2, event.getData()));
                                listener.onEvent(event);
                                break;
                            case 2:
                                listener.onEvent(new BroadcastEvent(1, event.getData()));
                                listener.onEvent(event);
                                break;
                            case 1:
                                listener.onEvent(event);
                                break;
                            // Types other than 1 to 3 reach no listener, but the entry is still
                            // removed below.
                            default:
                                break;

                        }

                        // Removing by id after the first listener does not stop the later
                        // listeners of the same key, because each one reads the event from the
                        // entry already in hand.
                        if (pendingEvents != null) {
                            pendingEvents.remove(id);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Besides unregistering, this clears buffered events and all listeners and nulls the
     * singleton. Anyone still holding the old instance keeps an emptied object whose receiver
     * field is still set.
     */
    private void unregisterReceiver() {
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager2.getInstance().getContext() != null) {
            AdManager2.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Removes the listener from every key using equals. It drops keys whose lists become empty and
     * unregisters when the map itself becomes empty.
     */
    public void removeListenerEverywhere(BroadcastListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null || listeners.size() <= 0) {
            return;
        }

        Set<Map.Entry<String, List<BroadcastListener>>> entrySet = listeners.entrySet();
        for (Map.Entry<String, List<BroadcastListener>> entry : entrySet) {
            if (entry != null) {
                List<BroadcastListener> listenerList = entry.getValue();
                if (listenerList != null && listenerList.size() > 0) {
                    if (listenerList.contains(listener)) {
                        listenerList.remove(listener);
                        if (listenerList.size() == 0) {
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0) {
                                unregisterReceiver();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each intent carrying the one expected action into a BroadcastEvent and passes it to
     * the wrapped listener.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Calling equals on the decoded constant makes a null action simply fail the
                // match.
                if (StringDecoder3.INSTANCE(new byte[]{},251).equals(action)) {
                    if (listener != null) {
                        BroadcastEvent event = new BroadcastEvent(intent);
                        listener.onEvent(event);
                    }
                }
            }

        }
    }
}
