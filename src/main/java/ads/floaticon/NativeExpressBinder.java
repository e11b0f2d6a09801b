/*
 * Handles the bind callback for a native express ad. It records the supplied holder on the
 * listener's shared manager, then registers the held express view into the holder's group.
 * Registration is skipped when the manager's showAdId already equals this request's ad id, so that
 * field keeps the same ad from being registered twice.
 */
package ads.floaticon;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.platform.vivo.NativeSplashAdListener;
import app.image.loader.AdRequestParam;
import ads.core.unit.ads.AppContextHolder;

/**
 * NativeSplashAdListener 内部：BindListener 的实现。
 */
public class NativeExpressBinder implements AdRequestParam.BindListener {
    /**
     * 发生事件的包装。
     */
    public final NativeSplashAdListener listener;

    /**
     * 事件发生时携带的信息。
     */
    public final VivoNativeExpressView view;

    public NativeExpressBinder(NativeSplashAdListener nativeSplashAdListener,
        VivoNativeExpressView vivoNativeExpressView) {
        this.listener = nativeSplashAdListener;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onBind(AppContextHolder holder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The holder is stored before the duplicate check, so a repeated bind for the ad already
        // shown still updates the manager's binder.
        listener.manager.mViewBinder = holder;
        // 同一广告已在显示时不再注册
        if (listener.manager.showAdId == listener.requestParam.getAdId()) {
            return;
        }

        // Recording the id first means a later bind or register callback for this id returns at
        // the check above.
        listener.manager.showAdId = listener.requestParam.getAdId();
        // 向容器注册广告视图
        listener.manager.register(view, holder.getGroup(), listener.requestParam);
    }
}
