/*
 * Renders one native ad as a banner-style view and picks its layout from the style code in adInfo.
 * rebuildViews either builds a bare media container with an optional icon and a close button
 * (styles 9, 10, 11) or inflates a layout with title, description, action text and footer (all
 * other styles); the Slot stored in params records the container, footer and action ids. isReady
 * then sizes the view from the same style, and show either calls showAd or falls back to
 * showWithTag, which also starts a pulsing animation on the action text. Creative content reaches
 * mediaContainer through addChildView or onSnapshot, both of which lay a background image and a
 * shade under it via setupBackground. backgroundBitmap is owned here and recycled in dismiss.
 */
package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;
import com.media.MediaContainer;

import app.ads.core.app.AdFactory;
import app.ads.core.app.AdLayout.Slot;
import app.ads.banner.BannerView;
import app.ads.core.util.ShowRequest;
import app.util.util.core.core.StringDecoder;
import app.util.util.core.core.StringDecoder2;
import app.ads.util.core.display.DpUtil;
import app.pelrevo.LogHelper;
import app.ads.util.core.widget.ImageLoader.ImageCallback;

public class NativeAdView extends BannerView {

    /**
     * Bitmap this view owns: either the RGB_565 copy made in onSnapshot or the image delivered by
     * fetchImage; dismiss recycles it.
     */
    public Bitmap backgroundBitmap;

    public LinearLayout footerLayout;
    public TextView titleText;
    public TextView descText;
    public TextView actionText;
    public ImageView closeButton;
    /**
     * Styles 9 to 11 point rootContainer and mediaContainer at the same MediaContainer; other
     * styles hold the inflated layout root here.
     */
    public ViewGroup rootContainer;
    /**
     * Pixel height set by isReady from the style's dp height.
     */
    public int layoutHeight;
    /**
     * Style code from adInfo; it selects both the build path in rebuildViews and the height in
     * isReady, so both switches must agree.
     */
    public int layoutType;
    public MediaContainer mediaContainer;

    public NativeAdView(Context context, AdFactory factory) {
        super(context, factory);
        StringDecoder.decode(new byte[]{}, 141);
    }

