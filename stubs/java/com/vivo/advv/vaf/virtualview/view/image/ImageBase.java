// Stand-in for the outside rendering framework's image node (com.vivo.advv.vaf.virtualview.view.image.ImageBase):
// shows its image in a plain ImageView; src is the template's image address.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageBase extends ViewBase {
    protected String mSrc;

    public ImageBase(VafContext context, String name) {
        super(context, name);
        if (context != null && context.getContext() != null) {
            mNativeView = new ImageView(context.getContext());
        }
    }

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        if (mNativeView != null) {
            ((ImageView) mNativeView).setImageBitmap(bitmap);
        }
    }

    // refresh: redraw now
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        if (mNativeView != null) {
            ((ImageView) mNativeView).setImageDrawable(drawable);
            if (refresh) {
                mNativeView.invalidate();
            }
        }
    }
}
