/*
 * Reads the vendor id through a StoreOaidProvider built on the given context, waiting for it via
 * OaidSourceAdapter.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;

import com.vivo.mobilead.oaid.device.StoreOaidProvider;

public final class VendorIdSource8 extends OaidSourceAdapter {

    public VendorIdSource8(Context context) {
        super(new StoreOaidProvider(context));
    }
}
