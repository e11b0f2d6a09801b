/*
 * Callback that BaseOverlayView calls when a full teardown closes the overlay.
 */
package app.ads.banner;

public interface OnCloseListener {
    void onClose();
}
