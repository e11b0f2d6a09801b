/*
 * A full-screen banner ad view built on BannerView. rebuildViews inflates one of two layouts
 * depending on the factory mode, registers its views with a ContentHolder, fills in the text and
 * the host app's name, version and icon, and creates a countdown timer that closes the view. Ad
 * media reaches the container through addChildView (a supplied view over a fetched image) or
 * through onSnapshot (a ready bitmap). In both paths bottomBar is added last, so it draws on top.
 * showWithTag starts the timer that rebuildViews built, and dismiss cancels it.
 */
package app.ad.core.nativead.template;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.container.AdContainerLayout;
import com.ex.wtdr.vivo.R;
import com.welvatia.LoadingView;

import app.ad.core.nativead.AdViewBinder;
import app.ad.core.nativead.BannerModel;
import app.ads.banner.BannerView;
import app.ad.core.request.AdLoadListener;
import app.ads.core.util.ShowRequest;
import app.ad.support.common.image.ImageFetcher;
import app.pelrevo.LogHelper;
import app.ad.support.config.store.AdFactoryHolder;
import app.lib.util.codec.text.StringDecoder;
import app.lib.util.codec.text.TextDecoder;

public class EmuiRomHelper extends BannerView {

    /**
     * Root of the inflated layout, set only by rebuildViews; fillAppInfo and the id lookups
     * dereference it, so rebuildViews must run before them.
     */
    public ViewGroup contentView;
    /**
     * Label for the skip countdown; onTick makes it visible, and bindLoadingView makes a click on
     * it dismiss the view.
     */
    public TextView countdownText;
    public AdContainerLayout container;
    /**
     * Created in rebuildViews, started in showWithTag and cancelled in dismiss.
     */
    public CountDownTimer countDownTimer;
    /**
     * Built in code rather than taken from the layout; its id is set so the holder can refer to it
     * before it is attached to the container in addChildView or onSnapshot.
     */
    public LinearLayout bottomBar;

    public EmuiRomHelper(Context context, BannerModel model) {
        super(context, model);
    }

