package app.ads.nativead.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A native-ad request from the game: how it opens (its open type) and in which slot, besides what every ad view
 * reads.
 */
public class AdRequest extends app.ads.core.request.AdRequest {
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_SLOT_TYPE = "slotType";

    final HashMap<String, String> given = new HashMap<String, String>();

    public AdRequest(int id, Map<String, String> params) {
        super(id, params);
        if (params != null) {
            given.putAll(params);
        }
    }

    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getSlotType() {
        return getInt(KEY_SLOT_TYPE);
    }

    public String getDesc(String key) {
        return getParam(key);
    }

    public String getPlacementId() {
        return getPosId();
    }

    // All parameters, for an error report.
    public String getExtra() {
        return getParam();
    }

    public void setError(String code, String msg) {
        notifyShowFailed("", "", code, msg);
    }

    // Takes the parameters of a later request for the same ad.
    public void update(AdRequest request) {
        for (Map.Entry<String, String> entry : request.given.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
        given.putAll(request.given);
    }

    @Override
    public void putParam(String key, String value) {
        super.putParam(key, value);
        given.put(key, value);
    }
}
