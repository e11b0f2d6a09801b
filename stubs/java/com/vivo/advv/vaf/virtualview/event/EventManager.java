// Stand-in for the outside rendering framework's event dispatcher (com.vivo.advv.vaf.virtualview.event.EventManager):
// handlers by event type.
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<List<IEventProcessor>>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<IEventProcessor>();
            processors.put(type, list);
        }
        list.add(processor);
    }
}
