// Stand-in for the outside rendering framework's line node (com.vivo.advv.vaf.virtualview.view.line.NativeLine):
// a plain View.
package com.vivo.advv.vaf.virtualview.view.line;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {

    public NativeLine(VafContext context, String name) {
        super(context, name);
        if (context != null && context.getContext() != null) {
            mNativeView = new View(context.getContext());
        }
    }
}
