/*
 * Builds a fixed set of ad views once (a white backdrop, an H5 ad view, a tag view and a close
 * button) and adds or removes them as children of a RelativeLayout that the caller owns. The
 * constructor creates and styles all four views, so later methods can rely on them existing.
 * loadAd binds ad data to the H5 view, and attachViews then adds the views in stacking order and
 * starts the H5 load when that view joins the parent. pause, resume, setFromType and destroy pass
 * straight through to the H5 view, while setTagContent and setCloseListener fill in the tag and
 * the close button.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DisplayUtil;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

/**
 * H5广告覆层管理组件
 * <p>
 * 统一管理H5广告的UI元素，包括：
 * - H5广告视图（H5AdView）和背景视图
 * - 标签视图（TagView）和关闭按钮
 * <p>
 * 关闭按钮的右边距随屏幕方向调整。
 * 通过[attachViews]和[detachViews]方法实现动态添加/移除覆层。
 */
public class H5OverlayLayer {

    /**
     * 白色背景视图
     */
    private View background;

    /**
     * H5广告视图，显示实际的HTML5广告内容
     */
    private H5AdView h5View;

    /**
     * 标签视图，显示广告标签信息（图标、标题、描述）
     */
    private com.vivo.ad.view.TagView tagView;

    /**
     * 关闭按钮，允许用户关闭广告
     */
    private TextView closeButton;

    /**
     * 关闭按钮文本
     */
    private String closeLabel = u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 132);

    /**
     * All views are built here, so every field is non-null after construction; no shown method
     * sets them back to null.
     */
    public H5OverlayLayer(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // The backdrop fills the parent and is added before the H5 view, so it shows wherever the
        // H5 content leaves gaps.
        RelativeLayout.LayoutParams match = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(match);

        RelativeLayout.LayoutParams match1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        h5View = new H5AdView(context);
        h5View.setLayoutParams(match1);

        closeButton = new TextView(context);
        GradientDrawable closeBg = new GradientDrawable();
        closeBg.setShape(GradientDrawable.RECTANGLE);
        closeBg.setColor(Color.parseColor(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 127)));
        closeBg.setStroke(1, Color.parseColor(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 77)));
        closeBg.setCornerRadius(DisplayUtil.dp2px(context, 12.67f));
        closeButton.setText(closeLabel);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 202)));
        closeButton.setBackground(closeBg);
        // The close button is a fixed 54.67 × 25.33 dp pill pinned to the parent's top-right
        // corner.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
            DisplayUtil.dp2px(context, 54.67f),
            DisplayUtil.dp2px(context, 25.33f)
        );
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin is chosen once, at construction: 20 dp when getOrientation returns 1,
        // otherwise 24.66 dp. A later orientation change does not update it.
        if (DisplayUtil.getOrientation(context) == 1) {
            closeParams.rightMargin = DisplayUtil.dp2px(context, 20f);
        } else {
            closeParams.rightMargin = DisplayUtil.dp2px(context, 24.66f);
        }
        closeParams.topMargin = DisplayUtil.dip2px(context, 19.33f);
        closeButton.setLayoutParams(closeParams);

        tagView = new com.vivo.ad.view.TagView(context);
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setShape(GradientDrawable.RECTANGLE);
        tagBg.setColor(Color.parseColor(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 100)));
        tagBg.setStroke(1, Color.parseColor(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 157)));
        tagBg.setCornerRadius(DisplayUtil.dp2px(context, 3f));
        tagView.setTagBackground(tagBg);
        tagView.setTextSizeAndColor(10, Color.WHITE);

        // The tag wraps its content and is pinned top-left with a 20 dp left margin and a 25 dp
        // top margin, on the opposite side from the close button.
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DisplayUtil.dip2px(context, 20f);
        tagParams.topMargin = DisplayUtil.dip2px(context, 25f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * Returns false for a null parent. Otherwise it returns true only when the H5 view is a direct
     * child of this parent, since indexOfChild returns -1 for anything else.
     */
    public boolean isH5ViewAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        return h5View != null && parent.indexOfChild(h5View) >= 0;
    }

    public void pause() {
        if (h5View != null) {
            h5View.pause();
        }
    }

    public void resume() {
        if (h5View != null) {
            h5View.resume();
        }
    }

    /**
     * Only binds data and sets the smart-H5 flag; width and height are passed through unchanged.
     * Loading does not start until attachViews adds the H5 view.
     */
    public void loadAd(AdItem adItem, String deeplinkUrl, BackUrlInfo info, int width, int height) {
        h5View.setSmartH5(true);
        h5View.bindAd(adItem, deeplinkUrl, info, width, height);
    }

    public void setFromType(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * The insertion order stacks the backdrop lowest, then the H5 view, the tag and the close
     * button. Each add is guarded by indexOfChild, so repeated calls never add a view twice.
     */
    public void attachViews(RelativeLayout parent, boolean hasTagInfo) {
        if (parent == null) {
            return;
        }
        if (parent.indexOfChild(background) < 0) {
            parent.addView(background);
        }
        if (parent.indexOfChild(h5View) < 0) {
            parent.addView(h5View);
            // 视图首次添加后才开始加载内容
            h5View.setPreloadFlag(0);
            h5View.startLoad();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        // Close button presence follows hasTagInfo. It is added when the flag is true and removed
        // if present when it is false, so a second call with the other value toggles it.
        if (hasTagInfo) {
            if (parent.indexOfChild(closeButton) < 0) {
                parent.addView(closeButton);
            }
        } else if (parent.indexOfChild(closeButton) >= 0) {
            parent.removeView(closeButton);
        }
    }

    /**
     * removeView ignores views that are not children, so this may run after a partial attach.
     * After a detach, the next attachViews re-adds the H5 view and calls startLoad again.
     */
    public void detachViews(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(background);
        parent.removeView(h5View);
        parent.removeView(tagView);
        parent.removeView(closeButton);
    }

    public void setCallback(WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    public void setTagContent(String url, String title, String desc) {
        if (tagView != null) {
            // The icon bitmap is read from MultiLevelCache by url; title and desc are passed as
            // given.
            tagView.setTagInfo(MultiLevelCache.getInstance().getBitmap(url), title, desc, false);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Only tears down the H5 view; it removes no view from its parent.
     */
    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
