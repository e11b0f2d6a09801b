/*
 * Reads the vendor id through a ReflectOaidProvider built on the given context, waiting for it via
 * OaidSourceAdapter.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;

import com.vivo.mobilead.oaid.reflect.ReflectOaidProvider;

public final class VendorIdSource7 extends OaidSourceAdapter {

    public VendorIdSource7(Context context) {
        super(new ReflectOaidProvider(context));
    }
}
