package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A rendered template: its view and the rendering context it was made in; released with the screen that shows it.
 */
public class TemplateModel {
    private View view;
    private VafContext vafContext;

    public TemplateModel(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void release() {
        view = null;
        vafContext = null;
    }
}
