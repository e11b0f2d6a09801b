// Stand-in for the outside ad SDK's native express ad view: a plain placeholder showing the ad logo, loaded through
// the SDK's image layer. Rendering succeeds at once; a tap is a click; being shown is the exposure.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.AdImageLoader;

public class NativeExpressADView extends FrameLayout {

    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public void render() {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize != null && adSize.getWidth() > 0 ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : (int) (100 * density);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setBackgroundColor(Color.LTGRAY);
        ImageView logo = new ImageView(getContext());
        addView(logo, new LayoutParams((int) (24 * density), (int) (24 * density)));
        AdImageLoader.showLogo(logo);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(NativeExpressADView.this);
            }
        });
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
    }
}
