package app.ads.nativead.render;

import app.ads.core.app.AdFactory;
import app.ads.nativead.model.AdRequest;

/**
 * A loaded native ad as the native views are built from it: its request and its material.
 */
public class AdLoadListener extends AdFactory implements AdDataHolder {
    private final AdRequest request;

    public AdLoadListener(AdRequest request, String title, String subtitle, String buttonText, String imageUrl) {
        super(request, title, subtitle, buttonText, imageUrl);
        this.request = request;
    }

    @Override
    public AdRequest getAdRequest() {
        return request;
    }
}
