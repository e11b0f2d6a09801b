/*
 * Builds the parameter map for one ad-list request in the constructor and sends it each time
 * call() runs. Parameters come from the caller's arguments, a stored setting, device and channel
 * info, and the screen size. The map goes into an EncryptedRequest whose AdListParser gets the
 * same load type and scene type. call() sends that request through HttpTask, reports the ads or
 * the failure to the AdLoadListener, and also returns the list.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdDimension;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.DimensionManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ServerUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.ChannelUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import appref.util.crypto.session.decoder.StringDecoder;
import appref.util.crypto.session.decoder.StringDecoder3;

public class AdListLoader implements Callable<List<AdItem>> {
    private AdLoadListener listener;
    /**
     * Built once in the constructor, so time-dependent entries such as the timestamp reflect
     * construction time, not call time.
     */
    private EncryptedRequest request;

    public AdListLoader(String mediaId, String positionId, int adLoadType, int adCount, int renderStyle, int subType, int featureFlag, Map<String, String> extraParams, HashMap<String, String> extraInfo, AdLoadListener listener, int sceneType, int optionalFlag, String posId, String extraData, int sourceType, int requestSource) {
        this.listener = listener;
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(StringDecoder.decode(new byte[0], 166), mediaId);
        requestParams.put(StringDecoder3.decode(new byte[0], 31), posId);
        // Copied after the two fixed entries, so an entry here under the same name replaces
        // mediaId or posId, and entries put below replace same-named ones from extraParams.
        if (extraParams != null) {
            requestParams.putAll(extraParams);
        }
        // -1 means the flag is absent and no entry is added.
        if (optionalFlag != -1) {
            requestParams.put(StringDecoder.decode(new byte[0], 132), String.valueOf(optionalFlag));
        }
        if (!TextUtils.isEmpty(extraData)) {
            requestParams.put(StringDecoder3.decode(new byte[0], 241), extraData);
        }
        // A sourceType of 0 is left out, while requestSource below is always sent.
        if (sourceType != 0) {
            requestParams.put(StringDecoder3.decode(new byte[0], 40), String.valueOf(sourceType));
        }
        requestParams.put(StringDecoder3.decode(new byte[0], 140), String.valueOf(requestSource));
        // A null or empty positionId is stored as an empty string at the later put, never as null.
        if (TextUtils.isEmpty(positionId)) {
            positionId = "";
        }
        // Exactly one load-type-specific set of entries is added: type 2 adds a stored preference
        // (default 1) plus a constant, type 4 the ad count, type 5 the scene type, and any other
        // type the current time. For example, adLoadType 4 with adCount 3 adds "3" and no
        // timestamp.
        if (adLoadType != 2) {
            if (adLoadType != 4) {
                if (adLoadType != 5) {
                    requestParams.put(StringDecoder3.decode(new byte[0], 109), String.valueOf(TimeUtils.getCurrentTime()));
                } else {
                    requestParams.put(StringDecoder.decode(new byte[0], 18), String.valueOf(sceneType));
                }
            } else {
                requestParams.put(StringDecoder.decode(new byte[0], 200), String.valueOf(adCount));
            }
        } else {
            requestParams.put(StringDecoder.decode(new byte[0], 120), String.valueOf(SettingsManager.getPreferences().getInt(StringDecoder3.decode(new byte[0], 57), 1)));
            requestParams.put(StringDecoder.decode(new byte[0], 31), StringDecoder3.decode(new byte[0], 20));
        }
        requestParams.put(StringDecoder3.decode(new byte[0], 71), String.valueOf(renderStyle));
        requestParams.put(StringDecoder3.decode(new byte[0], 181), positionId);
        // The extra info is JSON-encoded and then Base64-encoded, and only sent when the JSON text
        // is non-empty.
        String mapToJson = UrlUtils.mapToJson(extraInfo);
        if (!TextUtils.isEmpty(mapToJson)) {
            requestParams.put(StringDecoder3.decode(new byte[0], 155), UrlUtils.base64Encode(mapToJson));
        }
        requestParams.put(StringDecoder.decode(new byte[0], 165), DeviceInfo.getInstance().getClientInfo());
        // Channel info is only added when SystemUtils.isVivoPhone() is true and DeviceInfo reports
        // support; it is keyed by the load type.
        if (SystemUtils.isVivoPhone() && DeviceInfo.getInstance().isSupported()) {
            requestParams.put(StringDecoder3.decode(new byte[0], 117), ChannelUtils.getInstance().getChannelInfo(adLoadType));
        }
        // Screen size and the device id need a Context, so without one from AdManager2 both are
        // skipped instead of failing.
        Context context = AdManager2.getInstance().getContext();
        if (context != null) {
            AdDimension dimension = DimensionManager.getInstance().getDimension(context);
            if (dimension != null) {
                int width = dimension.getWidth();
                int height = dimension.getHeight();
                requestParams.put(StringDecoder.decode(new byte[0], 145), String.valueOf(width));
                requestParams.put(StringDecoder3.decode(new byte[0], 182), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                requestParams.put(StringDecoder.decode(new byte[0], 96), DeviceIdUtils.getDeviceId(context));
            }
        }
        // subType is only sent for render style 2 combined with load type 5; for example render
        // style 2 with load type 4 omits it.
        if (2 == renderStyle && 5 == adLoadType) {
            requestParams.put(StringDecoder3.decode(new byte[0], 178), String.valueOf(subType));
        }
        requestParams.put(StringDecoder3.decode(new byte[0], 163), String.valueOf(featureFlag));
        // Request type 2, with null passed as the fourth argument; the parser receives the same
        // adLoadType and sceneType used above.
        this.request = new EncryptedRequest(2, ServerUrls.AD_REQUEST_URL, requestParams, null, new AdListParser(adLoadType, sceneType));
    }

    @Override
    public List<AdItem> call() throws Exception {
        // A RequestException is reported to onLoadFailed with its code and message, and call()
        // then returns null; any other exception propagates to the caller of call() without
        // notifying the listener.
        HttpTask task = new HttpTask(this.request);
        try {
            // Raw cast that relies on AdListParser producing a list of AdItem.
            List<AdItem> list = (List) task.execute();
            AdLoadListener loadListener = this.listener;
            if (loadListener != null) {
                loadListener.onAdsLoaded(list);
            }
            return list;
        } catch (RequestException e) {
            AdLoadListener loadListener = this.listener;
            if (loadListener != null) {
                loadListener.onLoadFailed(e.getCode(), e.getMessage());
            }
            return null;
        }
    }
}
