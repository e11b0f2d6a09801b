package base.sdk.core.api.ad.plugin;

/**
 * The promo service: shows the promo dialog, shows or hides it on request, and fits it to the screen.
 */
public interface AdPlugin {
    void showPromo();

    void checkAndShow(boolean show);

    void updateLayoutParams();
}
