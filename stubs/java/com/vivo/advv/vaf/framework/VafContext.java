// Stand-in for the outside rendering framework's context (com.vivo.advv.vaf.framework.VafContext): holds the
// Android context, the unit converter and the event dispatcher of one template.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