    /**
     * Returns false for styles 9, 10 and 11, whose views come from addCloseButton and have no
     * title or description views, so those cases never touch titleText or descText. Example: style
     * 3 gives 120 dp, three description lines and true; an unknown style gives 50 dp, single-line
     * title and description, and true.
     */
    @Override
    public boolean isReady() {
        int heightDp;
        boolean success = false;
        switch (layoutType) {
            case 11:
                heightDp = 100;
                break;
            case 4:
                heightDp = 150;
                descText.setLines(3);
                success = true;
                break;
            case 3:
                heightDp = 120;
                descText.setLines(3);
                success = true;
                break;
            case 2:
                heightDp = 100;
                descText.setLines(2);
                success = true;
                break;
            case 1:
                heightDp = 80;
                descText.setLines(2);
                success = true;
                break;
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;
            default:
                success = true;
                heightDp = 50;
                titleText.setLines(1);
                descText.setLines(1);
                break;
        }
        // The dp height becomes the view's fixed height while the width fills the parent.
        layoutHeight = DpUtil.dp(getContext(), heightDp);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));
        return success;
    }

    /**
     * setupClickListeners must run after the build step, because closeButton and actionText are
     * only assigned there.
     */
    @Override
    public void rebuildViews() {
        layoutType = adInfo.getStyle();
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            addCloseButton();
        } else {
            inflateAdLayout();
        }
        childViews.add(this);
        setupClickListeners();
    }

    /**
     * Builds the minimal view for styles 9 to 11: a MediaContainer filling this view, the ad's
     * icon view if there is one, and an 18 dp close button in the top-left corner.
     */
    public final void addCloseButton() {
        rootContainer = mediaContainer = new MediaContainer(getContext());
        addView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Slot slot = new Slot(rootContainer);
        slot.setContainerId(R.id.jyg);
        params = slot;
        int buttonSize = DpUtil.dp(getContext(), 18f);
        if (adParam.getIconView() != null) {
            View iconView = adParam.getIconView();
            // A View can have only one parent, so the icon is detached from any earlier parent
            // before being re-added; a failure is only printed.
            try {
                ViewParent parent = iconView.getParent();
                if (parent != null) {
                    ViewGroup v = (ViewGroup) parent;
                    v.removeView(iconView);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout adIconLayout = new FrameLayout(getContext());
            adIconLayout.setId(R.id.jyg);
            int size = FrameLayout.LayoutParams.WRAP_CONTENT;
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
            iconParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Offsetting the icon by half the button size (9 dp at 18 dp) keeps the close button's
            // corner clear while the icon stays near the top-left.
            iconParams.topMargin = iconParams.leftMargin = buttonSize / 2;
            adIconLayout.addView(iconView);
            rootContainer.addView(adIconLayout, iconParams);
        }

        // Added after the icon so the close button is drawn above it.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        rootContainer.addView(closeButton, params);
    }

    /**
     * Inflation uses a null root, so the layout's own root params are not applied; addView
     * supplies MATCH_PARENT instead, and the findViewById calls only work after that addView.
     */
    public final void inflateAdLayout() {
        rootContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zc9, null);
        addView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        titleText = findViewById(R.id.kv_);
        descText = findViewById(R.id.r51);
        closeButton = findViewById(R.id.nj8);
        footerLayout = findViewById(R.id.bfi);
        mediaContainer = findViewById(R.id.jyg);
        View actionLayout = findViewById(R.id.m66);
        Slot slot = new Slot(rootContainer);
        slot.setContainerId(R.id.jyg);
        slot.setInnerId(R.id.bfi);
        this.params = slot;
        // The default action text is replaced by the ad's call-to-action whenever that is
        // non-empty.
        String actionStr = StringDecoder2.decode(new byte[]{}, 252);
        if (!TextUtils.isEmpty(adParam.getCta())) {
            actionStr = adParam.getCta();
        }
        if (!TextUtils.isEmpty(adParam.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adParam.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(adParam.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(adParam.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }
        // 标题为空采用默认值填充
        if (TextUtils.isEmpty(adParam.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(StringDecoder.decode(new byte[]{}, 129));
        }
        // Style 4 uses the action view R.id.xdw and stretches its container to full width; every
        // other style uses R.id.ql_ at wrap-content width. The chosen id is also recorded in the
        // slot.
        ViewGroup.LayoutParams layoutParams = actionLayout.getLayoutParams();
        if (layoutType == 4) {
            actionText = findViewById(R.id.xdw);
            params.setActionId(R.id.xdw);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionText = findViewById(R.id.ql_);
            params.setActionId(R.id.ql_);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(actionStr);
        actionLayout.setLayoutParams(layoutParams);
        String align = adInfo.getAlign();
        // When the align value matches, the close button moves to the parent's right edge; this
        // cast assumes the inflated close button sits in a RelativeLayout, and any non-zero id
        // passed to addRule turns the rule on.
        if (!TextUtils.isEmpty(align) && StringDecoder2.decode(new byte[]{}, 42).equals(align)) {
            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Places a creative view in the media container at a fixed 1.6 aspect ratio. setupBackground
     * runs first so the background and shade are added before the creative and drawn beneath it.
     */
    @Override
    public void addChildView(View view) {
        mediaContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DpUtil.dp(getContext(), 4.0f);
        params.gravity = Gravity.CENTER;
        setupBackground(mediaContainer, adParam.getBitmap());
        mediaContainer.addView(view, params);
        LogHelper.info(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 24));
        addExtras(footerLayout);
    }

    /**
     * Styles 9 to 11 have no action text, so only the base show runs for them.
     */
    @Override
    public void showWithTag(ShowRequest request, String tag) {
        super.showWithTag(request, tag);
        if (actionText == null) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        // Both animators run together on the action text, each going 1 to 0.8 and back to 1 per
        // 1000 ms cycle and repeating without end; the set is kept in animator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 255), 1, 0.8f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 249), 1, 0.8f, 1);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        this.animator = set;
        set.start();
    }

    /**
     * Shows a captured bitmap as the creative. The container's aspect ratio follows the bitmap,
     * e.g. 640 by 400 gives 1.6.
     */
    @Override
    public void onSnapshot(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.g7d);
        float aspectRatio = (float) (bitmap.getWidth()) / bitmap.getHeight();
        mediaContainer.setAspectRatio(aspectRatio);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER;
        // The background uses a mutable RGB_565 copy, two bytes per pixel with no alpha, and only
        // this copy is recycled in dismiss, so the bitmap passed in is not recycled by this class.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaContainer, backgroundBitmap);
        mediaContainer.addView(imageView, params1);
        int childCount = mediaContainer.getChildCount();
        LogHelper.info(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 236) + childCount);
        addExtras(footerLayout);
    }

    /**
     * Adds a background layer and a shade drawable over it to the given container. A bitmap is
     * used directly; otherwise the image URL is fetched asynchronously, and with no URL only a
     * background color is set.
     */
    public final void setupBackground(MediaContainer mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 177));
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            ImageView foreground = createImageView(getContext(), bitmap);
            foreground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(foreground, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView shade = new ImageView(getContext());
            shade.setScaleType(ImageView.ScaleType.FIT_XY);
            shade.setImageResource(R.drawable.gye);
            mediaContainer.addView(shade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 203));
                // The empty image view and the shade are added before the fetch so the layer order
                // is fixed; a bitmap that arrives later only fills this view.
                ImageView foreground = createImageView(getContext(), null);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params1.gravity = Gravity.CENTER;
                mediaContainer.addView(foreground, params1);

                ImageView shade = new ImageView(getContext());
                shade.setScaleType(ImageView.ScaleType.FIT_XY);
                shade.setImageResource(R.drawable.gye);
                mediaContainer.addView(shade, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                fetchImage(url, new ImageCallback() {
                    @Override
                    public void onResult(String url, String errMsg) {
                        // If adInfo is gone by the time the fetch completes, the result is dropped
                        // without changing any view.
                        if (adInfo == null) {
                            LogHelper.warn(StringDecoder.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 190));
                            return;
                        }
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 238) + errMsg);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 50)));
                    }

                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            LogHelper.warn(StringDecoder2.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 149));
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.log(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 26));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 242)));
                            return;
                        }
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 5));
                        // A fetched bitmap also becomes backgroundBitmap, so dismiss recycles it
                        // as well.
                        backgroundBitmap = bitmap;
                        foreground.setImageBitmap(backgroundBitmap);
                    }
                });
            } else {
                LogHelper.info(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 5));
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 9)));
            }
        }
        LogHelper.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 97));
    }

    @Override
    public String getTitle() {
        return StringDecoder2.decode(new byte[]{}, 62);
    }

    /**
     * The close button, when present, dismisses the ad; an action text is handed to setupTextView.
     */
    public final void setupClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Consume clicks so they don't reach the views below.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (actionText != null) {
            setupTextView(actionText);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void show(ShowRequest request) {
        if (getParent() != null) {
            LogHelper.warn(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 53) + this);
            adInfo.reportEvent(StringDecoder.decode(new byte[]{}, 100),
                    StringDecoder2.decode(new byte[]{}, 65), "", "");
            return;
        }
        // Styles whose isReady returns true go through showAd; styles 9 to 11 mark the view
        // dismissed, take the title from the slot if one exists, and show through showWithTag.
        if (isReady()) {
            showAd(request);
        } else {
            dismissed = true;
            if (params != null) {
                replaceTitle(params.getTitle());
            }
            showWithTag(request, getTitle());
        }
    }
}
