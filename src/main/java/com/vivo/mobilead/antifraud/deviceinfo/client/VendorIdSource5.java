/*
 * Reads the vendor id through a BinderOaidProvider in its SUPPORT mode, waiting for it via
 * OaidSourceAdapter.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;

import com.vivo.mobilead.oaid.binder.BinderOaidProvider;

public final class VendorIdSource5 extends OaidSourceAdapter {

    public VendorIdSource5(Context context) {
        super(new BinderOaidProvider(context, BinderOaidProvider.SUPPORT));
    }
}
