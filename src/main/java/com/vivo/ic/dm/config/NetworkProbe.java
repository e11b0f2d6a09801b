/*
 * Checks whether the current network can reach a configured probe URL and publishes the outcome as
 * a state that callers can poll or wait on. startCheck marks the instance running and runs
 * checkNetwork, either inline or posted to a worker thread. Under the shared lock it then stores
 * success or failure, records a network id (Wi-Fi SSID or SIM operator digits) and wakes any
 * waiters. probeAndWait starts a check and blocks on that same lock for up to five seconds.
 * probeWithRedirects loops over connections; readProbeResponse and handleRedirect turn a 3xx reply
 * into a RedirectException that restarts the loop on the new URL.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * Two lazily created instances exist, built with mode 1 and mode 2; each keeps its own state,
 * lock, probe URL and last network id.
 */
public class NetworkProbe {

    /**
     * Per-probe redirect limit: handleRedirect stops following once a RequestState has counted
     * this many redirects, so at most 7 are followed.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int STATE_NONE2 = 0;
    /**
     * State is only ever set to RUNNING, SUCCEEDED or FAILED after construction, so IDLE means no
     * check has started on this instance yet.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;

    private static final int STATE_SUCCEEDED = 3;
    /**
     * Used as both the connect timeout and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;

    private static NetworkProbe instance;
    private static NetworkProbe secondaryInstance;

    /**
     * Compared against the loop's total attempt count, which includes redirects, when a socket
     * timeout occurs in probeWithRedirects.
     */
    private static final int MAX_SCAN_ATTEMPTS = 3;
    private static final int SCAN_DELAY_THRESHOLD = 6;
    /**
     * Regular expressions searched case-insensitively in a 200/204 body; the probe counts as
     * successful only when one of them is found.
     */
    private static final String[] PATTERNS = {};
    public static final String TAG = StringDecoder2.decode(new byte[]{}, 168);
    private static final String EXTRA_HOST_OVERRIDE = StringDecoder2.decode(new byte[]{}, 51);
    private static final String EXTRA_HOST_CACHED = StringDecoder2.decode(new byte[]{}, 50);

    /**
     * Monitor shared by the worker that writes the final state and probeAndWait, which waits on
     * it; notifyAll in startCheck pairs with the wait.
     */
    private final Object lock = new Object();

    private int mode;

    /**
     * Null means not yet resolved; an empty string means no URL is configured, so later checks
     * return false without asking ConfigManager again.
     */
    public String probeUrl = null;
    /**
     * Volatile so startIfIdle and startCheck can read it without holding the lock.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Network id recorded when the last check finished; probeAndWait compares it with the current
     * id to decide whether to check again.
     */
    private String lastSsid = null;

    /**
     * Reads a property through getPropertyOrDefault; when the value differs from a fixed string,
     * probeUrl is preset and checkNetwork then skips the config lookup.
     */
    private NetworkProbe(int mode) {
        this.mode = mode;
        String baseUrl = getPropertyOrDefault(StringDecoder2.decode(new byte[]{}, 33),
                StringDecoder2.decode(new byte[]{}, 139));
        if (!baseUrl.equals(StringDecoder2.decode(new byte[]{}, 200))) {
            probeUrl = StringDecoder2.decode(new byte[]{}, 92);
        }
    }

