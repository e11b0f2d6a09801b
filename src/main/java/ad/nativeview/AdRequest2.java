/*
 * Builds and lays out a native banner ad inside a BannerView subclass. rebuildViews picks a layout
 * from the host's template id and inflates it, binds the title, subtitle, action and image views
 * into a ViewBinder, and sizes the content frame for the screen's orientation. It then attaches
 * the root view, reveals the ad container and starts an animation. addChildView and onSnapshot
 * later fill contentFrame with background image views, the media view or bitmap, and a buttonRow
 * overlay. Fields carry state between these steps: adType is set only by selectLayout and
 * layoutMode only by sizeContainer, and both stay 0 until those methods run. Clicks on
 * actionContainerView go through the optional AdSlot.
 */
package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdViews.ViewBinder;
import app.ads.BannerParams;
import app.ads.banner.BannerView;
import app.ads.core.util.ShowRequest;
import app.image.loader.AdRequestParam;
import app.ads.display.DensityUtil;
import app.ads.image.ImageLoader;
import com.ex.wtdr.vivo.R;
import com.welvatia.LoadingView;
import com.ratioview.AspectRatioFrameLayout;

import java.util.List;

import app.pelrevo.DimenResolver;
import app.pelrevo.LogHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Relies on members inherited from BannerView (host, pendingParams, params, childViews, animator,
 * snapshot, fetchImage, createImageView, addExtras). The template id that selectLayout stores in
 * adType decides most branches below.
 */
public class AdRequest2 extends BannerView {
    /**
     * Holds the template id copied from host by selectLayout, or 3 when that id has no mapping. It
     * is 0 before selectLayout runs. Because unmapped ids become 3, the 9 to 17 range checks used
     * elsewhere in practice match only 9 to 15.
     */
    public int adType;