    @Override
    public boolean isReady() {
        // Besides always returning true, this makes the view fill its parent, centred.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }

    /**
     * Called near the end of rebuildViews, after countdownText has been looked up, so that field
     * is non-null here.
     */
    public final void bindLoadingView(LoadingView progress) {
        // swallow clicks on the whole view
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmuiRomHelper.this.dismiss();
            }
        });
        setupTextView(progress.getLabel());
    }

    @Override
    public void dismiss() {
        // The timer may still be null if dismiss runs before rebuildViews has created it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * Reads this app's own package info, not the advertiser's; on NameNotFoundException the three
     * views keep their layout defaults.
     */
    public final void fillAppInfo() {
        TextView tvAppName = contentView.findViewById(R.id.teo);
        TextView tvAppVersion = contentView.findViewById(R.id.nrf);
        ImageView appIcon = contentView.findViewById(R.id.m75);
        try {
            PackageManager pm = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            int labelRes = pi.applicationInfo.labelRes;
            tvAppName.setText(getContext().getResources().getString(labelRes));
            tvAppVersion.setText(pi.versionName);
            appIcon.setImageDrawable(pi.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rebuildViews() {
        // Mode 0 selects layout b4o with a horizontal container; any other value selects i78 with
        // a vertical container.
        int mode = AdFactoryHolder.getInstance().getMode();
        if (mode == 0) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.b4o, null);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.i78, null);
        }
        TextView messageTextView = contentView.findViewById(R.id.title_text);
        countdownText = contentView.findViewById(R.id.fmf);
        container = contentView.findViewById(R.id.jyg);
        TextView subtitleView = contentView.findViewById(R.id.doo);
        LoadingView bottomLoading = contentView.findViewById(R.id.qzr);
        // The button label is given id ql_ so that the id later passed to setIconId refers to this
        // label.
        bottomLoading.getLabel().setId(R.id.ql_);
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.bfi);
        AdViewBinder.ContentHolder holder = new AdViewBinder.ContentHolder(contentView);
        holder.setContainerId(R.id.jyg);
        holder.setTitleId(R.id.title_text);
        holder.setSubtitleId(R.id.doo);
        holder.setIconId(R.id.ql_);
        holder.setBottomBarId(R.id.bfi);
        contentHolder = holder;
        if (mode == 0) {
            container.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            container.setOrientation(LinearLayout.VERTICAL);
        }
        // 4 second countdown shown on the skip label, dismisses when finished
        countDownTimer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long tick = millisUntilFinished / 1000L;
                if (countdownText != null) {
                    if (tick < 4L) {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(StringDecoder.decode(new byte[]{}, 105)
                                + (tick + 1L)
                                + StringDecoder.decode(new byte[]{}, 78));
                    }
                }
            }

            @Override
            public void onFinish() {
                EmuiRomHelper.this.dismiss();
            }
        };
        // The cast assumes the line's parent is a FrameLayout; otherwise the cast throws
        // ClassCastException.
        View line = contentView.findViewById(R.id.ixi);
        line.setBackgroundColor(Color.WHITE);
        line.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) line.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        line.setLayoutParams(lp);
        clickViews.add(line);
        // With no model, this returns before the texts, the app info, the click binding and
        // addView. contentView is then never attached, but the timer already exists and still
        // dismisses when it finishes.
        if (model == null) {
            return;
        }
        bottomLoading.setBackgroundCircleColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 85)));
        bottomLoading.setPulseColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 142)));
        // Title falls back to an empty string, while summary and button text fall back to decoded
        // defaults, so subTitle and button are never empty after this.
        String title = !TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : "";
        String subTitle = !TextUtils.isEmpty(model.getSummary()) ? model.getSummary() : TextDecoder.decode(new byte[]{}, 186);
        String button = !TextUtils.isEmpty(model.getSource()) ? model.getSource() : StringDecoder.decode(new byte[]{}, 190);
        if (messageTextView != null && !TextUtils.isEmpty(subTitle)) {
            messageTextView.setText(subTitle);
        }
        // subtitleView shows the title, or the summary when the title is empty. For example, title
        // "" and summary "S" show "S".
        if (!(TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle))) {
            String name = TextUtils.isEmpty(title) ? subTitle : title;
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(name);
        }
        clickViews.add(container);
        clickViews.add(bottomLoading);
        bottomLoading.getLabel().setText(button);
        // fillAppInfo and bindLoadingView need the views found above; contentView is attached
        // last, filling this view.
        fillAppInfo();
        bindLoadingView(bottomLoading);
        LogHelper.log(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 138));
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(contentView, lp1);
    }

    @Override
    public void addChildView(View mainView) {
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        // 1.3333334 is 4/3, the width-to-height ratio assumed for this path; onSnapshot instead
        // derives the ratio from the bitmap.
        container.setPulseSize(1.3333334F);
        LogHelper.log(TextDecoder.decode(new byte[]{}, 153), TextDecoder.decode(new byte[]{}, 7) + 1.3333334F);
        // With a null fallback, fillImage adds the URL image and its overlay first, so mainView,
        // added next, is drawn above them.
        fillImage(container, null);
        container.addView(mainView, params2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        container.addView(bottomBar, layoutParams);
        addExtras(bottomBar);
    }

    @Override
    public void showWithTag(ShowRequest request, String tag) {
        // The base class runs first, then the countdown starts; if rebuildViews never ran, there
        // is no timer and no countdown.
        super.showWithTag(request, tag);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        // A null bitmap adds no views; depending on whether host.getVisibility() returns -1, it
        // either sets text on host or reports a failure, then resets dismissed.
        if (bitmap == null) {
            LogHelper.log(TextDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 62));
            if (host.getVisibility() != -1) {
                host.setText(StringDecoder.decode(new byte[]{}, 197), "");
            } else {
                AdLoadListener.onFailed(host.getTimeout(StringDecoder.decode(new byte[]{}, 227)), AdLoadListener.AdRequestHolder.log, host.getCount());
            }
            dismissed = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g7d);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Bitmaps under 150 px on either side use their own pixel size instead of filling the
        // container. For example, 120x300 is shown at 120x300.
        if (w < 150 || h < 150) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
        // Only landscape bitmaps change the ratio: 600x300 sets 2.0, while square or portrait
        // bitmaps keep the current value.
        if (w > h) {
            container.setPulseSize(w * 1.0f / h);
        }
        container.addView(imageView, layoutParams);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        container.addView(bottomBar, params1);
        addExtras(bottomBar);
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, 236);
    }

    /**
     * With a fallback bitmap, it is shown directly. Otherwise, an empty ImageView is added for the
     * URL image and filled when the fetch returns; an empty URL adds nothing. In both cases the
     * gye overlay is added after the image, so it covers it.
     */
    public final void fillImage(AdContainerLayout container, Bitmap fallback) {
        if (fallback != null) {
            container.addView(createImageView(getContext(), fallback),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView bg = new ImageView(getContext());
            bg.setScaleType(ImageView.ScaleType.FIT_XY);
            bg.setImageResource(R.drawable.gye);
            container.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView bg = new ImageView(getContext());
                bg.setScaleType(ImageView.ScaleType.FIT_XY);
                bg.setImageResource(R.drawable.gye);
                container.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fetchImage(imageUrl, new ImageFetcher.FetchCallback() {
                    @Override
                    public void onImage(String url, Bitmap bitmap) {
                        // A result that arrives after host has been cleared is ignored, so the
                        // image is not set on a view whose host has gone.
                        if (EmuiRomHelper.this.host == null) {
                            LogHelper.warn(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 71));
                            return;
                        }
                        if (bitmap != null) {
                            LogHelper.log(TextDecoder.decode(new byte[]{}, 127),
                                    StringDecoder.decode(new byte[]{}, 67));
                            // The ImageView was added to the container before the fetch, so
                            // setting the bitmap here fills it without changing the stacking
                            // order.
                            imageView.setImageBitmap(bitmap);
                        } else {
                            LogHelper.log(TextDecoder.decode(new byte[]{}, 66),
                                    TextDecoder.decode(new byte[]{}, 194));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        LogHelper.log(TextDecoder.decode(new byte[]{}, 247),
                                TextDecoder.decode(new byte[]{}, 178) + error);
                    }
                });
            }
        }
        LogHelper.log(StringDecoder.decode(new byte[]{}, 188),
                StringDecoder.decode(new byte[]{}, 176));
    }

}
