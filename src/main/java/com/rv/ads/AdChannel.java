/*
 * Base for an ad channel: subclasses supply a type code plus setup and init steps, and the
 * initialized flag is set through markInitialized.
 */
package com.rv.ads;

import android.app.Application;
import android.content.Context;

public abstract class AdChannel {
    public boolean initialized = false;

    public abstract int getType();

    public abstract void setup(Application app);

    public abstract void init(Application app, Context context);

    public final void markInitialized() {
        this.initialized = true;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