    @Override
    public void onClick() {
        // The base class handles the click first. The resize below then applies on top of whatever
        // the base did.
        super.onClick();
        try {
            // For types 19 to 21, a click forces actionContainerView to a 25dp square. This
            // replaces the 11, 15 or 20dp size that sizeAdIcon gave it. Any exception, such as
            // null layout params before rebuildViews has run, is swallowed.
            if (adType == 19 || adType == 20 || adType == 21) {
                int size = DensityUtil.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams layoutParams = actionContainerView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                actionContainerView.setLayoutParams(layoutParams);
                LogHelper.log(
                    StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 255)
                );
            }
        } catch (Exception e) {
        }

    }

    /**
     * Decides what a click on actionContainerView does. In bindClicks, a result of 1 leads to
     * teardown(0), and any other result leads to dismiss().
     */
    public interface AdSlot {
        int resolve(AdRequestParam adRequestParam);
    }

    /**
     * Looked up by id in the inflated layout. bindClicks calls setOnClickListener on it without a
     * null check, so every layout chosen by selectLayout must contain this id.
     */
    public View actionContainerView;
    /**
     * When null, a click on actionContainerView goes straight to dismiss().
     */
    public AdSlot slot;
    /**
     * sizeAdIcon sets this INVISIBLE. rebuildViews and showWithTag then make it VISIBLE, either at
     * once or after the delay from getPreDrawCountOf(host).
     */
    public FrameLayout adContainer;
    /**
     * Inflated with no parent, so it carries no layout params until rebuildViews adds it with
     * FrameLayout.LayoutParams.
     */
    public View rootView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView actionText;
    /**
     * Created in code rather than inflated. addChildView and onSnapshot add it last to
     * contentFrame at the bottom-right, so it draws above the media, and then pass it to
     * addExtras.
     */
    public LinearLayout buttonRow;
    public AspectRatioFrameLayout contentFrame;
    /**
     * Counts how many times the landscape pre-draw listener has fired. The listener removes itself
     * once the count exceeds 1, but still runs its body on that pass. It therefore resizes on
     * three passes, at counts 0, 1 and 2.
     */
    public int preDrawCount;
    /**
     * Set by sizeContainer to 0 when the screen is wider than tall, otherwise to 1; a square
     * screen gives 1. fillImage and rebuildViews branch on this value.
     */
    public int layoutMode;
    public int screenWidth;
    public View contentLayout;
    /**
     * Screen height in pixels, recorded by sizeContainer. For type 15 it is the first value of the
     * ObjectAnimator on contentLayout, which animates from there to 0.
     */
    public int startValue;
    /**
     * Parsed from a host string in isReady. It is applied as the top margin of the single child
     * view.
     */
    public int marginTop;
    /**
     * Chosen by selectLayout from adType and inflated right after it.
     */
    public int layoutId;

    public AdRequest2(Context context,
                      BannerParams params0) {
        super(context, params0);
    }

    /**
     * Always returns true; the work it does is to set this view's own layout params.
     * Integer.parseInt throws NumberFormatException on a non-numeric value, and nothing here
     * catches it.
     */
    @Override
    public boolean isReady() {
        if (!TextUtils.isEmpty(host.getStringValue(
            StringDecoder2.decode(new byte[]{}, 1)
        ))) {
            marginTop = Integer.parseInt(host.getStringValue(
                StringDecoder2.decode(new byte[]{}, 158)
            ));
        }
        FrameLayout.LayoutParams layoutParams;

        // Two platform values make this view wrap its content; every other platform makes it fill
        // its parent. Either way the view is centred.
        if (host.getPlatform().equalsIgnoreCase(
            StringDecoder2.decode(new byte[]{}, 161)
        ) ||
            host.getPlatform().equalsIgnoreCase(
                StringDecoder2.decode(new byte[]{}, 138)
            )) {
            layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
        layoutParams.gravity = Gravity.CENTER;
        // Applies only when there is exactly one child and marginTop is positive. That child is
        // then top-centred, offset by marginTop. The cast matches rootView, which rebuildViews
        // adds with FrameLayout.LayoutParams.
        if (getChildCount() == 1 && marginTop > 0) {
            View childAt = getChildAt(0);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = marginTop;
        }
        setLayoutParams(layoutParams);

        return true;
    }

    /**
     * Returns the inherited list itself, which rebuildViews appends to, rather than a copy.
     */
    public List<View> getChildViews() {
        return childViews;
    }

    /**
     * Maps adType to a square size for actionContainerView. Type 19 gets 11dp, types 20 and 23 get
     * 15dp, 21 gets 20dp and 22 gets 10dp. Every other type keeps the size from its layout.
     */
    public final void sizeAdIcon() {
        int imageSize = 0;
        int i = adType;
        if (i == 19) {
            imageSize = DensityUtil.dpToPx(getContext(), 11);
            LogHelper.log(
                StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 234)
            );
        } else if(i == 20 || i==23){
            imageSize = DensityUtil.dpToPx(getContext(), 15);
            LogHelper.log(
                StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 93)
            );
        }
         else if (i == 21) {
            imageSize = DensityUtil.dpToPx(getContext(), 20);
            LogHelper.log(
                StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 195)
            );
        } else if(i==22){
            imageSize = DensityUtil.dpToPx(getContext(), 10);
            LogHelper.log(
                StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 91)
            );
        }
        else {
            LogHelper.log(
                StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 184)
            );
        }
        // Resizes only when one of the mapped types set a size. For example, type 3 leaves
        // imageSize at 0 and skips this block.
        if (imageSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = actionContainerView.getLayoutParams();

                layoutParams.width = imageSize;
                layoutParams.height = imageSize;
                actionContainerView.setLayoutParams(layoutParams);
                // If the category is null, toLowerCase throws; the catch below absorbs that, and
                // the gravity change is skipped.
                String category = host.getCategory().toLowerCase();
                if (!TextUtils.isEmpty(category) && StringDecoder.decode(new byte[]{}, 130).equals(category)) {
                    if (adContainer != null) {
                        // The cast assumes adContainer sits in a LinearLayout. A
                        // ClassCastException is caught, and the size already applied to
                        // actionContainerView stays in place.
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
                        layoutParams1.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hides the container for every type. Callers then reveal it after the pre-display delay.
        if (adContainer != null) {

            adContainer.setVisibility(View.INVISIBLE);

        }




    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void teardown(int resolve) {
        super.teardown(resolve);
    }

    /**
     * Maps template ids to layouts and records the id in adType. Several ids share a layout: 9 and
     * 10; 11, 12 and 24 to 26; 13 and 14; 3 and 19 to 23. Any other id, including 16 to 18, is
     * reported through host.reportError and handled as type 3.
     */
    public final void selectLayout() {
        int templateId = host.getTemplateId();
        adType = templateId;
        switch (templateId) {
            case 1:
                layoutId = R.layout.d_x;

                break;
            case 2:
                layoutId = R.layout.be0;

                break;

            case 3:
                layoutId = R.layout.f8o;

                break;
            case 4:
                layoutId = R.layout.maa;

                break;

            case 5:
                layoutId = R.layout.aq7;

                break;
            case 6:
                layoutId = R.layout.vie;

                break;

            case 7:
                layoutId = R.layout.gi4;

                break;

            case 8:
                layoutId = R.layout.dsc;

                break;
            case 9:
            case 10:
                layoutId = R.layout.v1m;

                break;
            case 11:
            case 12:
                layoutId = R.layout.kip;

                break;

            case 13:
            case 14:
                layoutId = R.layout.e7z;

                break;


            case 15:
                layoutId = R.layout.z2w;


                break;


            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.f8o;
                break;
            case 24:
            case 25:
            case 26:
                layoutId = R.layout.kip;
                break;

            default:
                host.reportError(
                    StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 157)
                );
                adType = 3;
                layoutId = R.layout.f8o;
                break;
        }

        // Inflating with a null root drops the root layout params from the XML. rebuildViews
        // supplies new ones when it adds rootView.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        // Paints this view's background with a fixed colour unless the platform matches one of two
        // values.
        if (!host.getPlatform().equalsIgnoreCase(
            StringDecoder2.decode(new byte[]{}, 201)
        ) && !host.getPlatform().equalsIgnoreCase(
            StringDecoder2.decode(new byte[]{}, 107)
        )) {
            setBackgroundColor(Color.parseColor(
                StringDecoder2.decode(new byte[]{}, 216)
            ));
        }
    }

    public TextView getActionText() {
        return actionText;
    }

    /**
     * Must call selectLayout first, because every lookup below reads rootView and many branches
     * read adType.
     */
    @Override
    public void rebuildViews() {


        selectLayout();
        // Registers default view ids in a new ViewBinder. The title, subtitle and action ids are
        // set again below once those views are known to exist.
        params = new ViewBinder(rootView);
        params.setFrameId(R.id.jyg);
        params.setRowId(R.id.bfi);
        params.setActionId(R.id.ql_);
        params.setTitleId(R.id.title_text);
        params.setSubtitleId(R.id.doo);
        titleText = rootView.findViewById(R.id.title_text);


        actionContainerView = rootView.findViewById(R.id.fmf);
        adContainer = rootView.findViewById(R.id.api);
        contentFrame = rootView.findViewById(R.id.jyg);
        subtitleText = rootView.findViewById(R.id.doo);
        actionText = rootView.findViewById(R.id.ql_);
        // Handles layouts with no ql_ view. The label inside the LoadingView takes its place and
        // is given the ql_ id, so the binder's action id still resolves. A layout with neither
        // view throws NullPointerException at getLabel.
        if (actionText == null) {
            LoadingView loading = rootView.findViewById(R.id.qzr);
            actionText = loading.getLabel();
            actionText.setId(R.id.ql_);
            loading.setBackgroundCircleColor(Color.parseColor(
                StringDecoder.decode(new byte[]{}, 1)
            ));
            loading.setPulseColor(Color.parseColor(
                StringDecoder.decode(new byte[]{}, 209)
            ));
        }

        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.bfi);

        View adIcon = rootView.findViewById(R.id.n88);
        contentLayout = rootView.findViewById(R.id.ixi);


        // contentLayout and contentFrame are always added to childViews. The icon is added only
        // for types other than 10, 12 and 14, and actionText is added later.
        childViews.add(contentLayout);
        childViews.add(contentFrame);
        if (adIcon != null) {
            // Types 10, 12 and 14 hide the icon and remove contentLayout's top margin. The cast
            // requires contentLayout to sit in a RelativeLayout.
            if (adType == 10 || adType == 12 || adType == 14) {
                adIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                contentLayout.setLayoutParams(layoutParams);
            } else {
                childViews.add(adIcon);
            }
        }


        // Only type 15 loads a separate image from the pending params URL. The callback stores the
        // bitmap in the inherited snapshot field and shows it. Load errors leave the ImageView
        // empty.
        if (adType == 15) {
            String imageUrl = pendingParams.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView1 = rootView.findViewById(R.id.atx);
                imageView1.setVisibility(View.VISIBLE);
                params.setImageId(R.id.atx);
                ImageLoader.getInstance().load(getContext(), imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onError(String url, String message) {

                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (imageView1 != null) {
                            snapshot = bitmap;
                            imageView1.setImageBitmap(snapshot);
                        }
                    }
                });
            }
        }


        // An empty title becomes "", while the subtitle and action text fall back to fixed default
        // strings.
        String title = !TextUtils.isEmpty(pendingParams.getTitle()) ? pendingParams.getTitle() :
            "";
        String subtitle = !TextUtils.isEmpty(pendingParams.getSubtitle()) ? pendingParams.getSubtitle() :
            StringDecoder.decode(new byte[]{}, 99);
        String action = !TextUtils.isEmpty(pendingParams.getButtonText()) ? pendingParams.getButtonText() :
            StringDecoder.decode(new byte[]{}, 61);

        if (titleText != null) {
            // titleText is given the subtitle value, not the title.
            if (!TextUtils.isEmpty(subtitle)) titleText.setText(subtitle);
            params.setTitleId(R.id.title_text);
        }

        // Types 3 and 6 show the subtitle, a separator and the title combined in subtitleText.
        // Other types show the title, or the subtitle when the title is empty. For example, with
        // title "" and subtitle "S", type 3 shows S plus the separator, and type 5 shows "S".
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subtitle)) {
            if (adType == 3 || adType == 6) {
                title = subtitle + StringDecoder.decode(new byte[]{}, 253) + title;
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = subtitle;
                }
            }
            if (subtitleText != null) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(title);

                params.setSubtitleId(R.id.doo);
            }
        }
        // The binder takes actionText's current id. That is either the layout's own ql_ view or
        // the LoadingView label that was renamed above.
        if (actionText != null) {
            childViews.add(actionText);
            actionText.setText(action);
            params.setActionId(actionText.getId());
        }

        // The order matters. bindClicks needs actionContainerView, and sizeAdIcon hides
        // adContainer, which only the reveal step further down makes visible again.
        bindClicks();
        sizeAdIcon();
        // These params are for rootView. In landscape, sizeContainer changes them to WRAP_CONTENT
        // width and MATCH_PARENT height before they are used.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sizeContainer(contentFrame, layoutParams);
        // Type 15 fills the height and is pushed down by a top margin from DimenResolver. Other
        // types are centred. In portrait, categories matching any of four values also get a 10dp
        // margin on each side.
        if (adType == 15) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = DimenResolver.getDimensionSize(getContext());
        } else {
            layoutParams.gravity = Gravity.CENTER;
            if (layoutMode == 1) {
                try {
                    String category = host.getCategory().toLowerCase();
                    if (TextUtils.equals(category, StringDecoder.decode(new byte[]{}, 183))
                        || TextUtils.equals(category, StringDecoder2.decode(new byte[]{}, 102))

                        || TextUtils.equals(category, StringDecoder.decode(new byte[]{}, 99))
                        || TextUtils.equals(category, StringDecoder2.decode(new byte[]{}, 122))) {
                        layoutParams.leftMargin = layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {

                }

            }

        }
        addView(rootView, layoutParams);
        // A positive value from getPreDrawCountOf(host) delays the reveal by that many
        // milliseconds on this thread's Looper. Zero or a negative value shows the container at
        // once.
        int preDisplayTime = getPreDrawCountOf(host);
        if (preDisplayTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adContainer != null)
                        adContainer.setVisibility(View.VISIBLE);
                }
            }, preDisplayTime);
        } else {
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);
        }

        // Type 15 animates contentLayout from the screen height to 0 over 500 ms. Other types
        // pulse two properties of actionText from 1.0 to 0.8 and back to 1.0. Each pulse lasts
        // 1000 ms and repeats forever. The result is stored in the inherited animator field.
        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.ixi), StringDecoder.decode(new byte[]{}, 96), startValue,
                0);
            animator.setDuration(500);
            animator.start();

        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 130), 1.0f, 0.8f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 87), 1.0f, 0.8f, 1.0f);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(animator1).with(animator2);
            animator = animatorSet;
            animatorSet.start();
        }


    }

    public AspectRatioFrameLayout getContentFrame() {
        return contentFrame;
    }

    /**
     * Adds the given view full-size on top of what fillImage placed in contentFrame, since a
     * FrameLayout draws children in the order they are added. buttonRow is added after it and so
     * draws above it.
     */
    @Override
    public void addChildView(View view) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        frameLayoutParams.gravity = Gravity.CENTER;


        // Sets the width/height ratio to 1.6; for example, a 320 px wide frame becomes 200 px
        // tall. fillImage may change it to 1.6666666 in portrait.
        contentFrame.setAspectRatio(1.6f);
        LogHelper.log(
            StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 170) + 1.6f
        );
        fillImage(contentFrame, pendingParams.getImageBitmap());
        contentFrame.addView(view, frameLayoutParams);

        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        contentFrame.addView(buttonRow, buttonParams);
        addExtras(buttonRow);

        // Only type 15 adjusts the header, using layout ids that presumably only its layout
        // contains.
        if (adType == 15)
            adjustHeader(contentFrame);

    }

    /**
     * Builds the binder lazily and returns any existing one. rebuildViews always creates a fresh
     * binder, so after rebuildViews this returns that instance.
     */
    public ViewBinder createBinder() {
        if (params != null) return params;
        params = new ViewBinder(rootView);
        params.setFrameId(R.id.jyg);
        params.setRowId(R.id.bfi);
        params.setActionId(R.id.ql_);
        params.setTitleId(R.id.title_text);
        params.setSubtitleId(R.id.doo);
        return params;
    }

    /**
     * With a bitmap in landscape, always adds the image plus a FIT_XY overlay drawable above it.
     * In portrait, types 9 to 17 also always get both, while other types get them only when the
     * image is narrower than 5:3 or smaller than 150 px on a side. Without a bitmap, a URL adds an
     * empty image view and the overlay, then fills the image asynchronously. With no URL, only a
     * background colour is set.
     */
    public final void fillImage(final AspectRatioFrameLayout frame,
                           final Bitmap snapshot) {
        if (snapshot != null) {
            float width0 = snapshot.getWidth();
            float height0 = snapshot.getHeight();
            if (layoutMode == 1) {
                if (adType >= 9 && adType <= 17) {
                    frame.addView(createImageView(getContext(), snapshot), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ));
                    ImageView imageView1 = new ImageView(getContext());
                    imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView1.setImageResource(R.drawable.gye);
                    frame.addView(imageView1, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ));
                } else {
                    // For example, a 1200x600 bitmap has ratio 2.0 and both sides at least 150, so
                    // nothing is added and the frame keeps its ratio. A 600x600 bitmap has ratio
                    // 1.0, so the frame switches to 5:3 with a centre crop. A zero height gives an
                    // infinite ratio, but the size test still picks this branch.
                    if (width0 / height0 < 1.6666666f || width0 < 150 || height0 < 150) {
                        LogHelper.log(
                            StringDecoder.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 250) + 1.6666666f
                        );
                        frame.setAspectRatio(1.6666666f);
                        ImageView imageView = createImageView(getContext(), snapshot);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        frame.addView(imageView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ));
                        ImageView imageView1 = new ImageView(getContext());
                        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView1.setImageResource(R.drawable.gye);
                        frame.addView(imageView1, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        ));
                    }
                }
            } else {
                // 正常显示
                frame.addView(createImageView(getContext(), snapshot), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ));

                ImageView imageView1 = new ImageView(getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.gye);
                frame.addView(imageView1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ));
            }
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Added before the load starts, so the overlay keeps its place above the image
                // view whatever the load timing.
                final ImageView imageView0 = createImageView(getContext(), null);
                frame.addView(imageView0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ));
                ImageView imageView1 = new ImageView(getContext());
                imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView1.setImageResource(R.drawable.gye);
                frame.addView(imageView1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ));

                fetchImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // The load can finish after host has been cleared. In that case the frame
                        // is left untouched.
                        if (host == null) {
                            LogHelper.warn(
                                StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 114)
                            );
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.log(
                                StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 5)
                            );
                            frame.setBackgroundColor(Color.parseColor(
                                StringDecoder2.decode(new byte[]{}, 103)
                            ));
                        } else {
                            LogHelper.log(
                                StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 59)
                            );
                            // Storing the bitmap in pendingParams lets later code reuse it without
                            // loading again.
                            pendingParams.setSnapshot(bitmap);
                            imageView0.setImageBitmap(bitmap);

                        }
                    }

                    @Override
                    public void onError(String url, String message) {

                        if (host == null) {
                            LogHelper.warn(
                                StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 213)
                            );
                        } else {
                            LogHelper.log(
                                StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 107) + message
                            );
                            // On failure, a fixed background colour stands in for the image.
                            frame.setBackgroundColor(Color.parseColor(
                                StringDecoder.decode(new byte[]{}, 204)
                            ));
                        }
                    }
                });
            } else {
                frame.setBackgroundColor(Color.parseColor(
                    StringDecoder.decode(new byte[]{}, 185)
                ));
            }
        }
        LogHelper.log(
            StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 88)
        );
    }

    @Override
    public void showWithTag(ShowRequest content,
                            String tag) {
        // Repeats the container reveal and the animation from rebuildViews after the base class
        // has shown the view. The animator field is reassigned without cancelling the one already
        // stored there.
        super.showWithTag(content, tag);
        int preDisplayTime = getPreDrawCountOf(host);
        if (preDisplayTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adContainer != null)
                        adContainer.setVisibility(View.VISIBLE);
                }
            }, preDisplayTime);
        } else {
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);
        }


        if (adType == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.ixi), StringDecoder.decode(new byte[]{}, 209), startValue,
                0);
            animator.setDuration(500);
            animator.start();

        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(actionText, StringDecoder2.decode(new byte[]{}, 49), 1.0f, 0.8f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(actionText, StringDecoder2.decode(new byte[]{}, 141), 1.0f, 0.8f, 1.0f);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(animator1).with(animator2);
            animator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Displays a snapshot bitmap centred in contentFrame, with fillImage's background image
     * underneath and buttonRow on top.
     */
    @Override
    public void onSnapshot(Bitmap snapshot) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(snapshot);
        imageView.setId(R.id.g7d);
        int width = snapshot.getWidth(), height = snapshot.getHeight();
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        frameLayoutParams.gravity = Gravity.CENTER;

        // A square bitmap under 150 px keeps its pixel size instead of stretching. For example, a
        // 100x100 bitmap gets 100x100 px params.
        if (width == height && (width < 150 || height < 150)) {
            frameLayoutParams.width = width;
            frameLayoutParams.height = height;
        }

        // Types 9 to 17 keep the frame's current ratio, and type 15 also gets padding (2dp
        // horizontal, 4dp vertical) and a background. Other types take the bitmap's ratio; for
        // example, 640x360 gives 1.777. A zero width gives a ratio of 0, which falls back to 1.6.
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int pxV = DensityUtil.dpToPx(getContext(), 4);
                int pxH = DensityUtil.dpToPx(getContext(), 2);
                imageView.setPadding(pxH, pxV, pxH, pxV);

                imageView.setBackgroundResource(R.drawable.veg);
            }
        } else {

            float aspectRatio = (float) width / (float) height;
            if (aspectRatio == 0) {
                contentFrame.setAspectRatio(1.6f);
            } else {
                contentFrame.setAspectRatio(aspectRatio);
            }
        }

        LogHelper.log(
            StringDecoder.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 61) + adType + StringDecoder2.decode(new byte[]{}, 252) +
                contentFrame.getAspectRatio()
        );
        // Apart from type 15, a mutable RGB_565 copy is stored in pendingParams and drawn by
        // fillImage first, so the FIT_CENTER view added next sits above it.
        if (adType != 15) {
            Bitmap bitmap11 = snapshot.copy(Bitmap.Config.RGB_565, true);
            pendingParams.setSnapshot(bitmap11);
            fillImage(contentFrame, bitmap11);
        }
        contentFrame.addView(imageView, frameLayoutParams);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        contentFrame.addView(buttonRow, buttonParams);
        addExtras(buttonRow);

    }


    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * Wires actionContainerView through the slot, then lets setupActionText set up actionText. The
     * empty listener on this view still makes it clickable, so taps on its empty area are consumed
     * rather than passed to views behind it.
     */
    public final void bindClicks() {
        actionContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (slot != null) {
                    // host is passed as the AdRequestParam. A result of exactly 1 calls
                    // teardown(0), and every other value dismisses.
                    int resolve = slot.resolve(host);
                    if (resolve == 1) {
                        teardown(0);
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }

            }
        });

        setupActionText(actionText);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Reads the display size into screenWidth and startValue and sets layoutMode, which it also
     * passes to frame.setAspectRatioMode. Only landscape does more: the frame gets full height,
     * rootView's params become WRAP_CONTENT by MATCH_PARENT, and a pre-draw listener then widens
     * contentLayout.
     */
    public final void sizeContainer(final AspectRatioFrameLayout frame, FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
            StringDecoder2.decode(new byte[]{}, 185));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        startValue = displayMetrics.heightPixels;
        if (screenWidth > startValue) {
            LogHelper.log(
                StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 246)
            );
            //    布局模式
            layoutMode = 0;
            ViewGroup.LayoutParams params0 = frame.getLayoutParams();
            params0.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.setLayoutParams(params0);
        } else {
            LogHelper.log(
                StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 6)

            );

            layoutMode = 1;
        }
        frame.setAspectRatioMode(layoutMode);


        if (layoutMode == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogHelper.log(
                StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 236)
            );


            preDrawCount = 0;
            // For types 2 and 5 in landscape, the p5f view is switched to WRAP_CONTENT width when
            // present.
            if (adType == 2 || adType == 5) {
                View linearLayout = rootView.findViewById(R.id.p5f);
                if (linearLayout != null) {
                    ViewGroup.LayoutParams params1 = linearLayout.getLayoutParams();
                    params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearLayout.setLayoutParams(params1);
                }
            }
            // Fires before each draw, when frame sizes are measured. Returning false cancels that
            // draw, so the sizes set here are in place before anything is shown.
            frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        frame.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams params0 = contentLayout.getLayoutParams();
                    if (params0 != null) {
                        int padding0 = contentLayout.getPaddingLeft();
                        int padding1 = contentLayout.getPaddingRight();
                        int newWidth = 0;


                        // contentLayout's width is the frame width plus contentLayout's horizontal
                        // padding. Types 9 to 17 add a further 10dp per side.
                        if (adType >= 9 && adType <= 17) {
                            newWidth = frame.getWidth() + padding0 + padding1 + DensityUtil.dpToPx(getContext(), 10) * 2;
                        } else {
                            newWidth = frame.getWidth() + padding0 + padding1;
                        }

                        int maxContainerHeight = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams temp = frame.getLayoutParams();
                        LogHelper.log(
                            StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 89) + newWidth + StringDecoder2.decode(new byte[]{}, 177)
                                + frame.getHeight() + StringDecoder2.decode(new byte[]{}, 197) + frame.getAspectRatio()
                        );
                        LogHelper.log(
                            StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 169) + newWidth + StringDecoder2.decode(new byte[]{}, 204) + maxContainerHeight
                        );
                        // If that width is under 90 percent of rootView's height, the frame is
                        // widened to fill it. For example, with rootView 1000 px high, a frame 500
                        // px wide and padding of 20 and 20 (a non 9 to 17 type), newWidth is 540.
                        // That is under 900, so the frame becomes 860 px wide and contentLayout
                        // 900 px wide.
                        if (newWidth < maxContainerHeight) {
                            if (adType >= 9 && adType <= 17) {
                                temp.width = maxContainerHeight - padding0 - padding1 - DensityUtil.dpToPx(getContext(), 10) * 2;
                            } else {
                                temp.width = maxContainerHeight - padding0 - padding1;
                            }
                            LogHelper.log(
                                StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 157) + temp.width
                            );
                            frame.setAspectRatio((float) temp.width / frame.getHeight());
                            frame.setLayoutParams(temp);
                            newWidth = maxContainerHeight;
                        } else {
                            float aspectRatio = (float) frame.getWidth() / (float) frame.getHeight();

                            // Otherwise the measured ratio is compared with the configured one.
                            // For example, a 1000x400 frame measures 2.5; against a configured 1.2
                            // the gap is over 1, so the width becomes 400 times 1.2, which is 480
                            // px, and the configured ratio is set to 0.
                            if (frame.getAspectRatio() != 0 && (aspectRatio > frame.getAspectRatio() + 1 || (aspectRatio < frame.getAspectRatio() - 1))) {
                                Log.d(
                                    StringDecoder.decode(new byte[]{}, 119), StringDecoder2.decode(new byte[]{}, 217) +
                                        frame.getAspectRatio()
                                );
                                temp.width = (int) (frame.getHeight() * frame.getAspectRatio());
                                frame.setAspectRatio(0);
                                frame.setLayoutParams(temp);
                                if (adType >= 9 && adType <= 17) {
                                    newWidth = temp.width + padding0 + padding1 + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    newWidth = temp.width + padding0 + padding1;
                                }
                            } else if (frame.getAspectRatio() == 0) {
                                Log.d(
                                    StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 162) + frame.getAspectRatio()
                                );
                                temp.width = (int) (frame.getHeight() * 1.6);
                                frame.setAspectRatio(1.6f);
                                frame.setLayoutParams(temp);
                                Log.d(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 210) + temp.width + StringDecoder2.decode(new byte[]{}, 255) + temp.height);
                                if (adType >= 9 && adType <= 17) {
                                    newWidth = temp.width + padding0 + padding1 + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    newWidth = temp.width + padding0 + padding1;
                                }
                            } else if (frame.getAspectRatio() == 0) {
                                LogHelper.error(
                                    StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 114) + frame.getAspectRatio()
                                );
                                temp.width = (int) (frame.getHeight() * 1.6);
                                frame.setAspectRatio(1.6f);
                                frame.setLayoutParams(temp);
                                LogHelper.error(
                                    StringDecoder2.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 47) + temp.width + StringDecoder.decode(new byte[]{}, 99) + temp.height
                                );
                                if (adType >= 9 && adType <= 17) {
                                    newWidth = temp.width + padding0 + padding1 + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    newWidth = temp.width + padding0 + padding1;
                                }
                            } else if (frame.getAspectRatio() == 0) {
                                LogHelper.error(
                                    StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 231) + frame.getAspectRatio()
                                );
                                temp.width = (int) (frame.getHeight() * 1.6);
                                frame.setAspectRatio(1.6f);
                                frame.setLayoutParams(temp);
                                LogHelper.error(
                                    StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 121) + temp.width + StringDecoder2.decode(new byte[]{}, 35) + temp.height
                                );
                                if (adType >= 9 && adType <= 17) {
                                    newWidth = temp.width + padding0 + padding1 + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    newWidth = temp.width + padding0 + padding1;
                                }
                            }
                        }
                        // contentLayout always fills the height. Its width is whatever newWidth
                        // ended as, including the unchanged measured value when no branch above
                        // applied.
                        params0.width = newWidth;
                        params0.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentLayout.setLayoutParams(params0);
                    }
                    // Counted after the work, so the self-removal check at the top sees 0, 1 and
                    // then 2.
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    @Override
    public String getTitle() {
        // Returns a fixed string, not the title in pendingParams.
        return StringDecoder.decode(new byte[]{}, 218);
    }


    /**
     * Used only for type 15. It moves contentFrame down by a further 44dp on top of any existing
     * top margin. The body then wraps its content with weight 0, so the footer can take the
     * remaining height. The casts and lookups require the nlt and m07 views to exist with these
     * parent layout types.
     */
    public final void adjustHeader(AspectRatioFrameLayout contentFrame) {
        {


            RelativeLayout.LayoutParams mediaParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
            mediaParams.topMargin = mediaParams.topMargin + DensityUtil.dpToPx(getContext(), 44);
            contentFrame.setLayoutParams(mediaParams);


            RelativeLayout bodyLayout = rootView.findViewById(R.id.nlt);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            params1.weight = 0;
            bodyLayout.setLayoutParams(params1);


            RelativeLayout footerLayout = rootView.findViewById(R.id.m07);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            footerLayout.setLayoutParams(params2);
        }
    }


}
