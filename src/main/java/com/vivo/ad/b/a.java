package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * Base of a row view of an ad page: makes its view (d) and fills it from its item (a).
 */
public abstract class a<T> {
    protected Context c;
    private T b;

    public a(Context context) {
        this.c = context;
    }

    // the row's item
    public T c() {
        return b;
    }

    public abstract void a();

    public abstract View d();
}
