/*
 * Lazily created singleton that holds the OAID, the VAID and an id-source code for the app. init
 * picks one of two paths from Build.MANUFACTURER. On a matching maker, it reads all three values
 * from DeviceIdStore. Otherwise, it registers a dynamic-proxy listener with MdidSdkHelper that
 * copies OAID and VAID from the supplied IdSupplier, then asks OaidRegistry for the OAID through
 * the listener field. The getters return whatever has arrived so far, so they may return null
 * until init has run and the callbacks have fired.
 */
package com.vivo.mobilead.oaid.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.data.DeviceIdStore;
import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.OaidRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;
import applog.internal.LogHelper;

public class DeviceIdManager {
    private static volatile DeviceIdManager instance;
    private Context appContext;
    private String oaid;
    private String vaid;
    private boolean idReady;
    /**
     * -1 means unresolved; only loadIds changes it, so on the MdidSdkHelper path it stays -1.
     */
    private int idSource = -1;

    private DeviceIdManager() {
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully constructed
     * instance once it is published.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Callback handed to OaidRegistry; a received id overwrites any OAID already stored, while an
     * error only clears idReady and keeps the previous oaid.
     */
    private IdCallback listener = new IdCallback() {
        @Override
        public void onIdReceived(String id) {
            idReady = true;
            oaid = id;
        }

        @Override
        public void onIdError(Exception e) {
            idReady = false;
        }
    };

    /**
     * Needs appContext to be set already; DeviceIdStore.load runs before the three reads, and
     * idSource is set only here.
     */
    private void loadIds() {
        DeviceIdStore.load(appContext);
        oaid = DeviceIdStore.getOaid(appContext);
        vaid = DeviceIdStore.getVaid(appContext);
        idSource = this.resolveIdSource(appContext);
    }

    /**
     * True when the lower-cased manufacturer contains one decoded string or starts with another;
     * the ternary is equivalent to an OR of the two tests, and a null or empty manufacturer gives
     * false.
     */
    private static boolean isMatchingManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            return !manufacturer.toLowerCase().contains(StringDecoder3.decode(new byte[]{}, 83)) && !manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 61)) ? false : true;
        }
    }

    public String getVaid() {
        return this.vaid;
    }

    /**
     * Returns 1 or 0 when the stored source equals one of two decoded constants; anything else,
     * including null or an exception from the lookup, gives 2.
     */
    private int resolveIdSource(Context context) {
        try {
            String source = DeviceIdStore.getSource(context);
            if (StringDecoder3.decode(new byte[]{}, 253).equals(source)) {
                return 1;
            }

            if (StringDecoder.decode(new byte[]{}, 30).equals(source)) {
                return 0;
            }
        } catch (Exception ignored) {
        }

        return 2;
    }

    /**
     * setAppContext runs first so that loadIds has a context; exceptions from either path are
     * swallowed, leaving the fields as they were.
     */
    public void init(Context context) {
        setAppContext(context);
        try {
            if (isMatchingManufacturer()) {
                this.loadIds();
            } else {
                try {
                    // Each Class.forName throws if its class is absent, which skips InitSdk and
                    // reaches the logging catch; OaidRegistry is still asked afterwards.
                    Class.forName(StringDecoder.decode(new byte[]{}, 30));
                    Class.forName(StringDecoder3.decode(new byte[]{}, 207));
                    Class.forName(StringDecoder3.decode(new byte[]{}, 230));
                    // The Proxy implements IIdentifierListener at run time, so every interface
                    // method, whatever its signature, goes to invoke below.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        // Arguments that are not an IdSupplier are ignored; if getVAID throws
                        // after getOAID succeeded, the new oaid is kept and vaid is unchanged.
                        private void extractIds(Object arg) {
                            if (arg instanceof IdSupplier) {
                                IdSupplier supplier = (IdSupplier) arg;

                                try {
                                    DeviceIdManager.this.oaid = supplier.getOAID();
                                    DeviceIdManager.this.vaid = supplier.getVAID();
                                } catch (Throwable throwable) {
                                }
                            }
                        }

                        // The supplier is either the only or the second callback argument.
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (args != null) {
                                if (args.length == 1) {
                                    this.extractIds(args[0]);
                                } else if (args.length == 2) {
                                    this.extractIds(args[1]);
                                }
                            }

                            return null;
                        }
                    }));
                } catch (Throwable throwable) {
                    LogHelper.log(StringDecoder3.decode(new byte[]{}, 21), StringDecoder3.decode(new byte[]{}, 52));
                }

                OaidRegistry.requestOaid(context, this.listener);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * A null context, or one whose application context is null, leaves the previous appContext in
     * place; the application context is stored rather than the one passed in.
     */
    public void setAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    public String getOaid() {
        return this.oaid;
    }

    public int getIdSource() {
        return idSource;
    }
}
