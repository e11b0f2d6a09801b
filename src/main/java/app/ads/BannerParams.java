package app.ads;

import android.graphics.Bitmap;
import android.view.View;

import app.ads.core.ad.AdCallback;
import app.ads.core.request.AdRequest;

/**
 * A loaded native ad's material, as its views show it: title, subtitle, button text, image and ad-mark icon.
 * Some views call the subtitle the description and the button text the call to action.
 */
public class BannerParams implements AdCallback {
    private final AdRequest request;
    private final String title;
    private final String subtitle;
    private final String buttonText;
    private final String imageUrl;
    private Bitmap imageBitmap;
    private View iconView;

    public BannerParams(AdRequest request, String title, String subtitle, String buttonText, String imageUrl) {
        this.request = request;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.imageUrl = imageUrl;
    }

    @Override
    public AdRequest getRequest() {
        return request;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCta() {
        return buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getBitmap() {
        return imageBitmap;
    }

    // The image once loaded, kept for a later show.
    public void setSnapshot(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }
}
