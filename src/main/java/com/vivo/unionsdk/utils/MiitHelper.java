/*
 * getDeviceIds starts the library with this object as its listener, and the library answers
 * through OnSupport. OnSupport packs the three ids into a MiitIdResult and hands it to the
 * callback given at construction. When the device is unsupported or no supplier comes, the
 * callback gets null instead, so every callback passed in must accept a null result.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

// Glue over the OAID library: asks it for the device's OAID, VAID and AAID.
public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";

    /**
     * Static, so once initMiitLibrary runs it holds for the whole process; nothing here resets it.
     */
    private static boolean outward;

    private final IdsCallback callback;

    public MiitHelper(IdsCallback callback) {
        this.callback = callback;
    }

    // The app uses the outside OAID library (whose config asset the manifest check then asks for).
    public static void initMiitLibrary() {
        outward = true;
    }

    public static boolean isOutward() {
        return outward;
    }

    public void getDeviceIds(Context context) {
        // The returned code is only logged; the ids arrive only through OnSupport.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Logger.d(TAG, "InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        MiitIdResult result = null;
        if (isSupport && supplier != null) {
            result = new MiitIdResult(supplier.getOAID(), supplier.getVAID(), supplier.getAAID());
        }
        if (callback != null) {
            callback.OnIdsAvalid(result);
        }
    }

    public interface IdsCallback {
        void OnIdsAvalid(MiitIdResult result);
    }

    public static class MiitIdResult {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public MiitIdResult(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
