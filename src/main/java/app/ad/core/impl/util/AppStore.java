package app.ad.core.impl.util;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import ads.sdk.core.cache.CacheEntry;
import app.image.loader.AdRequestParam;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Hands out the one holder of the app and the current activity. An instance is a loaded native express ad as its
 * renderer places it: the ad's view, the listener of its video, and what binds or registers it in the renderer's views.
 */
public class AppStore {
    private final Application application;
    private final AdRequestParam request;
    private String tag;
    private VivoNativeExpressView view;
    private CacheEntry.VideoCallback listener;
    private AdRequestParam.BindListener binder;
    private AdRequestParam.RegisterListener registrar;

    public AppStore(Application application, AdRequestParam request) {
        this.application = application;
        this.request = request;
    }

    public static AppContextHolder instance() {
        return AppContextHolder.getInstance();
    }

    public static AppContextHolder current() {
        return AppContextHolder.getInstance();
    }

    public static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void bindView(VivoNativeExpressView view) {
        this.view = view;
    }

    public CacheEntry.VideoCallback getListener() {
        return listener;
    }

    public void setListener(CacheEntry.VideoCallback listener) {
        this.listener = listener;
    }

    public void setBinder(AdRequestParam.BindListener binder) {
        this.binder = binder;
    }

    public void setRegistrar(AdRequestParam.RegisterListener registrar) {
        this.registrar = registrar;
    }

    // The renderer made its views: the ad's view goes into the holder's group.
    public void bind(ads.core.unit.ads.AppContextHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (binder != null) {
            binder.onBind(holder, clickViews, params);
        }
    }

    // The renderer hands its own group: the ad's view goes into it.
    public void register(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (registrar != null) {
            registrar.onRegister(group, clickViews, params);
        }
    }
}
