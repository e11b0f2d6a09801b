// Stand-in for the outside rendering framework's text node (com.vivo.advv.vaf.virtualview.view.text.NativeText):
// shows its text in a plain TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    private String text;

    public NativeText(VafContext context, String name) {
        super(context, name);
        if (context != null && context.getContext() != null) {
            mNativeView = new TextView(context.getContext());
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (mNativeView != null) {
            ((TextView) mNativeView).setText(text);
        }
    }
}
