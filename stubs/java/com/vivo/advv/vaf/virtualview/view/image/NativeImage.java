// Stand-in for the outside rendering framework's image node (com.vivo.advv.vaf.virtualview.view.image.NativeImage).
package com.vivo.advv.vaf.virtualview.view.image;

import com.vivo.advv.vaf.framework.VafContext;

public class NativeImage extends ImageBase {

    public NativeImage(VafContext context, String name) {
        super(context, name);
    }
}
