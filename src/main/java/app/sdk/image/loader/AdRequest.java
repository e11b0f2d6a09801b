package app.sdk.image.loader;

import java.util.Map;

import app.ad.impl.core.AdRequestParam;

/**
 * The app's one ad request under the name the SdkBridge interface uses.
 */
public class AdRequest extends AdRequestParam {
    public AdRequest(Map<String, String> params) {
        super(params);
    }
}
