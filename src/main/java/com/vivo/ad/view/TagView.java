/*
 * Lays out an ad tag as one vertically centred row: a 14 dp square icon, the title, then the
 * description. setTextSizeAndColor styles both texts alike; setTagInfo fills the row, hides each
 * part that has no icon or text, and sets the gap before the description from singleLine.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DisplayUtil;

/**
 * The ad's tag: its source's icon, title and description in one row.
 */
public class TagView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;

    public TagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dp2px(context, 4);
        // Vertical padding is half the side padding: at 3 px per dp, 4 dp is 12 px at the sides
        // and 6 px above and below; integer halving drops an odd pixel.
        setPadding(padding, padding / 2, padding, padding / 2);
        iconView = new ImageView(context);
        int size = DisplayUtil.dp2px(context, 14);
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        descView = new TextView(context);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = padding;
        addView(descView, descParams);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTextSizeAndColor(int sizeDp, int color) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        titleView.setTextColor(color);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        descView.setTextColor(color);
    }

    // singleLine: title and description without the gap between them
    public void setTagInfo(Bitmap icon, String title, String desc, boolean singleLine) {
        iconView.setImageBitmap(icon);
        // A null icon hides the icon view, so the title starts at the row's edge rather than after
        // an empty 14 dp slot.
        iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty treats null and empty alike, so either hides the view; the gap set
        // next equals the left padding, 4 dp unless changed.
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        ((LayoutParams) descView.getLayoutParams()).leftMargin = singleLine ? 0 : getPaddingLeft();
    }
}
