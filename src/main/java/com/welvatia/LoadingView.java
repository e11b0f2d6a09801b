/*
 * Draws a loading indicator as a RelativeLayout. It holds a pill-shaped background, two pulsing
 * copies behind it, a centred label and three bouncing dots. The first measure pass with exact
 * width and height derives the pill size and calls layoutAndAnimate. That call sizes the children
 * and starts infinitely repeating animator sets, which are kept in a list. Detaching from the
 * window cancels and clears that list.
 */
package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;
import com.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.core.base.text.codec.StringDecoder;
import app.core.base.text.codec.TextDecoder;
import app.ui.base.view.metrics.DisplayUtil;

public class LoadingView extends RelativeLayout {

    /**
     * Set only from EXACTLY measure specs, so they stay 0 until such a pass, which holds back
     * layout.
     */
    private int parentWidth, parentHight;
    /**
     * Latches after the first layout so repeated onMeasure calls build and start the animators
     * only once; it is never reset, even after detach clears the animators.
     */
    private boolean sized;
    private RoundedImageView backgroundCircle, pulseCircleA, pulseCircleB;
    private ImageView dotOne, dotTwo, dotThree;
    private List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Builds 40 evenly timed keyframes: 35 climb linearly to just under 29/30 of dy, then 5 small
     * steps end at dy. For example, dy=300 gives segment 10 and a rise step of about 8.29,
     * reaching about 281.7 at frame 34, then 292, 294, 296, 298 and 300.
     */
    private AnimatorSet createWaveAnimator(View view, long delay, int dy) {
        AnimatorSet animatorSet = new AnimatorSet(); // animators が並列動作するセット

        // dots animation with cycle 2s
        final float segment = (float) dy / 30f;
        final float riseStep = 29f * segment / 35f;
        final float[] offsets = new float[40];
        for (int i = 0; i < 35; i++) {
            offsets[i] = riseStep * i;
        }
        final float tailStep = segment / 5f;
        for (int i = 0; i < 5; i++) {
            offsets[i + 35] = dy - segment + tailStep * (1 + i);
        }

        ObjectAnimator offsetAnimator = ObjectAnimator.ofFloat(
                view,
                TextDecoder.decode(new byte[]{}, 92),
                offsets
        );

        // Also 40 values, so each lines up in time with an offset keyframe: it rises to 1 by index
        // 10, holds through 15, then falls by 1/24 per step to 0 at 39.
        float[] rampSet = new float[]{0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F,
                1.0F, 1.0F, 1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F,
                0.6666667F, 0.625F, 0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F,
                0.2916667F, 0.25F, 0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F};

        ObjectAnimator rampAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.decode(new byte[]{}, 60),
                rampSet);

        // Only the children repeat; the set's start delay applies once, so the stagger between
        // dots persists across every 2000 ms cycle.
        offsetAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rampAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(2000L);
        animatorSet.setStartDelay(delay);
        animatorSet.play(offsetAnimator).with(rampAnimator);

