package app.ads.banner;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.nativead.BannerModel;
import app.ad.support.common.image.ImageFetcher;
import app.ads.AdViews.ViewBinder;
import app.ads.BannerParams;
import app.ads.core.ad.AdCallback;
import app.ads.core.app.AdFactory;
import app.ads.core.request.AdRequest;
import app.ads.core.util.ShowRequest;
import app.ads.image.ImageLoader;
import app.ads.nativead.model.AdDataListener;
import app.ads.nativead.render.base.BaseNativeView;
import app.image.common.util.fetch.ImageCache;
import app.pelrevo.LogHelper;

/**
 * The base of the views that show a native ad inside the app. A subclass builds its parts in rebuildViews
 * (called once the view has its request), says in isReady whether the ad's image is to be shown, and draws the
 * image in onSnapshot. show puts the view into the activity's content; dismiss takes it out and closes the ad.
 */
public abstract class BannerView extends FrameLayout implements BaseNativeView {
    private static final String TAG = BannerView.class.getSimpleName();

    public AdRequest host;
    public BannerParams pendingParams;
    public BannerParams adParam;
    public AdFactory adInfo;
    public BannerModel model;
    public ViewBinder params;
    public ViewBinder contentHolder;
    public List<View> childViews = new ArrayList<>();
    public List<View> clickViews = new ArrayList<>();
    public Bitmap snapshot;
    public Animator animator;
    public boolean dismissed;
    public OnCloseListener closeListener;

    public BannerView(Context context, AdCallback callback) {
        super(context);
        this.host = callback == null ? null : callback.getRequest();
        if (callback instanceof BannerParams) {
            this.pendingParams = (BannerParams) callback;
            this.adParam = pendingParams;
        }
        if (callback instanceof AdFactory) {
            this.adInfo = (AdFactory) callback;
        }
        if (callback instanceof BannerModel) {
            this.model = (BannerModel) callback;
        }
        if (host != null) {
            rebuildViews();
        }
    }

    public BannerView(Context context, BannerParams params) {
        this(context, (AdCallback) params);
    }

    public BannerView(Context context, AdFactory factory) {
        this(context, (AdCallback) factory);
    }

    public BannerView(Context context, BannerModel model) {
        this(context, (AdCallback) model);
    }

    public abstract boolean isReady();

    public abstract void rebuildViews();

    public abstract String getTitle();

    public abstract void addChildView(View child);

    public abstract void onSnapshot(Bitmap bitmap);

    @Override
    public void onClick() {
        if (host != null) {
            host.notifyClicked();
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    // Shows the ad for the game's listener.
    @Override
    public void setBackgroundBitmap(AdDataListener listener) {
        show(listener);
    }

    @Override
    public void destroy() {
        dismiss();
    }

    public void show(ShowRequest request) {
        if (host == null) {
            return;
        }
        if (getParent() != null) {
            host.report(TAG, "show", "", "");
            return;
        }
        if (isReady()) {
            showAd(request);
        } else {
            showWithTag(request, getTitle());
        }
    }

    // Shows the ad with its image: the one loaded before, else the one at its URL once fetched.
    public void showAd(ShowRequest request) {
        Bitmap bitmap = adParam == null ? null : adParam.getImageBitmap();
        if (bitmap != null) {
            onSnapshot(bitmap);
        } else if (!TextUtils.isEmpty(getImageUrl())) {
            fetchImage(getImageUrl(), new ImageLoader.Callback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (host != null) {
                        snapshot = bitmap;
                        onSnapshot(bitmap);
                    }
                }

                @Override
                public void onError(String url, String error) {
                    LogHelper.log(TAG, url + error);
                }
            });
        }
        showWithTag(request, getTitle());
    }

    // Puts the view, tagged, into the content of the request's activity and reports it shown.
    public void showWithTag(ShowRequest request, String tag) {
        Activity activity = request == null ? null : request.getActivity();
        if (activity == null || host == null) {
            LogHelper.warn(TAG, "no activity");
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        setTag(tag);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        content.addView(this, lp);
        // a tap on any of the click views is a click on the ad
        for (View view : clickViews) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerView.this.onClick();
                }
            });
        }
        host.notifyShown();
    }

    public void replaceTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setContentDescription(title);
        }
    }

    public void dismiss() {
        teardown(1);
    }

    // A flag of 1 also closes the ad: the listener and the request hear of it and the view lets go of both.
    public void teardown(int flag) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        childViews.clear();
        clickViews.clear();
        snapshot = null;
        if (flag != 1) {
            return;
        }
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
        if (host != null) {
            host.notifyClosed();
            host = null;
        }
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public String getImageUrl() {
        return adParam == null ? "" : adParam.getImageUrl();
    }

    public void fetchImage(String url, ImageLoader.Callback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }

    public void fetchImage(String url, final app.ads.util.core.widget.ImageLoader.ImageCallback callback) {
        ImageCache.getInstance().load(getContext(), url, new ImageCache.LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                callback.onBitmap(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onResult(url, error);
            }
        });
    }

    public void fetchImage(String url, final ImageFetcher.FetchCallback callback) {
        ImageCache.getInstance().load(getContext(), url, new ImageCache.LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                callback.onImage(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onError(url, error);
            }
        });
    }

    // Adds the ad-mark icon to the row under the ad's image.
    public void addExtras(LinearLayout row) {
        View icon = adParam == null ? null : adParam.getIconView();
        if (row == null || icon == null || icon.getParent() != null) {
            return;
        }
        row.addView(icon);
    }

    // A tap on the call to action is a click on the ad.
    public void setupTextView(TextView textView) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerView.this.onClick();
            }
        });
    }

    public void setupActionText(TextView textView) {
        setupTextView(textView);
    }

    // How long (ms) the ad mark waits before it shows.
    public int getPreDrawCountOf(AdRequest request) {
        return request == null ? 0 : request.getInt(AdRequest.KEY_MARK_DELAY);
    }
}
