package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The action button of an app ad; its text follows the app's download and install.
 */
public class AdActionView extends TextView {

    public AdActionView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
