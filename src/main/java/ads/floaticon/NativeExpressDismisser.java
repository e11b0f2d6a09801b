/*
 * Handles dismissal of a native express ad. It destroys and forgets the express view cached under
 * the request's ad id and clears the manager's showing view. For full-size requests, it also
 * resets the layout of the container found by the request tag. All of this state lives in the
 * listener's manager, which the bind and register handlers also fill.
 */
package ads.floaticon;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.base.base.unit.unit.StringDecoder;
import ads.base.base.unit.unit.StringDecoder2;
import app.ad.platform.vivo.NativeSplashAdListener;
import app.pelrevo.LogHelper;
import ads.core.unit.base.AdDismissHelper;
import ads.core.unit.base.AdManager;

/**
 * NativeSplashAdListener 内部：DismissListener 的实现。
 * 关闭时销毁并移除广告视图，必要时调整容器大小。
 */
public class NativeExpressDismisser implements AdDismissHelper.DismissListener {
    /**
     * 发生事件的包装。
     */
    public final NativeSplashAdListener listener;

    public NativeExpressDismisser(NativeSplashAdListener nativeSplashAdListener) {
        this.listener = nativeSplashAdListener;
    }

    @Override
    public void onDismiss() {
        {
            // The view is looked up before removal so it can be destroyed first; when no view is
            // cached, that step is skipped.
            VivoNativeExpressView viewRemoved = listener.manager.mNativeViews.get(listener.requestParam.getAdId());
            if (viewRemoved != null) {
                viewRemoved.destroy();
            }
        }
        // This runs unconditionally, so the entry is dropped whether or not a view was found.
        listener.manager.mNativeViews.remove(listener.requestParam.getAdId());
        listener.manager.showingView = null;
        LogHelper.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 91));
        // 取得广告容器
        FrameLayout container = AdManager.getInstance().getContainer(listener.requestParam.getTag());
        if (container != null) {
            LogHelper.log(StringDecoder2.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 251) + listener.requestParam.getTag());
        }
        // Only full-size requests with an existing container are resized. Two specific tags get
        // content-wrapping height with the width left as is, while any other tag is stretched to
        // fill its parent in both directions.
        if (listener.requestParam.isFullSize() && container != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)(container.getLayoutParams());
            if (listener.requestParam.getTag().equals(StringDecoder.decode(new byte[]{}, 24)) || listener.requestParam.getTag().equals(StringDecoder.decode(new byte[]{}, 214))) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT; // 高度自适应
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            container.setLayoutParams(layoutParams);
        }
    }
}
