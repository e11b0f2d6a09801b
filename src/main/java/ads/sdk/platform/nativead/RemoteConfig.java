/*
 * Loads native ads through the vivo SDK for each AdRequestParam, turns the first returned
 * NativeResponse into a CacheEntry, and later hands that response to the SDK for impression and
 * click tracking. loadAD is the entry point: it may defer the very first request until three
 * seconds after init, then loadNativeAD builds the request and its listener. When the render layer
 * fires the entry's register callback, registerView wraps the rendered container in a
 * VivoNativeAdContainer and registers the response on it. Per-request state sits in three
 * SparseArrays keyed by the request id. The single tVideoView and the isQQVideo flag are shared by
 * all requests and drive the pause, resume, close and destroy methods.
 */
package ads.sdk.platform.nativead;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ex.wtdr.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ads.lib.crypto.text.decode.StringDecoder;
import ads.lib.crypto.text.decode.StringDecoder2;
import ads.sdk.base.app.context.AdFactory;
import app.pelrevo.LogHelper;
import ads.sdk.base.util.tools.UiHandler;
import ads.sdk.base.util.view.ViewHelper;
import ads.sdk.core.cache.AdViewHolder;
import ads.sdk.core.cache.CacheEntry;
import ads.sdk.core.cache.NativeRender;
import ads.sdk.core.param.AdManager;
import app.image.loader.AdRequestParam;
import app.ads.init.AdInitializer;
import app.image.common.util.fetch.ImageCache;

public class RemoteConfig {

    private static final String TAG = null;
    /**
     * Loaded CacheEntry per request id; put only when onADLoaded reaches its end without an early
     * return, and removed on timeout or close.
     */
    SparseArray<CacheEntry> mNativeBeans = new SparseArray<>();
    /**
     * The VivoNativeAdContainer built by registerView for each request id; clearTimeOutAd destroys
     * it, while the close listener only drops the mapping.
     */
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Request saved by registerView only when a video view is registered; removed again in
     * clearTimeOutAd.
     */
    private SparseArray<AdRequestParam> msgParams = new SparseArray<>();

    /**
     * Most recently registered video view; a later video ad overwrites it, so the lifecycle
     * methods only ever act on the newest one.
     */
    private NativeVideoView tVideoView;

    /**
     * Cleared by the first loadAD call, so the start-up deferral is checked at most once per
     * instance.
     */
    private boolean isFirstTime = true;
    /**
     * Set by the one-shot layout listener in registerView from the class name of the container's
     * first child; when true, onResume starts the video without pausing it first.
     */
    public boolean isQQVideo;
    private int plaqueWidth = -1;

    /**
     * Activity captured when an ad view is registered; null until the first registerView, so
     * earlier resumes are ignored.
     */
    private Activity currentActivity;

