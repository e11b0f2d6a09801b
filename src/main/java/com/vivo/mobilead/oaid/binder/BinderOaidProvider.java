/*
 * Gets the OAID by binding to a service and reading it through one of four binder interfaces,
 * chosen by the kind given at construction. fetchOaid returns as soon as it has requested the
 * bind. The result arrives later in onServiceConnected, which reads the id, reports it or an
 * error, then unbinds. When the bind is refused or throws, the callback gets an error at once and
 * no connection follows. Exceptions from bindService are caught, so fetchOaid does not throw them.
 */
package com.vivo.mobilead.oaid.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.vivo.mobilead.e.a.g.oaid_getter.IOaidGetter;
import com.vivo.mobilead.e.a.g.oaid_getter.IOaidSupport;
import com.vivo.mobilead.e.a.g.oaid_probe.IOaidProbe;
import com.vivo.mobilead.e.a.g.oaid_service.IOaidService;
import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.IdException;
import com.vivo.mobilead.oaid.api.OaidProvider;

/**
 * Reads the OAID from a vendor's id service through one of the binder proxies.
 */
public class BinderOaidProvider implements OaidProvider {
    /**
     * These are the kind values for the constructor; readOaid treats any value other than 0, 1 or
     * 2 like SERVICE.
     */
    public static final int GETTER = 0;
    public static final int PROBE = 1;
    public static final int SUPPORT = 2;
    public static final int SERVICE = 3;

    // the vendors' service package and class names are hidden and not in the tree
    private static final String SERVICE_PACKAGE = "";
    private static final String SERVICE_CLASS = "";

    private final Context context;
    private final int kind;

    public BinderOaidProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean isAvailable() {
        // Only checks that a context exists; whether the service can actually be bound is learned
        // in fetchOaid.
        return context != null;
    }

    @Override
    public void fetchOaid(final IdCallback callback) {
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    String id = readOaid(service);
                    // A null or empty id is reported as an "OAID empty" error rather than passed
                    // on.
                    if (TextUtils.isEmpty(id)) {
                        callback.onIdError(new IdException("OAID empty"));
                    } else {
                        callback.onIdReceived(id);
                    }
                } catch (Exception e) {
                    callback.onIdError(e);
                } finally {
                    // Unbinding in finally releases the connection after its single read, whether
                    // that read succeeded or threw.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            bound = false;
        }
        // False means no connection will arrive, so the error has to be reported here or the
        // caller would never hear back.
        if (!bound) {
            callback.onIdError(new IdException("OAID service not bound"));
        }
    }

    private String readOaid(IBinder service) throws Exception {
        switch (kind) {
            case GETTER:
                return IOaidGetter.OaidGetterStub.asInterface(service).getOAID();
            case PROBE:
                IOaidProbe probe = IOaidProbe.OaidProbeStub.asInterface(service);
                // PROBE reads the id only when tracking is not limited; limited tracking yields an
                // empty string, which becomes an "OAID empty" error above.
                return probe.isTrackingLimited() ? "" : probe.getIdentifier();
            case SUPPORT:
                IOaidSupport support = IOaidSupport.OaidSupportStub.asInterface(service);
                // SUPPORT, and the default SERVICE branch below, read the id only when the service
                // reports support, else return an empty string.
                return support.isSupport() ? support.getOAID() : "";
            default:
                IOaidService oaidService = IOaidService.OaidServiceStub.asInterface(service);
                return oaidService.isSupport() ? oaidService.getOAID() : "";
        }
    }
}
