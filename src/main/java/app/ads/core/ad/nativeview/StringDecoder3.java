/*
 * Builds a small view tree of a plain colored view, a text view and a content frame inside a root
 * frame, then sizes and places them from a JSON response. rebuildViews creates the views, gives
 * them ids and stores a binder built on the root frame in the inherited params field. isReady
 * reads the response, colors and positions the three views, attaches the button row to the content
 * frame and registers the views in childViews. isReady dereferences the fields that rebuildViews
 * creates, so rebuildViews must run first.
 */
package app.ads.core.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.ad.AdCallback;
import app.ads.core.ad.AdFactory;
import app.ads.banner.BannerView;
import app.pelrevo.LogHelper;
import app.util.util.crypto.crypto.StringDecoder;
import app.util.util.crypto.crypto.StringDecoder2;

/**
 * A banner whose three child rectangles are laid out from server data instead of fixed XML.
 */
public class StringDecoder3 extends BannerView {

    /**
     * All five view fields are null until rebuildViews assigns them.
     */
    public View primaryView;
    public TextView textView;

    public LinearLayout buttonRow;
    public FrameLayout contentFrame;
    public FrameLayout rootFrame;

    /**
     * Only forwards to the parent constructor and logs the listener.
     */
    public StringDecoder3(Context context, AdCallback listener) {
        super(context, listener);
        LogHelper.log(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 172) + listener);
    }

    @Override
    public boolean isReady() {
        // Always returns true unless a runtime exception escapes; a JSONException only skips the
        // layout block, and the button row and childViews steps after the catch still run.
        try {
            String refactoring = host.fetchResponse(StringDecoder.decode(new byte[]{}, 180));
            JSONObject data = new JSONObject(refactoring);

            LogHelper.log(StringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 161) + refactoring);
            JSONObject jSizeObj = data.optJSONObject(StringDecoder2.decode(new byte[]{}, 110));
            JSONArray jArray = data.optJSONArray(StringDecoder2.decode(new byte[]{}, 103));
            // Layout is applied only when the array has at least one element and the size object
            // exists; otherwise the views keep the wrap-content setup from rebuildViews.
            if (jArray != null && jArray.length() > 0 && jSizeObj != null) {
                // The first array element describes primaryView; an optional second element
                // describes textView.
                JSONObject jCObj = jArray.optJSONObject(0);
                JSONObject jTObj = null;
                if (jArray.length() > 1) {
                    jTObj = jArray.optJSONObject(1);
                    if (jTObj != null) {
                        String tvColor = jTObj.optString(StringDecoder.decode(new byte[]{}, 127));
                        // A color is applied only when the string is non-empty and contains the
                        // decoded marker; textView otherwise stays transparent.
                        if (!TextUtils.isEmpty(tvColor) && tvColor.contains(StringDecoder.decode(new byte[]{}, 74))) {
                            textView.setBackgroundColor(Color.parseColor(tvColor));
                        }
                    }
                }
                String cColor = jCObj.optString(StringDecoder2.decode(new byte[]{}, 13));
                if (!TextUtils.isEmpty(cColor) && cColor.contains(StringDecoder.decode(new byte[]{}, 198))) {
                    primaryView.setBackgroundColor(Color.parseColor(cColor));
                }

                // optInt yields 0 for a missing key, so absent fields collapse toward a zero-size
                // rectangle at the origin.
                int cLeft = jCObj.optInt(StringDecoder.decode(new byte[]{}, 254));
                int cTop = jCObj.optInt(StringDecoder2.decode(new byte[]{}, 86));
                int cWidth = jCObj.optInt(StringDecoder2.decode(new byte[]{}, 100));
                int cHeight = jCObj.optInt(StringDecoder.decode(new byte[]{}, 107));
                int cRight = cLeft + cWidth;
                int cBottom = cTop + cHeight;

                int tLeft = 0, tTop = 0, tWidth = 0, tHeight = 0, tRight = 0, tBottom = 0;

                if (jTObj != null) {
                    tLeft = jTObj.optInt(StringDecoder.decode(new byte[]{}, 13));
                    tTop = jTObj.optInt(StringDecoder.decode(new byte[]{}, 46));
                    tWidth = jTObj.optInt(StringDecoder2.decode(new byte[]{}, 255));
                    tHeight = jTObj.optInt(StringDecoder.decode(new byte[]{}, 190));
                    tRight = tLeft + tWidth;
                    tBottom = tTop + tHeight;
                } else {
                    // With no second element, textView takes exactly the same rectangle as
                    // primaryView.
                    tLeft = cLeft;
                    tTop = cTop;
                    tWidth = cWidth;
                    tHeight = cHeight;
                    tRight = cRight;
                    tBottom = cBottom;
                }

                // The size object gives the rectangle of contentFrame.
                int frameLeft = jSizeObj.optInt(StringDecoder2.decode(new byte[]{}, 27));
                int frameTop = jSizeObj.optInt(StringDecoder.decode(new byte[]{}, 81));
                int frameWidth = jSizeObj.optInt(StringDecoder.decode(new byte[]{}, 229));
                int frameHeight = jSizeObj.optInt(StringDecoder.decode(new byte[]{}, 23));

                // The bounding box of all three rectangles becomes this view's size and position
                int minLeft = Math.min(Math.min(cLeft, tLeft), frameLeft);
                int minTop = Math.min(Math.min(cTop, tTop), frameTop);
                int totalRight = Math.max(Math.max(cRight, tRight), frameLeft + frameWidth);
                int totalBottom = Math.max(Math.max(cBottom, tBottom), frameTop + frameHeight);
                // Example: primary and text at left 10, top 20, 100x50, frame at left 0, top 30,
                // 200x40 gives minLeft 0, minTop 20, right max(110, 200) = 200, bottom max(70, 70)
                // = 70, so the container is 200x50.
                int containerWidth = totalRight - minLeft;
                int containerHeight = totalBottom - minTop;


                // The whole view is moved to the shared top-left corner through margins, so
                // children can use offsets relative to it.
                FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                pParams.topMargin = minTop;
                pParams.leftMargin = minLeft;
                this.setLayoutParams(pParams);

                FrameLayout.LayoutParams primaryParams = new FrameLayout.LayoutParams(cWidth, cHeight);
                // Offsets are taken from that corner; in the example primaryView gets left 10, top
                // 0 and contentFrame gets left 0, top 10.
                primaryParams.topMargin = cTop - minTop;
                primaryParams.leftMargin = cLeft - minLeft;

                primaryView.setLayoutParams(primaryParams);

                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(tWidth, tHeight);
                textParams.topMargin = tTop - minTop;
                textParams.leftMargin = tLeft - minLeft;
                textView.setLayoutParams(textParams);

                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
                frameParams.topMargin = frameTop - minTop;
                frameParams.leftMargin = frameLeft - minLeft;
                contentFrame.setLayoutParams(frameParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // buttonRow can have only one parent, so this step may run only once per rebuildViews.
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom-right gravity pins the row to that corner of contentFrame whatever its size.
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT; // 放在 contentFrame 右下角
        contentFrame.addView(buttonRow, rowParams);

        addExtras(buttonRow);

        // The three views are added in a fixed order: primary view, content frame, text view.
        childViews.add(primaryView);
        childViews.add(contentFrame);
        childViews.add(textView);

        return true;
    }

    @Override
    public String getTitle() {
        return StringDecoder2.decode(new byte[]{}, 97);
    }

    /**
     * Each call replaces every view reference with fresh views, so earlier layout results are
     * lost.
     */
    @Override
    public void rebuildViews() {
        contentFrame = new FrameLayout(this.getContext());
        primaryView = new View(this.getContext());
        textView = new TextView(this.getContext());

        rootFrame = new FrameLayout(this.getContext());

        buttonRow = new LinearLayout(this.getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL); // 横向排版

        // contentFrame is added first, so primaryView and textView are drawn above it.
        rootFrame.addView(contentFrame);
        rootFrame.addView(primaryView);
        rootFrame.addView(textView);

        // 将 rootFrame 直接加入 View
        this.addView(rootFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // These ids let the binder find the views inside rootFrame by id instead of by reference.
        contentFrame.setId(R.id.jyg);
        primaryView.setId(R.id.ixi);
        textView.setId(R.id.ql_);

        primaryView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);

        buttonRow.setId(R.id.bfi);

        // The binder receives rootFrame plus the text, container and row ids; primaryView's id is
        // not passed to it.
        AdFactory.AdLoadListener binder = new AdFactory.AdLoadListener(rootFrame);
        binder.setTextViewId(R.id.ql_);
        binder.setContainerId(R.id.jyg);
        binder.setRowId(R.id.bfi);
        params = binder;
    }

    @Override
    public void addChildView(View childView) {
        // The child fills contentFrame, so its size follows the frame rectangle set in isReady.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        contentFrame.addView(childView, params);
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
        // Each snapshot adds another ImageView on top of earlier children; FIT_CENTER scales the
        // bitmap to fit while keeping its aspect ratio.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.g7d);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        contentFrame.addView(imageView, params);
    }
}
