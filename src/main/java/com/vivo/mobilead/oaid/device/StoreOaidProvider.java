/*
 * Reads the OAID synchronously from DeviceIdStore for the given context and hands it to the
 * callback before fetchOaid returns. A null or empty value becomes an IdException instead. The
 * provider counts as available whenever a context was supplied.
 */
package com.vivo.mobilead.oaid.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.data.DeviceIdStore;
import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.IdException;
import com.vivo.mobilead.oaid.api.OaidProvider;

/**
 * Reads the OAID from the vendor's id provider (data.DeviceIdStore).
 */
public class StoreOaidProvider implements OaidProvider {
    private final Context context;

    public StoreOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return context != null;
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        String oaid = DeviceIdStore.getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            callback.onIdError(new IdException("OAID empty"));
        } else {
            callback.onIdReceived(oaid);
        }
    }
}
