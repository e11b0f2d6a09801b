/*
 * A TextView that keeps a second target TextView in step with itself. It copies its text into the
 * target when measuring. It passes on its measure specs, bounds and layout params, and draws the
 * target underneath its own text.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class MirrorTextView extends TextView {
	
	public TextView target;
	
	@Override public void onDraw(Canvas canvas) {
		// The target is drawn first, so this view's own text is painted over it on the same
		// canvas.
		target.draw(canvas);
		super.onDraw(canvas);
	}
	
	@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		target.layout(l, t, r, b);
	}
	
	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		CharSequence text = target.getText();
		// Text is copied only when it differs, which avoids a repeated invalidate on every measure
		// pass.
		if (text == null || !text.equals(getText())) {
			target.setText(getText());
			postInvalidate();
		}
		target.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		target.setLayoutParams(params);
	}
	
	/**
	 * The target must be non-null, since every override dereferences it without a check.
	 */
	public MirrorTextView(Context context, TextView target) {
		super(context);
		this.target = target;
	}
}
