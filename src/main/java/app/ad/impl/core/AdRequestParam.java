package app.ad.impl.core;

import java.util.HashMap;
import java.util.Map;

import app.pelrevo.LogHelper;
import app.util.text.crypt.strings.StringDecoder;
import app.util.text.crypt.strings.StringDecoder2;

/**
 * One ad request: its parameters, an id of its own, and its events, which go to the callbacks registered in
 * RemoteConfig under the request's id or key. The ad agents know it under several names (its subclasses).
 */
public class AdRequestParam {
    private static final String TAG = AdRequestParam.class.getSimpleName();

    private final int id;
    private final HashMap<String, String> params = new HashMap<String, String>();
    private final HashMap<String, String> extras = new HashMap<String, String>();
    private boolean loaded;
    private boolean rewarded;
    private String errorCode = "";
    private String errorMsg = "";

    // A request made here, not by the game, has no id: -1.
    public AdRequestParam(Map<String, String> params) {
        this(-1, params);
    }

    public AdRequestParam(int id, Map<String, String> params) {
        this.id = id;
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    // The keys are the ones the dispatcher writes the request with (ads.floaticon.VivoAdManager.openSplash).
    public String getType() {
        return getParam(StringDecoder.decode(new byte[]{}, 3));
    }

    public String getPosId() {
        return getParam(posIdKey());
    }

    protected static String posIdKey() {
        return StringDecoder2.decode(new byte[]{}, 82);
    }

    public String getAppId() {
        return getParam(StringDecoder2.decode(new byte[]{}, 52));
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getCodeId() {
        return getPosId();
    }

    public String getKey() {
        return getPosId();
    }

    public String getShowTag() {
        return getKey();
    }

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    // All parameters, for a report.
    public String getParam() {
        return params.toString();
    }

    public String getString(String key) {
        return getParam(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    // loaded
    public void notifyLoaded() {
        loaded = true;
        RemoteConfig.getInstance().notifyLoaded(this, AppContextHolder.CURRENT);
        RemoteConfig.getInstance().notifyLoadEnd(getKey());
    }

    public void markLoaded() {
        loaded = true;
    }

    public void notifyReady() {
        RemoteConfig.getInstance().startRequest(this);
    }

    // failed to load
    public void notifyLoadFailed(String tag, String where, String code, String msg) {
        setError(tag, code, msg);
        loaded = false;
        RemoteConfig.getInstance().notifyLoadFailed(this);
        RemoteConfig.getInstance().notifyLoadEnd(getKey());
    }

    // failed to show
    public void notifyShowFailed(String tag, String where, String code, String msg) {
        setError(tag, code, msg);
        RemoteConfig.getInstance().notifyError(this);
    }

    public void notifyShown() {
        RemoteConfig.getInstance().notifyShow(this, AppContextHolder.CURRENT);
    }

    public void notifyClicked() {
        RemoteConfig.getInstance().notifyClick(this);
    }

    // The reward is granted once the network verified it; the close that follows carries it.
    public void notifyRewarded() {
        rewarded = true;
    }

    public void notifyClosed() {
        RemoteConfig.getInstance().closeCallback(this);
    }

    // Releases what the request holds once its ad is gone.
    public void destroy() {
        loaded = false;
        extras.clear();
    }

    private void setError(String tag, String code, String msg) {
        errorCode = code == null ? "" : code;
        errorMsg = msg == null ? "" : msg;
        LogHelper.log(TAG, tag + errorCode + errorMsg);
    }
}
