/*
 * Horizontal row of star images that shows a rating. Each setRating call clamps the value, removes
 * all child views and rebuilds one ImageView per star from three bitmaps loaded once in init.
 * onMeasure sizes the row from the star count, item size and spacing rather than from the
 * children.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.DisplayUtil;

import textcodec.runtime.internal.decode.impl.StringDecoder;
import textcodec.runtime.internal.decode.impl.StringDecoder3;

public class RatingView extends LinearLayout {
    private int starCount;
    private float rating;
    private int spacing;
    private Bitmap fullStar;
    private Bitmap emptyStar;
    private Bitmap halfStar;
    private int itemWidth;
    private int itemHeight;
    private boolean firstNoMargin = false;

    public RatingView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        emptyStar = AssetUtils.getBitmap(context, StringDecoder.timer(new byte[]{}, 245));
        fullStar = AssetUtils.getBitmap(context, StringDecoder3.INSTANCE(new byte[]{}, 123));
        halfStar = AssetUtils.getBitmap(context, StringDecoder.timer(new byte[]{}, 159));
        // Item size defaults to the empty star bitmap's pixel size; setItemSize can replace it
        // later with dp-converted values.
        itemWidth = emptyStar.getWidth();
        itemHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5.0f;
        spacing = DisplayUtil.dp2px(context, 3.0f);

        // Runs after super in the three-argument constructor, so the five stars are first built
        // with rating 5 and every star gets a left margin.
        addStars(getContext());
    }

    /**
     * A non-positive width or height leaves the size unchanged but still requests layout; stars
     * already added keep their old LayoutParams until setRating rebuilds them.
     */
    public void setItemSize(int width, int height) {
        if (width > 0 && height > 0) {
            itemWidth = DisplayUtil.dp2px(getContext(), width);
            itemHeight = DisplayUtil.dp2px(getContext(), height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width ignores child measurement: with 5 stars, 30 px items and 6 px spacing it is 5*30 +
        // 4*6 + 10 = 184 px.
        setMeasuredDimension(starCount * itemWidth + (starCount - 1) * spacing + 10, itemHeight);
    }

    /**
     * Takes effect only when setRating next rebuilds the stars.
     */
    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * Clamps to the range 4..starCount, so 3.2 becomes 4, 6 becomes 5 and 4.5 is kept.
     */
    public void setRating(float rating) {
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {

            ImageView imageView = new ImageView(context);

            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            // The first star loses its left margin only when firstNoMargin is set.
            if (!firstNoMargin || (i > 0)) {
                layoutParams.leftMargin = spacing;
            }

            // Fractional part below 0.3 shows an empty star, 0.3 to 0.7 a half star, above that a full star
            if (rating > i + 1) {
                imageView.setImageBitmap(fullStar);
            } else if (rating < i + 0.3f) {
                imageView.setImageBitmap(emptyStar);
            } else {
                // Reached when rating lies in [i + 0.3, i + 1]; for rating 4.5, star index 4 gets
                // the half star, while exactly 5.0 is above 4.7 and shows full.
                if (rating >= i + 0.3f && rating <= i + 0.7f) {
                    imageView.setImageBitmap(halfStar);
                } else {
                    imageView.setImageBitmap(fullStar);
                }
            }
            addView(imageView, layoutParams);
        }
    }
}
