/*
 * Opens URL connections and picks their route: a given proxy always wins; otherwise mode 1 tries
 * the first Wi-Fi network the system lists, and any other mode, or no Wi-Fi found, uses the
 * default route.
 */
package com.vivo.ic.dm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Opens connections: through the given proxy if any; in Wi-Fi mode over the Wi-Fi network,
 * otherwise over the default one.
 */
public class ConnectionFactory {
    private static final int MODE_WIFI = 1;
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection open(URL url, Proxy proxy, int mode) throws IOException {
        if (proxy != null) {
            return url.openConnection(proxy);
        }
        // The Wi-Fi route is tried only for mode 1 on API 23 or later; DownloadManager passes mode
        // 0, so its downloads take the default route.
        if (mode == MODE_WIFI && Build.VERSION.SDK_INT >= 23) {
            Network wifi = findWifi();
            if (wifi != null) {
                return wifi.openConnection(url);
            }
        }
        return url.openConnection();
    }

    private Network findWifi() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        // The first network in getAllNetworks order that has a Wi-Fi transport is used, without
        // checking that it is connected.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return network;
            }
        }
        return null;
    }
}