    /**
     * Mutable state for one probeWithRedirects call; originalUrl stays fixed and is the base for
     * resolving every Location header.
     */
    public static class RequestState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private RequestState() {
        }
    }

    // Thrown once a redirect target has been stored, so the probe loop retries with it.
    public static class RedirectException extends Throwable {

        private RedirectException() {
        }
    }

    /**
     * After any check has finished the state is SUCCEEDED or FAILED, never IDLE again, so this
     * starts at most one check per instance.
     */
    public void startIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * A new check starts when no id is recorded, the network id has changed, or the last state is
     * not FAILED. If a check is already running, startCheck returns and this call waits for that
     * one. Off the main thread, startCheck runs the probe inline, so the state is already final
     * before the wait block.
     */
    public boolean probeAndWait(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String ssid = getNetworkId(context);
        if (lastSsid == null || !lastSsid.equals(ssid)
                || (state != STATE_FAILED)
        ) {
            startCheck(context);
            synchronized (lock) {
                // The state is tested while holding the lock, and the worker also holds it while
                // writing and notifying, so the notification cannot fall between the test and the
                // wait.
                if (
                        (state != STATE_FAILED)
                                && (state != STATE_SUCCEEDED)
                ) {
                    try {
                        // The wait is bounded; on timeout the state can still be RUNNING, and the
                        // method then returns false.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCEEDED;
    }

    // Mode 2 probes on any network; other modes only probe over a connected Wi-Fi network.
    private boolean checkNetwork(Context context, int mode2) {
        // The probe URL is resolved lazily on the first check.
        if (probeUrl == null) {
            ConfigManager confManager = ConfigManager.getInstance();
            String url = confManager.getString(StringDecoder.decode(new byte[]{}, 96), null);
            if (url == null) {
                probeUrl = "";
            } else {
                // The configured value is placed between a fixed prefix and a fixed suffix to form
                // the full URL.
                probeUrl = StringDecoder2.decode(new byte[]{}, 168) + url + StringDecoder.decode(new byte[]{}, 11);
            }
        }
        boolean PathOn = false;
        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        // Mode 2 skips all connectivity inspection and probes whatever network is active.
        if (mode2 == 2) {
            return probeWithRedirects(mode2);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 84));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI, so mobile data and a
        // disconnected or absent network both return false here.
        if (networkInfo != null && networkInfo.getType() == 0) {
            return false;
        }
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == 1) {
            PathOn = true;
        }
        if (PathOn) {
            return probeWithRedirects(mode2);
        }
        return false;
    }

    /**
     * Attempts counts redirects and timeouts together, capped at 10. A timeout ends the loop with
     * false once the total reaches three. For example, two redirects bring attempts to 2, and a
     * following timeout raises it to 3, which stops the probe.
     */
    private boolean probeWithRedirects(int mode2) {
        RequestState state2 = new RequestState();
        state2.originalUrl = probeUrl;
        state2.currentUrl = state2.originalUrl;
        boolean result = false;
        HttpURLConnection conn = null;
        boolean done = false;
        int attempts = 0;
        boolean z = false;
        while (true) {
            if (done || attempts >= 10) {
                result = z;
                break;
            }
            try {
                try {
                    // A null connection returns false at once, skipping the result log; the
                    // finally block still runs but has nothing to disconnect.
                    conn = openConnection(state2.currentUrl, mode2);
                    if (conn == null) {
                        return false;
                    }
                    z = readProbeResponse(state2, conn);
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(StringDecoder2.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 192) + attempts);
                    attempts++;
                } catch (SocketTimeoutException e2) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 62) + attempts);
                    if (++attempts >= MAX_SCAN_ATTEMPTS) {
                        done = true;
                        z = false;
                    }
                } finally {
                    // Each attempt opens a fresh connection, and this releases it whether the
                    // attempt succeeded, redirected or failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 69) + e);
                e.printStackTrace();
                break;
            }
        }
        VLog.i(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 76) + result
                + StringDecoder2.decode(new byte[]{}, 35) + mode);
        return result;
    }

    /**
     * The parameter receives the instance mode and is passed through to ConnectionFactory.open
     * unchanged.
     */
    private HttpURLConnection openConnection(String url, int PathOn) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().open(new URL(url), null, PathOn);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 83));
        conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 229));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Returns true when a 200/204 body matches a pattern, or when the peer certificate is
     * unverified. Redirect codes go to handleRedirect, which may throw. Other codes and
     * IOExceptions return false.
     */
    private boolean readProbeResponse(RequestState state2, HttpURLConnection conn) throws RedirectException {
        boolean z = false;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            int responseCode = conn.getResponseCode();
            VLog.d(StringDecoder2.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 90) + responseCode);
            // A 204 normally has an empty body, which skips the pattern search and leaves the
            // result false.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode(new byte[]{}, 224)));
                StringBuilder sb = new StringBuilder();
                // Lines are joined with no separator, so patterns are matched against the body
                // with its line breaks removed.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                String content = sb.toString();
                VLog.d(StringDecoder2.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 31) + content);
                if (!TextUtils.isEmpty(content)) {
                    Matcher m = null;
                    String[] strArr = PATTERNS;
                    int length = strArr.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        // Patterns are compiled on every call, and the first one found wins; later
                        // patterns are not tried.
                        Matcher tempMatcher = Pattern.compile(strArr[i], Pattern.CASE_INSENSITIVE).matcher(content);
                        if (tempMatcher.find()) {
                            m = tempMatcher;
                            break;
                        }
                        i++;
                    }
                    if (m != null) {
                        VLog.d(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 208) + m.group());
                        z = true;
                    }
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                handleRedirect(state2, conn, responseCode);
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (SSLPeerUnverifiedException e3) {
            VLog.i(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 45) + e3);
            z = true;
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } catch (IOException e6) {
            VLog.i(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 170) + e6);
            e6.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
        return z;
    }

    // Resolves the Location header against the original URL and signals a retry.
    private void handleRedirect(RequestState state2, HttpURLConnection conn, int responseCode) throws RedirectException {
        VLog.i(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 5) + responseCode);
        // Returning without throwing makes readProbeResponse return false, which ends the probe
        // loop; for example, the eighth redirect is not followed.
        if (state2.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(StringDecoder2.decode(new byte[]{}, 59));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 184) + location);
        try {
            // A relative Location is resolved against the first URL, not against the URL that sent
            // the redirect.
            URI baseUri = new URI(state2.originalUrl);
            URI relativeUri = new URI(location);
            location = baseUri.resolve(relativeUri).toString();
        } catch (URISyntaxException e) {
            VLog.d(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 146) + location
                    + StringDecoder2.decode(new byte[]{}, 16) + state2.originalUrl);
            // An unparsable Location ends the probe with false instead of retrying.
            return;
        }
        state2.redirectCount++;
        state2.currentUrl = location;
        throw new RedirectException();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * mode-1 instance.
     */
    public static NetworkProbe getInstance() {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe(1);
                }
            }
        }
        return instance;
    }

    /**
     * Same pattern as getInstance, but for the mode-2 instance, which probes without requiring
     * Wi-Fi.
     */
    public static NetworkProbe getSecondaryInstance() {
        if (secondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (secondaryInstance == null) {
                    secondaryInstance = new NetworkProbe(2);
                }
            }
        }
        return secondaryInstance;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to SIM operator digits when no SSID is available.
     */
    private String getNetworkId(Context context) {
        String id = getWifiSsid(context);
        if (TextUtils.isEmpty(id)) {
            id = getSimOperatorPrefix(context);
        }
        return id;
    }

    /**
     * Returns null for a null context or an unexpected exception. Returns "0" when there is no
     * TelephonyManager or the operator is shorter than five characters. Otherwise it keeps the
     * leading digits from at most the first six characters: "46001" gives "46001", and "3102601"
     * gives "310260".
     */
    private String getSimOperatorPrefix(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 184));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String operator = telephonyManager.getSimOperator();
            if (operator != null && operator.length() >= 5) {
                StringBuilder sb = new StringBuilder();
                try {
                    int endIndex = operator.length();
                    if (endIndex > 6) {
                        endIndex = 6;
                    }
                    // Collects the leading digits, stopping at the first non-digit after them
                    for (int i = 0; i < endIndex; i++) {
                        if (!Character.isDigit(operator.charAt(i))) {
                            if (sb.length() > 0) {
                                break;
                            }
                        } else {
                            sb.append(operator.charAt(i));
                        }
                    }
                    return sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An SSID is returned only when the active network is type 1 (Wi-Fi); every other case,
     * including errors, yields null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 125));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (1 == networkInfo.getType()) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 102));
                    if (wifiManager == null) {
                        return null;
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo == null) {
                        return null;
                    }
                    // On Android the SSID may come wrapped in double quotes, and it is stored and
                    // compared exactly as returned.
                    return wifiInfo.getSSID();
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reflectively calls a static String-argument method on a named class; any failure, null or
     * empty result yields the default.
     */
    private static String getPropertyOrDefault(String key, String defaultValue) {
        String value;
        try {
            Method get = Class.forName(StringDecoder.decode(new byte[]{}, 178)).getMethod(StringDecoder.decode(new byte[]{}, 222), String.class);
            value = (String) get.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Does nothing before DownloadManager is initialised or while a check is running; otherwise it
     * marks the state running before the work starts.
     */
    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (state == STATE_RUNNING) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 93) + mode);
            return;
        }
        state = STATE_RUNNING;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Runs on the calling or worker thread, outside the lock, so waiters are not
                // blocked by the network call itself.
                boolean probeResult = checkNetwork(context, mode);
                synchronized (lock) {
                    state = probeResult ? STATE_SUCCEEDED : STATE_FAILED;
                    // The id is taken after the probe, so it reflects the network present when the
                    // check finished.
                    lastSsid = getNetworkId(context);
                    VLog.i(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 191) + lastSsid
                            + StringDecoder2.decode(new byte[]{}, 239) + state);
                    // Wakes every thread blocked in probeAndWait on this instance.
                    lock.notifyAll();
                }
            }
        };
        // On the main thread the probe is posted to a worker, because Android forbids network I/O
        // there; on any other thread it runs inline and blocks the caller until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(r, StringDecoder.decode(new byte[]{}, 45));
        } else {
            r.run();
        }
    }
}
