// Stand-in for the outside rendering framework's node (com.vivo.advv.vaf.virtualview.core.ViewBase): a named node of
// a template with children, an action, and a plain Android view where it shows. Visibility: 0 invisible, 1 visible,
// 2 gone.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    protected final VafContext mContext;
    protected final String mName;
    protected View mNativeView;
    protected int mVisibility = 1;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected boolean mClickable;
    protected boolean mClick2;
    private final List<ViewBase> children = new ArrayList<ViewBase>();
    private ViewBase parent;

    public ViewBase(VafContext context, String name) {
        this.mContext = context;
        this.mName = name;
    }

    public void addChild(ViewBase child) {
        child.parent = this;
        children.add(child);
    }

    // depth first, this node included
    public ViewBase findViewBaseByName(String name) {
        if (mName != null && mName.equals(name)) {
            return this;
        }
        for (ViewBase child : children) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (mNativeView != null) {
            mNativeView.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    // visible only when this node and every parent are
    public int decideFinalVisibility() {
        if (mVisibility != 1 || parent == null) {
            return mVisibility;
        }
        return parent.decideFinalVisibility();
    }

    public View getNativeView() {
        return mNativeView;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public void setAction(String action, String actionParam) {
        mAction = action;
        mActionParam = actionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }

    public void setShaderPaint(Paint paint) {
        if (mNativeView != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            mNativeView.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (mNativeView != null) {
            mNativeView.setBackground(new BitmapDrawable(mNativeView.getResources(), bitmap));
        }
    }
}
