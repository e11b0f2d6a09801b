/*
 * A TextView that shrinks its text size to fit the width left after padding, bounded by a minimum
 * and maximum size. onMeasure records the usable width. onDraw measures the current text against
 * it, scales the size proportionally, clamps it, and applies it in pixels before drawing. The size
 * limits come from dp defaults, which XML attributes can override.
 */
package autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.lib.base.util.display.DensityUtil;
import app.pelrevo.LogHelper;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    public float minTextSize = 4;
    public float maxTextSize = 10f;
    public float sidePadding = 6f;
    /**
     * Zero until the first onMeasure. Before that, any non-empty text is scaled to zero and then
     * raised to the minimum.
     */
    public int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The field initialisers are always replaced here by pixel values from dp. Styled attributes
     * then override them, mapping index 2 to minimum, 1 to maximum and 0 to padding.
     */
    public final void init(Context context, AttributeSet attrs) {
        minTextSize = DensityUtil.dpToPx(context, 8f);

        maxTextSize = DensityUtil.dpToPx(context, 14.0f);

        sidePadding = DensityUtil.dpToPx(context, 6f);


        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(
                    attrs,
                    new int[]{R.attr.b81, R.attr.bzw, R.attr.zym});
            minTextSize = ta.getDimension(2, minTextSize);
            maxTextSize = ta.getDimension(1, maxTextSize);
            sidePadding = ta.getDimension(0, sidePadding);
            ta.recycle();
        }
    }

    public void setHorizontalPadding(float sidePadding) {
        this.sidePadding = sidePadding;
    }

    public void setMinTextSize(float min) {
        this.minTextSize = min;
    }

    public void setMaxTextSize(float max) {
        this.maxTextSize = max;
    }

    /**
     * Rounds each character's width up before summing, so the total can exceed the true width. For
     * example, widths 3.2 and 4.1 give 4 + 5 = 9. Null or empty text gives 0.
     */
    public int measureTextWidth(Paint paint, String text) {
        int w = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                w += (int) Math.ceil(widths[j]);
            }
        }

        return w;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();

        float textWidth = measureTextWidth(this.getPaint(), this.getText().toString());

        // Scale the text down to fit the available width, then clamp it to the min/max sizes.
        if (textWidth > availableWidth) {
            // Keeps the same width-to-size ratio. For example, 200px of text at size 20 with 150px
            // available gives 150 / (200 / 20) = 15.
            textSize = availableWidth / (textWidth / textSize);
        }

        // The minimum is applied before the maximum, so if the minimum exceeds the maximum, the
        // maximum wins.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }

        if (textSize > this.maxTextSize){
            textSize = this.maxTextSize;
        }

        LogHelper.log(StringDecoder.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 218) + textSize);
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 232) + this.maxTextSize);


        // The size is set before super.onDraw so this frame is drawn at the new size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        // sidePadding is subtracted once from the spec size, not once per side, and the cast
        // truncates the result. For example, 300 - 6.5 gives 293.
        availableWidth = (int) (widthMeasure - sidePadding);
    }
}
