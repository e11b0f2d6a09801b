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

    // takes the row's item and fills the view from it
    public void a(T item) {
        this.b = item;
        a();
    }

    public abstract void a();

    public abstract View d();
}
