/*
 * Handles the register callback for a native express ad by passing the held express view and the
 * given group to the shared manager. The call is skipped when the manager's showAdId already
 * equals this request's ad id. Unlike the bind handler, it stores no binder on the manager.
 */
package ads.floaticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.platform.vivo.NativeSplashAdListener;
import app.image.loader.AdRequestParam;

/**
 * NativeSplashAdListener 内部：RegisterListener 的实现。
 */
public class NativeExpressRegistrar implements AdRequestParam.RegisterListener {
    /**
     * 发生事件的包装。
     */
    public final NativeSplashAdListener listener;

    /**
     * 事件发生时携带的信息。
     */
    public final VivoNativeExpressView view;

    public NativeExpressRegistrar(NativeSplashAdListener nativeSplashAdListener,
        VivoNativeExpressView vivoNativeExpressView) {
        this.listener = nativeSplashAdListener;
        this.view = vivoNativeExpressView;
    }

    @Override
    public void onRegister(ViewGroup group, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // 同一广告已在显示时不再注册
        if (listener.manager.showAdId == listener.requestParam.getAdId()) {
            return;
        }
        // The id is recorded before registering, so repeated register callbacks for the same id
        // stop at the check above.
        listener.manager.showAdId = listener.requestParam.getAdId();
        // 向容器注册广告视图
        listener.manager.register(view, group, listener.requestParam);
    }
}
