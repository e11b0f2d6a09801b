package app.ads.core.app;

import app.ads.BannerParams;
import app.ads.core.request.AdRequest;

/**
 * A loaded native ad with the style it is drawn in (the request's template id) and its alignment.
 */
public class AdFactory extends BannerParams {

    public AdFactory(AdRequest request, String title, String subtitle, String buttonText, String imageUrl) {
        super(request, title, subtitle, buttonText, imageUrl);
    }

    public int getStyle() {
        return getRequest().getTemplateId();
    }

    public String getAlign() {
        return getRequest().getParam(AdRequest.KEY_ALIGN);
    }

    public void reportEvent(String tag, String where, String code, String msg) {
        getRequest().report(tag, where, code, msg);
    }
}