    /**
     * Registers lifecycle callbacks on the Application held by AdFactory, so that instance must
     * already be available when this object is built; only the resumed hook does any work.
     */
    public RemoteConfig() {
        AdFactory.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                if (currentActivity != null) {
                    // Resuming is tied to the activity that showed the last registered ad, so the
                    // video does not restart while some other screen comes to the front.
                    if (currentActivity == activity) {
                        onResume();
                    }
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Called through the CacheEntry register callback once the renderer has built views; cacheData
     * must carry the response set in onADLoaded, otherwise a render error is reported and nothing
     * is moved.
     */
    final void registerView(final ViewGroup container, List<View> clickViewList,
                            final AdRequestParam entry, ViewGroup.LayoutParams layoutParams,
                            CacheEntry cacheData) {
        NativeResponse response = (NativeResponse) cacheData.getNativeResponse();
        if (response != null) {
            // Recorded here so the lifecycle callback can match later resumes against the screen
            // that shows this ad.
            currentActivity = AdManager.getInstance().getCurrentActivity();
            // Built on the application context, not on the activity, so it does not hold the
            // activity itself.
            VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(AdFactory.getInstance().getApplication());
            final ViewGroup contentView = (ViewGroup) container.getParent();
            // Two layouts are handled: a container with a parent gets wrapped from outside, while
            // a detached container gets the vivo container inserted inside it.
            if (null != contentView) {
                // Falls back to the container's own params so the wrapper takes the size and slot
                // rules the container had in its parent.
                if (layoutParams == null) {
                    layoutParams = container.getLayoutParams();
                }

                // Put the vivo ad container in the place of the container and wrap the container in it
                contentView.removeView(container);
                contentView.addView(vivoNativeAdContainer, layoutParams);

                // The inner container is re-added with WRAP_CONTENT in both directions, so its
                // former layout params no longer apply inside the wrapper.
                vivoNativeAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // No parent: move the children into the vivo ad container and add it to the container
                List<View> childViews = new ArrayList<>();
                // Children and their params are collected before any removal, because removing
                // while indexing getChildAt would shift the later children and skip some of them.
                List<ViewGroup.LayoutParams> childLayoutParams = new ArrayList<>();
                for (int i = 0; i < container.getChildCount(); i++) {
                    childViews.add(container.getChildAt(i));
                    childLayoutParams.add(container.getChildAt(i).getLayoutParams());
                }
                // Each move is wrapped separately, so one failing child is logged and the
                // remaining children are still moved.
                for (int k = 0; k < childViews.size(); k++) {
                    try {
                        View childView = childViews.get(k);
                        container.removeView(childView);
                        vivoNativeAdContainer.addView(childView, childLayoutParams.get(k));
                    } catch (Exception e) {
                        LogHelper.logVideo(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 83) + e.getMessage());
                    }
                }


                // The wrapper fills the width, wraps its height and is centred, while the moved
                // children keep the params they had before.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(vivoNativeAdContainer, params);
            }

            mNativeViews.put(entry.getId(), vivoNativeAdContainer);
            // Only the material type matched by this constant tries video registration; every
            // other type registers the container alone.
            if (TextUtils.equals(cacheData.getMaterialType(), StringDecoder2.decode(new byte[]{}, 39))) {
                NativeVideoView tVideoView = (NativeVideoView) cacheData.getVideoView();
                if (tVideoView != null) {
                    // Kept in the shared field so the pause, resume, close and destroy methods can
                    // reach the player.
                    this.tVideoView = tVideoView;

                    // One-shot listener: it removes itself on the first layout pass, then, if the
                    // view with id wcs exists and the wrapper has a child, tests the first child's
                    // class name against a constant to set isQQVideo; if the wcs view is absent
                    // the flag keeps its old value.
                    tVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View mWcsCloase = vivoNativeAdContainer.findViewById(R.id.wcs);
                            if (vivoNativeAdContainer.getChildCount() > 0 && mWcsCloase != null) {
                                ViewGroup mWcs = ((ViewGroup) vivoNativeAdContainer.getChildAt(0));

                                if (mWcs.getClass().getName().contains(StringDecoder.decode(new byte[]{}, 26))) {
                                    isQQVideo = true;
                                } else {
                                    isQQVideo = false;
                                }
                            }
                        }
                    });


                    msgParams.put(entry.getId(), entry);
                    response.registerView(vivoNativeAdContainer, vivoNativeAdContainer, tVideoView);
                } else {
                    // A video ad whose entry has no video view falls back to the same registration
                    // as an image ad.
                    response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
                }
            } else {
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }
        } else {
            // No response to register: the failure is reported on the entry, and the container is
            // left untouched.
            entry.reportRenderError(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 2), "", "");
        }
    }

    /**
     * Drops all per-id state and destroys the wrapper view; the shared video view and isQQVideo
     * are not touched here.
     */
    public void clearTimeOutAd(AdRequestParam entry) {
        int id = entry.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        ViewHelper.destroyView(mNativeViews.get(id));
        mNativeViews.remove(entry.getId());
    }

    /**
     * Stops and releases the shared video player whichever entry is passed; nulling the field
     * keeps the lifecycle hooks off a released player.
     */
    public void closeMsg(AdRequestParam entry) {

        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 146));
        }
        isQQVideo = false;
    }

    /**
     * Entry point for a request; only the first call per instance can be delayed, and every later
     * call loads at once.
     */
    public void loadAD(final AdRequestParam entry) {
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 116) + entry.getId() + StringDecoder.decode(new byte[]{}, 134) + entry.getType());

        if (isFirstTime) {
            LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 114));
            isFirstTime = false;
            long during = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // Defer the first load until 3 seconds after init
            if (during < 3000 && during > 0) {
                // Example: init at T and a first call at T+1200 gives during 1200, so the load is
                // posted with a 1800 ms delay and runs near T+3000; a value of zero, below zero,
                // or 3000 and above loads immediately.
                UiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.logEvent(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 8));
                        loadNativeAD(entry);
                    }
                }, 3000 - during);
            } else {
                loadNativeAD(entry);
            }
        } else {
            loadNativeAD(entry);
        }

    }


    /**
     * Reads a string option from the entry; when it equals the constant, the method returns before
     * any request, and no load, error or show callback reaches the entry.
     */
    public void loadNativeAD(final AdRequestParam entry) {

        String plaqueType = entry.getString(StringDecoder.decode(new byte[]{}, 55));

        if (TextUtils.equals(plaqueType, StringDecoder2.decode(new byte[]{}, 68))) {
            return;
        }

        LogHelper.log(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 44) + entry.getId() + StringDecoder2.decode(new byte[]{}, 189) + entry.getType());

        // The request carries only the entry's code id; all results come back through the listener
        // below, which closes over entry.
        NativeAdParams.Builder builder = new NativeAdParams.Builder(entry.getCodeId());
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AdFactory.getInstance().getActivity(), builder.build(), new NativeAdListener() {

            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // Called before the list is checked, so an empty result first signals loaded and
                // then reports an error further down.
                entry.notifyLoaded();
                if (list != null && list.size() > 0) {
                    // Only the first response is used; any extra responses in the list are
                    // ignored.
                    final NativeResponse response = list.get(0);
                    final CacheEntry cacheEntry = new CacheEntry(AdManager.getInstance().getApplication(), entry);
                    String adMark = response.getAdMarkUrl();

                    // The ad-mark image loads asynchronously and reaches the entry through
                    // setIcon, possibly after the entry was already added; a failure is only
                    // logged.
                    if (!TextUtils.isEmpty(adMark)) {
                        ImageCache.getInstance().load(AdManager.getInstance().getApplication(), adMark, new ImageCache.LoadCallback() {
                            @Override
                            public void onError(String id, String error) {
                                Log.e(StringDecoder2.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 91));
                            }

                            @Override
                            public void onLoaded(String id, Bitmap bitmap) {
                                cacheEntry.setIcon(bitmap);
                            }
                        });
                    }

                    String icon = response.getIconUrl();
                    // Only null is skipped here; an empty icon URL is still passed to loadIcon.
                    if (icon != null) {
                        cacheEntry.loadIcon(icon);
                    }


                    cacheEntry.setResponse(response);

                    cacheEntry.setTitle(response.getTitle());
                    cacheEntry.setDesc(response.getDesc());

                    int appStatus = response.getAPPStatus();
                    // App status picks the button label: 0 and 1 have their own texts, and every
                    // other value shares a third.
                    switch (appStatus) {
                        case 0:
                            cacheEntry.setButtonText(StringDecoder2.decode(new byte[]{}, 9));
                            break;
                        case 1:
                            cacheEntry.setButtonText(StringDecoder.decode(new byte[]{}, 228));
                            break;
                        default:
                            cacheEntry.setButtonText(StringDecoder.decode(new byte[]{}, 250));
                            break;
                    }


                    // Close removes the per-id mappings without destroying the wrapper, then
                    // releases the shared video through closeMsg; any Throwable is swallowed so
                    // closing always completes for the caller.
                    entry.setCloseListener(new AdRequestParam.CloseListener() {
                        @Override
                        public void onClose() {

                            try {
                                mNativeViews.remove(entry.getId());
                                mNativeBeans.remove(entry.getId());
                                closeMsg(entry);
                            } catch (Throwable v) {

                            }

                        }
                    });


                    // Registration is deferred until the renderer supplies its holder, so
                    // registerView gets the holder's container and the renderer's layout params.
                    cacheEntry.setRegisterCallback(new NativeRender.RegisterCallback() {
                        @Override
                        public void onRegister(AdViewHolder holder, List<View> clickViewList, FrameLayout.LayoutParams params) {
                            registerView(holder.getContainer(), clickViewList, entry, params, cacheEntry);
                        }
                    });

                    int materialMode = response.getMaterialMode();
                    // Mode 1 requires images, mode 4 builds a video view, and any other mode takes
                    // the default path with optional images.
                    switch (materialMode) {
                        case 1:
                            // With no image URLs the missing image is reported and the callback
                            // returns, so neither addEntry nor mNativeBeans.put run.
                            if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                                entry.reportNoImage(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 175));
                                return;
                            } else {
                                // The URL count picks the image type, for example three URLs
                                // choose the first constant and one URL the second.
                                if (response.getImgUrl().size() > 1) {
                                    cacheEntry.setImageType(StringDecoder2.decode(new byte[]{}, 153));
                                } else if (response.getImgUrl().size() == 1) {
                                    cacheEntry.setImageType(StringDecoder.decode(new byte[]{}, 56));
                                }
                                cacheEntry.setImages(response.getImgUrl());
                                LogHelper.log(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 211) + entry.getId());
                                entry.addEntry(cacheEntry);
                            }
                            break;
                        case 4:
                            // Images are optional for video and are copied only when the first URL
                            // is not null.
                            if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                                cacheEntry.setImages(response.getImgUrl());
                            }

                            cacheEntry.setImageType(StringDecoder2.decode(new byte[]{}, 208));

                            // Created on the application context; it is attached to the SDK later,
                            // in registerView, through the entry's video view.
                            final NativeVideoView videoView = new NativeVideoView(AdFactory.getInstance().getApplication());
                            cacheEntry.setVideoView(videoView);

                            // Each event is forwarded to the entry's video callback only when one
                            // is set; start fires both the load and start-play callbacks, and
                            // caching only logs.
                            videoView.setMediaListener(new MediaListener() {

                                @Override
                                public void onVideoCached() {
                                    LogHelper.logVideo(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 22));
                                }

                                @Override
                                public void onVideoStart() {
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 214));

                                    if (cacheEntry.getVideoCallback() != null) {
                                        cacheEntry.getVideoCallback().onVideoLoad();
                                        cacheEntry.getVideoCallback().onVideoAdStartPlay();
                                    }

                                }

                                @Override
                                public void onVideoError(VivoAdError error) {
                                    LogHelper.logVideo(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 253) + error.getCode() + StringDecoder.decode(new byte[]{}, 106) + error.getMsg());
                                    if (cacheEntry.getVideoCallback() != null) {
                                        cacheEntry.getVideoCallback().onVideoError(error.getCode(), error.getMsg());
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 183));
                                    if (cacheEntry.getVideoCallback() != null) {
                                        cacheEntry.getVideoCallback().onVideoAdPaused();
                                    }

                                }

                                // The SDK play event after a pause maps to the continue-play
                                // callback, not to start.
                                @Override
                                public void onVideoPlay() {
                                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 78));
                                    if (cacheEntry.getVideoCallback() != null) {
                                        cacheEntry.getVideoCallback().onVideoAdContinuePlay();
                                    }

                                }

                                @Override
                                public void onVideoCompletion() {
                                    LogHelper.logVideo(StringDecoder2.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 87));
                                    if (cacheEntry.getVideoCallback() != null) {
                                        cacheEntry.getVideoCallback().onVideoAdComplete();
                                    }
                                }
                            });

                            LogHelper.log(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 206) + entry.getId());
                            entry.addEntry(cacheEntry);
                            break;
                        default:
                            // For this request type a preliminary image type is set, which the
                            // count check below overwrites whenever usable URLs exist.
                            if (TextUtils.equals(entry.getType(), StringDecoder2.decode(new byte[]{}, 108))) {
                                cacheEntry.setImageType(StringDecoder.decode(new byte[]{}, 254));
                            }
                            if (response.getImgUrl() != null && response.getImgUrl().size() > 0 && response.getImgUrl().get(0) != null) {
                                if (response.getImgUrl().size() > 1) {
                                    cacheEntry.setImageType(StringDecoder.decode(new byte[]{}, 179));
                                } else if (response.getImgUrl().size() == 1) {
                                    cacheEntry.setImageType(StringDecoder2.decode(new byte[]{}, 52));
                                }
                                cacheEntry.setImages(response.getImgUrl());
                            } else if (!TextUtils.equals(entry.getType(), StringDecoder.decode(new byte[]{}, 109))) {
                                LogHelper.log(StringDecoder2.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 77));
                                entry.reportError(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 73), "", "");
                                return;
                            }

                            LogHelper.log(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 187) + entry.getId());
                            entry.addEntry(cacheEntry);
                            break;

                    }

                    // Reached only on the success paths, since each failure branch above returns
                    // first.
                    mNativeBeans.put(entry.getId(), cacheEntry);
                } else {
                    // A null or empty list is reported as an error after notifyLoaded has already
                    // run.
                    LogHelper.log(StringDecoder.decode(new byte[]{}, 82), StringDecoder2.decode(new byte[]{}, 237));
                    entry.reportError(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 14), "", "");
                }
            }


            @Override
            public void onNoAD(AdError adError) {
                LogHelper.logEvent(StringDecoder2.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 8) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 96) + adError.getErrorMsg());
                // The numeric error code is turned into a string for the report, alongside the SDK
                // message.
                entry.reportError(StringDecoder.decode(new byte[]{}, 181), "", adError.getErrorCode() + "", adError.getErrorMsg());
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                LogHelper.logEvent(StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 183));
                entry.onShow();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                LogHelper.logEvent(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 235));
                entry.onClick();
            }
        });
        // Starts the asynchronous request; nothing is cached until onADLoaded runs.
        vivoNativeAd.loadAd();
    }

    /**
     * Releases the shared player and clears isQQVideo; the field keeps its reference.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    /**
     * Not called from the lifecycle callbacks in this class, so the host must call it itself to
     * pause the shared video.
     */
    public void onPause() {
        if (tVideoView != null) {
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 60));
            tVideoView.pause();
        }
    }

    /**
     * When isQQVideo is false the player is paused before start; when it is true, start runs
     * alone; any Throwable is printed so resume never throws.
     */
    public void onResume() {
        if (tVideoView != null) {
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 152) + isQQVideo);
            try {
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
