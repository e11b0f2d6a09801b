/*
 * Fetches an ad model. The constructor builds an EncryptedRequest to RequestUrls.AD_URL with the
 * ad type and the current time as parameters, parsed by an AdParser. call() then executes it
 * through HttpTask. The listener, if set, gets the model or the failure code and message, and
 * call() returns null on failure.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdParser;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import CyreTra.util.crypto.Session.strings.StringDecoder;

public class FetchTask implements Callable<AdModel> {
    private EncryptedRequest request;
    private FetchListener listener;

    public FetchTask(String type, FetchListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 74), type);
        // The timestamp is taken here, so it is fixed when the task is built, not when call()
        // runs.
        String timeTamp = String.valueOf(TimeUtils.getCurrentTime());
        params.put(StringDecoder.decode(new byte[]{}, 12), timeTamp);
        request = new EncryptedRequest(2, RequestUrls.AD_URL, params, null, new AdParser());
    }

    @Override
    public AdModel call() throws Exception {

        HttpTask task = new HttpTask(request);
        try {
            AdModel model = (AdModel) task.execute();
            if (listener != null) {
                listener.onSuccess(model);
            }
            return model;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getMessage());
            }
            return null;
        }
    }
}
