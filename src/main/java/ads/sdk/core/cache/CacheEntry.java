/*
 * Holds one native ad's material for a renderer. The loading side fills the texts, material type,
 * image URLs and video view through plain setters, and the renderer reads them back. The icon is
 * fetched through ImageCache and stored only when it arrives. Registering the filled views is
 * handed to whatever RegisterCallback was set. The network's response is kept untyped.
 */
package ads.sdk.core.cache;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import app.image.common.util.fetch.ImageCache;
import app.image.loader.AdRequestParam;

/**
 * A loaded native ad as its renderer fills the views with it: title, description, button text, icon, images or a
 * video view, and the network's response that the views are registered with.
 */
public class CacheEntry implements NativeRender {
    /**
     * The context ImageCache loads the icon with.
     */
    private final Application application;
    /**
     * The request this ad was loaded for; it is fixed at construction.
     */
    private final AdRequestParam request;
    /**
     * The network's response object, held as Object so this class names no network type.
     */
    private Object response;
    private String title;
    private String desc;
    private String buttonText;
    private Bitmap icon;
    /**
     * Returned by getMaterialType; it holds whatever value the loading side set.
     */
    private String imageType;
    private List<String> images;
    private View videoView;
    /**
     * Only stored and returned; this class never calls it itself.
     */
    private VideoCallback videoCallback;
    /**
     * Null until setRegisterCallback runs, and register does nothing while it is null.
     */
    private RegisterCallback registerCallback;

    /**
     * Only the application and request are fixed here; every other field starts null until a
     * setter fills it.
     */
    public CacheEntry(Application application, AdRequestParam request) {
        this.application = application;
        this.request = request;
    }

    public AdRequestParam getRequest() {
        return request;
    }

    public Object getNativeResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    // fetches the icon; it is set once it arrives
    public void loadIcon(String url) {
        // On error the callback does nothing, so the icon keeps its previous value, which is null
        // if none was set.
        ImageCache.getInstance().load(application, url, new ImageCache.LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                setIcon(bitmap);
            }

            @Override
            public void onError(String url, String error) {
            }
        });
    }

    // the kind of material (single or several images, video) the renderer lays out
    public String getMaterialType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setRegisterCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void register(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        // Forwarding keeps network-specific registration out of this class; without a callback the
        // call is dropped.
        if (registerCallback != null) {
            registerCallback.onRegister(holder, clickViews, params);
        }
    }

    /**
     * The renderer's view of the video's progress.
     */
    public interface VideoCallback {
        void onVideoLoad();

        void onVideoAdStartPlay();

        /**
         * An error report carries a numeric code and a message, unlike the other progress calls,
         * which carry no arguments.
         */
        void onVideoError(int code, String msg);

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }
}
