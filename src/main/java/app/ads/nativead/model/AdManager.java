/*
 * Keeps three sparse arrays keyed by request id: the game's requests, the listener each came with,
 * and the ad loaded for it. addRequest fills the first two together, and addAdHolder fills the
 * third under the holder's own request id, so a lookup by request finds a holder only when the ids
 * agree. A later request with the same id replaces the earlier request and listener.
 */
package app.ads.nativead.model;

import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.impl.config.Singleton;
import app.ads.nativead.render.AdDataHolder;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The native ads of the game: each request with the game's listener, and the ad loaded for it.
 */
public class AdManager extends Singleton {
    /**
     * SparseArray keeps its keys sorted, so iterating it goes in ascending id order.
     */
    private final SparseArray<AdRequest> requests = new SparseArray<AdRequest>();
    private final SparseArray<AdDataListener> listeners = new SparseArray<AdDataListener>();
    private final SparseArray<AdDataHolder> holders = new SparseArray<AdDataHolder>();

    public static AdManager getInstance() {
        return (AdManager) Singleton.getInstance(AdManager.class);
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public void addRequest(AdRequest request, AdDataListener listener) {
        requests.put(request.getId(), request);
        listeners.put(request.getId(), listener);
    }

    public void addAdHolder(AdDataHolder holder) {
        // A holder whose request id was never added is stored but never reached through
        // getRequestList.
        holders.put(holder.getAdRequest().getId(), holder);
    }

    public AdRequest findRequest(int id) {
        return requests.get(id);
    }

    public AdDataHolder findAdHolder(AdRequest request) {
        // Returns null when no ad has been loaded under this request's id.
        return holders.get(request.getId());
    }

    public AdDataListener getLoadListener(AdRequest request) {
        return listeners.get(request.getId());
    }

    // The requests that carry the given value (the ads of one group), in the order they came.
    public List<AdRequest> getRequestList(String desc) {
        List<AdRequest> list = new ArrayList<AdRequest>();
        for (int i = 0; i < requests.size(); i++) {
            AdRequest request = requests.valueAt(i);
            // Matches when any parameter value equals desc, whatever its key; given is the
            // request's package-private copy of its parameters.
            if (request.given.containsValue(desc)) {
                list.add(request);
            }
        }
        return list;
    }
}
