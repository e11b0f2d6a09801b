// Stand-in for the outside rendering framework's view manager (com.vivo.advv.vaf.framework.ViewManager): here only
// its unit conversion, a template "rp" being a dp.
package com.vivo.advv.vaf.framework;

import com.vivo.advv.Utils;

public class ViewManager {

    public int rp2px(double rp) {
        return Utils.dp2px(rp);
    }
}
