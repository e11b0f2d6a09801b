/*
 * A vertical ad widget cell that stacks an icon, a one-line name and an action button, and fills
 * them from an AdData. The cell and both child views report clicks to a single
 * OnADWidgetItemClickListener, each tagged with this cell's widgetType, so the receiver can tell
 * which cell was hit. Clicks on the cell background use the touch position recorded in
 * onTouchEvent, while the icon and button pass along their own coordinates, jump flag and URL
 * type. bindData sets the text at once and fills the icon either from the bitmap cache or through
 * the asynchronous loader.
 */
package com.vivo.mobilead.unified.base.view.z;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.AdData;
import com.vivo.ad.ui.util.DrawableUtil;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdTextView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.preload.LoadManager;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class AdWidgetItemView extends LinearLayout{

    private AdImageView iconView;
    private TextView nameView;
    private AdTextView actionView;
    private OnADWidgetItemClickListener clickListener;
    /**
     * Position of the last ACTION_UP, both relative to this view and on screen; onClick reads it,
     * so a background click reports where the finger lifted.
     */
    private float touchX, touchY, rawTouchX, rawTouchY;

    /**
     * Stays 0 unless the (Context, int) constructor is used; it is read at click time, so
     * assigning it after layout setup still reaches every listener.
     */
    private int widgetType;
    /**
     * True when DisplayUtil reports screen type 1; it selects the larger icon size and the wider
     * gap above the button.
     */
    private boolean isLargeScreen;

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    /**
     * The fields are written before super.onTouchEvent, which is where the click for this
     * ACTION_UP is dispatched, so onClick sees the current release point rather than the previous
     * one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Delegates first so the children and listeners exist, then stores the type that the
     * already-installed listeners will read.
     */
    public AdWidgetItemView(Context context, int widgetType) {
        this(context, null);
        this.widgetType = widgetType;
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        this.clickListener = listener;
    }

    private void initViews(Context context) {
        isLargeScreen =  DisplayUtil.getScreenType(context) == 1;
        // Background clicks always report isJump as false and UrlType.ITEM, and the float touch
        // positions are truncated to int.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onADWidgetItemClick(v, widgetType, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false, RequestUrls.UrlType.ITEM);
                }
            }
        });

        iconView = new AdImageView(context, DisplayUtil.dp2px(context, 13));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int width, height;
        // For example, on a large screen the square icon is 58.3 dp, and on other screens it is
        // 48.6 dp, with each converted to pixels by dp2px.
        if(isLargeScreen) {
            width = height = DisplayUtil.dp2px(context, 58.3f);
        } else {
            width = height = DisplayUtil.dp2px(context, 48.6f);
        }
        LayoutParams iconLp = new LayoutParams(width, height);

        // Icon and button clicks bypass this view's own click handler and forward the child's
        // coordinates, isJump and urlType unchanged, only adding widgetType.
        iconView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onADWidgetClick(View view, int rawTouchX, int rawTouchY, int touchX, int touchY, boolean isJump, RequestUrls.UrlType urlType) {
                if(clickListener != null) {
                    clickListener.onADWidgetItemClick(view, widgetType, rawTouchX, rawTouchY, touchX, touchY, isJump, urlType);
                }
            }
        });

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // A limit of five ems, one line and an end ellipsis keeps long names from widening the
        // cell.
        nameView.setMaxEms(5);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Color.parseColor(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 11)));
        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLp.topMargin = DisplayUtil.dp2px(context, 6);

        // A fixed 67 x 24 dp button with a 12 dp rounded background; its text is centred without
        // font padding so it sits evenly in that height.
        actionView = new AdTextView(context);
        actionView.setBackground(DrawableUtil.createRoundDrawable(context, 12f, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 168)));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionView.setTextColor(Color.parseColor(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 245)));
        actionView.setGravity(Gravity.CENTER);
        actionView.setIncludeFontPadding(false);
        LayoutParams actionLp = new LayoutParams(DisplayUtil.dp2px(context, 67.0f), DisplayUtil.dp2px(context, 24));
        actionLp.topMargin = DisplayUtil.dp2px(context, 6);

        if(isLargeScreen) {
            actionLp.topMargin = DisplayUtil.dp2px(context, 8);
        } else {
            actionLp.topMargin = DisplayUtil.dp2px(context, 6);
        }
        actionView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onADWidgetClick(View view, int rawTouchX, int rawTouchY, int touchX, int touchY, boolean isJump, RequestUrls.UrlType urlType) {
                if(clickListener != null) {
                    clickListener.onADWidgetItemClick(view, widgetType, rawTouchX, rawTouchY, touchX, touchY, isJump, urlType);
                }
            }
        });

        // The order of addView sets the top-to-bottom order in the vertical layout: icon, then
        // name, then button.
        addView(iconView, iconLp);
        addView(nameView, nameLp);
        addView(actionView, actionLp);
    }

    /**
     * A null adData returns before anything is touched, so the cell keeps whatever it showed
     * before.
     */
    public void bindData(AdData adData) {
        if(adData == null) {
            return;
        }
        String imgUrl = AdDataUtil.getIconUrl(adData);
        String name = AdDataUtil.getName(adData);
        String action = AdDataUtil.getActionText(getContext(), adData);

        // Icons with this suffix go through the loader; others come from the bitmap cache.
        boolean hasSuffix = !TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 255));

        // Without the suffix, which includes an empty or null URL, the icon is read only from
        // MultiLevelCache, and a cache miss falls back to a bundled asset bitmap.
        if (!hasSuffix) {
            Bitmap iconBit = MultiLevelCache.getInstance().getBitmap(imgUrl);
            if (iconBit == null) {
                iconView.setImageBitmap(AssetUtils.getBitmap(getContext(), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 85)));
            } else {
                iconView.setImageBitmap(iconBit);
            }
        } else {
            // The loader may complete off the UI thread, so every callback posts its view update
            // back through post.
            LoadManager.getInstance().load(imgUrl, new LoadCallback() {
                @Override
                public void onBitmapLoaded(String imgUrl, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFileLoaded(String imgUrl, final byte[] imageBytes, final File imageFile) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(imageBytes, imageFile);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageBitmap(AssetUtils.getBitmap(getContext(), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 67)));
                        }
                    });
                }
            });
        }
        // Name and action text are set synchronously, so they can appear before an asynchronously
        // loaded icon.
        nameView.setText(name);
        actionView.setText(action);
    }
}