        return animatorSet;
    }

    /**
     * Child order is drawing order: the pulse circles are drawn beneath the background circle, and
     * the label and dots are drawn on top.
     */
    private void initViews() {
        pulseCircleA = new RoundedImageView(getContext());
        pulseCircleB = new RoundedImageView(getContext());
        backgroundCircle = new RoundedImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());


        this.addView(pulseCircleA);
        this.addView(pulseCircleB);
        this.addView(backgroundCircle);
        this.addView(label);
        this.addView(dotOne);
        this.addView(dotTwo);
        this.addView(dotThree);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.hjo);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(getContext(), 9.0F));

    }

    /**
     * Worked case: parentWidth 1000, rate 800 and height 200 give a 40 px dot with a right margin
     * of (1000-400)/2-50 = 250. The travel distance is then 250-100 minus 10dp in pixels.
     */
    private void addDot(ImageView targetDot, long delay, int rate, int height) {
        int offset = DisplayUtil.dpToPx(getContext(), 10.0F);
        int side = height / 5;
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(side, side);
        params.rightMargin = (parentWidth - rate / 2) / 2 - height / 4;
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        targetDot.setLayoutParams(params);
        animators.add(createWaveAnimator(targetDot, delay, params.rightMargin - (parentWidth - rate) / 2 - offset));
    }

    /**
     * Cancelling stops the infinite repeats; the list is cleared.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet animator : animators) {
                animator.cancel();
            }
            animators.clear();
        } catch (Exception e) {

        }
    }

    /**
     * The cast holds because addView on this RelativeLayout gave each child RelativeLayout params;
     * a radius of half the height rounds the ends fully.
     */
    private void layoutCircle(RoundedImageView circle, int rate, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circle.getLayoutParams();
        params.width = rate;
        params.height = height;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        circle.setLayoutParams(params);
        circle.setRadius(height / 2 );
    }

    /**
     * The second pulse starts 1000 ms in, half of the 2000 ms cycle, so the two pulses alternate;
     * the dots are staggered by 400 ms. All sets start together at the end.
     */
    private void layoutAndAnimate(int rate, int height) {
        layoutCircle(backgroundCircle, rate, height);

        layoutCircle(pulseCircleA, rate, height);
        animators.add(createPulseAnimator(pulseCircleA, 0L, rate, height));

        layoutCircle(pulseCircleB, rate, height);
        animators.add(createPulseAnimator(pulseCircleB, 1000L, rate, height));

        RelativeLayout.LayoutParams labelParam = (RelativeLayout.LayoutParams) label.getLayoutParams();
        labelParam.height = height;
        labelParam.width = rate;
        labelParam.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(labelParam);

        dotOne.setImageResource(R.drawable.ft8);
        dotTwo.setImageResource(R.drawable.ft8);
        dotThree.setImageResource(R.drawable.ft8);

        addDot(dotOne, 0L, rate, height);
        addDot(dotTwo, 400L, rate, height);
        addDot(dotThree, 800L, rate, height);

        for (AnimatorSet animator : animators) {
            animator.start();
        }
    }

    /**
     * The same pixel growth is applied to both axes. With parentHight 300, height 200 and rate
     * 800, grow is 66, so the ratios peak at about 1.08 wide and 1.33 high. The middle keyframe,
     * reached at half time, already covers 2/3 of the growth.
     */
    private AnimatorSet createPulseAnimator(RoundedImageView view, long delay, int rate, int height) {
        AnimatorSet animatorSet = new AnimatorSet(); // animators が並列動作するセット
        int grow = (parentHight - height) * 2 / 3;
        float maxRate = (rate + grow) * 1f / rate;
        float maxHeightRate = (height + grow) * 1f / height;

        ObjectAnimator widthRatioAnimator = ObjectAnimator.ofFloat(
                view,
                StringDecoder.decode(new byte[]{}, 48),
                1f, (maxRate - 1f) * 2f / 3f + 1f, maxRate);

        ObjectAnimator heightRatioAnimator = ObjectAnimator.ofFloat(
                view,
                StringDecoder.decode(new byte[]{}, 19),
                1f, (maxHeightRate - 1f) * 2f / 3f + 1f, maxHeightRate);
        ObjectAnimator decayAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.decode(new byte[]{}, 243),
                1f, 0.7f, 0f);

        widthRatioAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        heightRatioAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        decayAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(2000L);
        animatorSet.setStartDelay(delay);
        animatorSet.play(widthRatioAnimator).with(heightRatioAnimator).with(decayAnimator);

        return animatorSet;
    }

    /**
     * With wrap_content or other non-exact specs, the stored sizes stay 0 and no layout happens.
     * Worked case: 1000x300 gives contentHeight 200, and min(1000, 800) sets the width to 800.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMod = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMod = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMod == MeasureSpec.EXACTLY) {
            parentWidth = widthSize;
        }
        if (heightMod == MeasureSpec.EXACTLY) {
            parentHight = heightSize;
        }

        if (!sized && parentWidth > 0 && parentHight > 0) {
            sized = true;

            // set heights
            int contentHeight = parentHight * 2 / 3;
            int maxRate = (contentHeight * 5);
            int boarder = parentWidth * 4 / 5;
            int circleSize = Math.min(maxRate, boarder);
            layoutAndAnimate(circleSize, contentHeight);
        }
    }


    public void setBackgroundCircleColor(int colorLeft) {
        ColorDrawable drawable = new ColorDrawable(colorLeft);
        backgroundCircle.setImageDrawable(drawable);
    }

    private TextView label;
    /**
     * Callers set the text; colour, size and bold face are already applied in initViews.
     */
    public TextView getLabel(){
        return  label;
    }

    /**
     * One ColorDrawable instance is shared by both pulse circles.
     */
    public void setPulseColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        pulseCircleA.setImageDrawable(drawable);
        pulseCircleB.setImageDrawable(drawable);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so the child views exist before any setter is called.
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }
}
