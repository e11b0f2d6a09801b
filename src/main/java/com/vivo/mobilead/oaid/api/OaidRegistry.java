/*
 * Chooses one OAID provider from the RomChecker tests and hands the caller's callback to it.
 * requestOaid builds the provider and fails the callback at once with an IdException when the
 * provider is not available. Otherwise it lets the provider fetch. The tests in selectProvider run
 * in a fixed order and the first match wins, so a device matching several gets the earliest.
 * StoreOaidProvider and then ReflectOaidProvider come after the four binder kinds.
 */
package com.vivo.mobilead.oaid.api;

import android.content.Context;

import com.vivo.mobilead.oaid.binder.BinderOaidProvider;
import com.vivo.mobilead.oaid.device.StoreOaidProvider;
import com.vivo.mobilead.oaid.reflect.ReflectOaidProvider;

/**
 * Picks the OAID provider for this device's vendor (RomChecker) and asks it for the id.
 */
public final class OaidRegistry {

    public static void requestOaid(Context context, IdCallback callback) {
        OaidProvider provider = selectProvider(context);
        if (!provider.isAvailable()) {
            callback.onIdError(new IdException("OAID provider not available"));
            return;
        }
        provider.fetchOaid(callback);
    }

    /**
     * The four vendor tests map onto the four binder kinds; for example, a device matching only
     * isVendorKey21 gets kind SERVICE.
     */
    static OaidProvider selectProvider(Context context) {
        if (RomChecker.isVendorKey100()) {
            return new BinderOaidProvider(context, BinderOaidProvider.GETTER);
        }
        if (RomChecker.isVendorKey155()) {
            return new BinderOaidProvider(context, BinderOaidProvider.PROBE);
        }
        if (RomChecker.isVendorKey250()) {
            return new BinderOaidProvider(context, BinderOaidProvider.SUPPORT);
        }
        if (RomChecker.isVendorKey21()) {
            return new BinderOaidProvider(context, BinderOaidProvider.SERVICE);
        }
        if (RomChecker.manufacturerMatchesKey186()) {
            return new StoreOaidProvider(context);
        }
        return new ReflectOaidProvider(context);
    }
}
