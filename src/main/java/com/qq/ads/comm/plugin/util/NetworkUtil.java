/*
 * Reports connectivity facts and follows HTTP redirects. getNetworkType3 reads the mobile network
 * type from ConnectivityManager and TelephonyManager. For LTE on API 29+, when a setting allows,
 * it passes the type to resolveNetworkType, which may replace it after checking the service state.
 * followRedirects drives an HttpURLConnection through a configured number of 301/302/303 hops,
 * carrying timeouts and headers to each hop and reporting through EventReporter.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * Network state utility class.
 */
@SuppressWarnings("deprecation")
public class NetworkUtil {
    /**
     * Returns networkType unchanged unless read-phone-state permission is held and the
     * service-state text matches; any throwable also leaves it unchanged. Example: 13 (LTE) in
     * with a matching state gives 10013; otherwise 13 comes back.
     */
    private static int resolveNetworkType(Context context, int networkType) {
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(
                        StringDecoder3.INSTANCE(
                                new byte[] {},
                    60));
                ServiceState serviceState = null;
                // An invalid id, which is always the result below API 24, skips the reflective
                // call and goes straight to the no-argument getServiceState().
                int defaultDataSubId = getDefaultDataSubId();
                if (defaultDataSubId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    try {
                        // Looked up reflectively for the default data subscription
                        Method declaredMethod = TelephonyManager.class.getDeclaredMethod(
                                StringDecoder.timer(new byte[] {},
                                154), int.class
                        );
                        declaredMethod.setAccessible(true);
                        serviceState = (ServiceState) declaredMethod.
                                invoke(telephony, defaultDataSubId);
                    } catch (Throwable e) {
                        // Reflection failures are printed and swallowed, so serviceState stays
                        // null and the fallback below runs.
                        e.printStackTrace();
                    }
                }

                if (serviceState == null) {
                    serviceState = telephony.getServiceState();
                }

                if (serviceState != null) {
                    String str = serviceState.toString();
                    if (matchesServiceState(str)) {
                        networkType = 10013;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return networkType;
    }

    private static boolean matchesServiceState(String serviceState) {
        // Returns false for null or empty text; otherwise returns true if either of two marker
        // strings appears anywhere in the ServiceState.toString() output.
        return !TextUtils.isEmpty(serviceState) && (serviceState.contains(StringDecoder.timer(new byte[] {}, 219))
                || serviceState.contains(StringDecoder.timer(new byte[] {},
                54)));
    }

    private static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists only from API 24, so older devices get
        // INVALID_SUBSCRIPTION_ID.
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    /**
     * Gets the mobile network type of the active connection, or null.
     */
    public static String getNetworkType3() {
        // Stays null unless the active network is TYPE_MOBILE. An Exception before the assignment
        // also yields null, because the catch discards it.
        String networkType = null;
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    StringDecoder3.INSTANCE(
                            new byte[] {},
                    51));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(StringDecoder.timer(new byte[] {}, 250));
                    int moblieType = telephonyManager.getNetworkType();
                    // NETWORK_TYPE_UNKNOWN (0) falls back to the subtype that NetworkInfo reports
                    // for the connection.
                    if (moblieType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        moblieType = networkInfo.getSubtype();
                    }
                    // The setting defaults to 1, so the refinement runs for LTE on API 29+ unless
                    // it is set to another value. The result is the decimal string of the type,
                    // for example "13" or "10013".
                    if (moblieType == TelephonyManager.NETWORK_TYPE_LTE
                            && Build.VERSION.SDK_INT >= 29 && GDTADManager
                            .getInstance().getSM()
                            .getInteger(StringDecoder3.INSTANCE(new byte[] {},
                            245), 1) == 1) {
                        networkType = String.valueOf(resolveNetworkType(context, moblieType));
                    } else {
                        networkType = String.valueOf(moblieType);
                    }
                }
            }
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * 检测连接的最终网址
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if (conn == null) {
            return conn;
        }
        final HttpURLConnection originalConn = conn;
        final int maxRedirects = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.timer(new byte[] {}, 225),
                        3);
        // Timeouts and request headers are captured before connect(), because
        // URLConnection.getRequestProperties throws IllegalStateException once connected. They are
        // reapplied to every new hop.
        final int redirectTimeout = conn.getConnectTimeout();
        final int redirectReadTimeout = conn.getReadTimeout();
        Map<String, List<String>> requestHeaders = conn.getRequestProperties();

        int redirectCount = 0;
        // With the default limit of 3, three redirects followed by a 200 return the fourth
        // connection with redirectCount 3. Four redirects in a row push the count to 4 and end in
        // the exception below.
        while (redirectCount <= maxRedirects) {
            conn.connect();
            int responseCode;
            try {
                // Rewraps IndexOutOfBoundsException from getResponseCode as IOException, so
                // callers handle a single exception type.
                responseCode = conn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }

            if (isRedirectCode(responseCode)) {
                String location = conn.getHeaderField(StringDecoder.timer(new byte[] {}, 24));
                // A redirect without a Location header stops the loop and returns the connection
                // that sent it.
                if (location == null) {
                    break;
                }
                conn.disconnect();
                // Location is resolved against the current URL, so relative targets work. The
                // previous connection is disconnected just before this.
                conn = (HttpURLConnection) new URL(conn.getURL(), location).openConnection();
                conn.setConnectTimeout(redirectTimeout);
                conn.setReadTimeout(redirectReadTimeout);
                if (requestHeaders != null) {
                    for (Map.Entry<String, List<String>> headerField : requestHeaders.entrySet()) {
                        String headerName = headerField.getKey();
                        List<String> headerFieldValues = headerField.getValue();
                        // Header names with null or empty value lists are skipped. Every other
                        // value is added, so multi-valued headers keep all their entries.
                        if (headerFieldValues == null || headerFieldValues.isEmpty()) {
                            continue;
                        } else {
                            for (String headerFieldValue : headerFieldValues) {
                                conn.addRequestProperty(headerName, headerFieldValue);
                            }
                        }
                    }
                }
            } else {
                break;
            }

            ++redirectCount;
        }

        // Reached only when every pass through the loop saw a redirect. Reports 100322 with the
        // limit, then throws with the last URL.
        if (redirectCount > maxRedirects) {
            EventReporter.report(100322, null, maxRedirects);
            throw new IOException(StringDecoder.timer(new byte[] {}, 162)
                    + maxRedirects + StringDecoder3.INSTANCE(
                    new byte[] {},
                    178) + conn.getURL());
        }

        // Reports 100342 with the hop count and the starting and final URLs, only when at least
        // one redirect was followed. The returned connection is already connected.
        if (redirectCount > 0) {
            ReportParams params = new ReportParams();
            params.put(StringDecoder3.INSTANCE(
                    new byte[] {},
            200), originalConn.getURL().toString());
            params.put(StringDecoder3.INSTANCE(new byte[] {},
                    89), conn.getURL().toString());
            EventReporter.reportWithParams(100342, null, redirectCount, params);
        }
        return conn;
    }

    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; 307 and 308 responses are returned as they are.
        return (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_SEE_OTHER);
    }

    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(StringDecoder.timer(new byte[] {}, 96));
            if (connMgr == null) {
                return ret;
            }
            try {
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                // False for a null context, a null ConnectivityManager, no active network, or any
                // throwable. True needs both isConnected() and state CONNECTED.
                ret = info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
            } catch (Throwable ignored) {
            }
        }
        return ret;
    }

}
