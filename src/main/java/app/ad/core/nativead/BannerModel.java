package app.ad.core.nativead;

import app.ads.BannerParams;
import app.ads.core.request.AdRequest;

/**
 * A loaded native ad as the full-screen template reads it: its summary is the subtitle, its source the button text.
 */
public class BannerModel extends BannerParams {

    public BannerModel(AdRequest request, String title, String summary, String source, String imageUrl) {
        super(request, title, summary, source, imageUrl);
    }

    public String getSummary() {
        return getSubtitle();
    }

    public String getSource() {
        return getButtonText();
    }
}
