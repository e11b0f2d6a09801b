/*
 * Receives callbacks from the Vivo unified native express ad SDK for one ad request and passes
 * them to the request parameters and to the shared manager. When an ad is ready, its view is
 * wrapped in an AppStore with a media listener, a binder, a registrar and a dismisser, and its
 * size is stored in the manager. A request string setting then decides whether the view is
 * attached to the request or kept for splash use. Show, click, close and failure callbacks report
 * events; requests whose id is -1 report through the static report call keyed by token instead of
 * through the request instance.
 */
package app.ad.platform.vivo;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.floaticon.NativeExpressBinder;
import ads.floaticon.NativeExpressDismisser;
import ads.floaticon.NativeExpressRegistrar;
import app.image.loader.AdRequestParam;
import app.image.loader.AppContextHolder;
import app.ad.core.impl.util.AppStore;
import app.ad.core.stats.splash.SplashTracker;
import app.ad.util.common.base.AdSize;
import app.ad.util.common.base.Logger3;
import app.ad.util.common.display.DensityUtil;
import app.ad.util.runtime.env.AppEnvironment;
import app.res.strings.codec.impl.StringDecoder;
import app.res.strings.codec.impl.StringDecoder2;

public class NativeSplashAdListener implements UnifiedVivoNativeExpressAdListener{
        /**
         * Shared with other listeners of the same manager: this listener writes its id and size
         * maps, its splashView and its lastClickId, and reads its view map on click.
         */
        public final NativeExpressAdManager manager;
        public final AdRequestParam requestParam;
        public final AdSize adSize;
        /**
         * Only stores the three references; nothing happens until the SDK calls back.
         */
        public NativeSplashAdListener(NativeExpressAdManager manager, AdRequestParam requestParam, AdSize adSize) {
            this.manager = manager;
            this.requestParam = requestParam;
            this.adSize = adSize;
        }

        @Override
        public synchronized void onAdShow(VivoNativeExpressView view) {
            // Ignore repeated show callbacks for the same ad
            if (requestParam.getId()==manager.lastClickId){
                return;
            }
            // Recorded before reporting, so a second show with the same id returns at the guard
            // above. Because the field lives on the manager, two id -1 requests shown one after
            // another are also reported once.
            manager.lastClickId = requestParam.getId();
            Logger3.d(StringDecoder.decode(new byte[]{}, 188), StringDecoder2.decode(new byte[]{}, 207));
            // The session id goes into a static field, so it holds the session of the ad shown
            // most recently.
            SplashTracker.sessionId = requestParam.getSessionId();
            // For id -1 the event goes through the static report with the token instead of the
            // request's own notifyShow. Click, failure and ready use the same split.
            if (requestParam.getId() != -1) {
                requestParam.notifyShow();
            }else {
                AdRequestParam.report(StringDecoder.decode(new byte[]{}, 31), AdRequestParam.AdEvent.SHOW, requestParam.getToken());
            }
            // finishSplash runs on show unless the type equals either of two decoded values;
            // onAdClose calls it for a separate decoded type value.
            if(!TextUtils.equals(requestParam.getType(), StringDecoder.decode(new byte[]{}, 207))  && !TextUtils.equals(requestParam.getType(), StringDecoder.decode(new byte[]{}, 180))){
                requestParam.finishSplash();
            }
        }

        @Override
        public synchronized void onAdClick(VivoNativeExpressView view) {
            Logger3.d(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 233));
            // Shrink the close button and center it vertically
            if(TextUtils.equals(requestParam.getString(StringDecoder.decode(new byte[]{}, 29)), StringDecoder2.decode(new byte[]{}, 95))){
                // The view comes from the map filled in onAdReady. For id -1, onAdReady puts the
                // view in splashView instead, so this lookup does not find that view.
                VivoNativeExpressView vivoView = manager.mNativeViews.get(requestParam.getId());
                RelativeLayout closeLayout = manager.getCloseView(vivoView);
                if(closeLayout != null ){
                    ViewGroup.LayoutParams layoutParams= closeLayout.getLayoutParams();
                    // Only LinearLayout params are changed; any other parent layout leaves the
                    // button as it was. 20 dp is converted with the application density, for
                    // example to about 40 px at density 2.0, and used for both width and height.
                    if(layoutParams instanceof LinearLayout.LayoutParams){
                        ((LinearLayout.LayoutParams) layoutParams).height = ((LinearLayout.LayoutParams) layoutParams).width = DensityUtil.dip2px(AppEnvironment.getInstance().getApplication(), 20.0F);
                        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
                        ((LinearLayout.LayoutParams) layoutParams).rightMargin = 0;
                        Logger3.d(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 55));
                    }
                }
            }
            // Clicks use the same -1 split as show, but have no repeat guard, so each click
            // callback is recorded.
            if(requestParam.getId() != -1) {
                requestParam.recordClick();
            }else{
                AdRequestParam.report(StringDecoder2.decode(new byte[]{}, 3), AdRequestParam.AdEvent.CLICK, requestParam.getToken());
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            // A request string setting picks one of two ways to close: the splash id is dismissed
            // through the app context, or the manager closes the splash for this request.
            Logger3.d(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 205));
            if(!TextUtils.equals(requestParam.getString(StringDecoder.decode(new byte[]{}, 131)), StringDecoder2.decode(new byte[]{}, 180))){
                AppContextHolder.getContext().dismiss(requestParam.getSplashId());
            }else{
                manager.closeSplash(requestParam);
            }
            if(TextUtils.equals(requestParam.getType(),StringDecoder.decode(new byte[]{}, 230))){
                requestParam.finishSplash();
            }
            // Release and destroy run last, after the dismiss or close above has used the request.
            // The view is destroyed on every close, whichever path was taken.
            requestParam.release();
            view.destroy();
        }

        @Override
        public void onAdFailed(VivoAdError ae) {
            Logger3.d(StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 251)+ae.getCode()+StringDecoder2.decode(new byte[]{}, 152)+ae.getMsg());
            // With a real id the SDK code is passed as a string, for example a code of 5 becomes
            // "5". With id -1, two static reports, FAILED and ERROR, are sent for the same token.
            if(requestParam.getId() != -1){
                requestParam.reportFailure(StringDecoder.decode(new byte[]{}, 169),"", ae.getCode()+"", ae.getMsg());
            }else{
                AdRequestParam.report(StringDecoder.decode(new byte[]{}, 232), AdRequestParam.AdEvent.FAILED, requestParam.getToken());
                AdRequestParam.report(StringDecoder2.decode(new byte[]{}, 1), AdRequestParam.AdEvent.ERROR, requestParam.getToken());
            }
        }

        @Override
        public void onAdReady(VivoNativeExpressView view) {
            // markReady comes before the null check, so a ready callback with no view still marks
            // the request ready and then reports a failure.
            requestParam.markReady();
            if(view == null){
                requestParam.reportFailure(StringDecoder2.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 62), "","");
                return;
            }
            // The media listener below captures this store. Each video event goes to whatever
            // listener the store holds at that moment and is dropped when none is set.
            final AppStore appStore = new AppStore(AppContextHolder.getContext().getApplication(), requestParam);
            appStore.setTag(StringDecoder.decode(new byte[]{}, 49));

            appStore.bindView(view);
            view.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {
                    Logger3.e(StringDecoder2.decode(new byte[]{}, 94),StringDecoder.decode(new byte[]{}, 169));
                }

                @Override
                public void onVideoStart() {
                    Logger3.log(StringDecoder.decode(new byte[]{}, 51),StringDecoder.decode(new byte[]{}, 178));
                    if (appStore.getListener()!=null){
                        appStore.getListener().onVideoLoad();
                        appStore.getListener().onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoPause() {
                    Logger3.log(StringDecoder.decode(new byte[]{}, 108),StringDecoder2.decode(new byte[]{}, 96));
                    if (appStore.getListener()!=null){
                        appStore.getListener().onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoError(com.vivo.mobilead.unified.base.VivoAdError vivoAdError) {
                    Logger3.e(StringDecoder.decode(new byte[]{}, 65),StringDecoder.decode(new byte[]{}, 239)+vivoAdError.getCode()+ StringDecoder2.decode(new byte[]{}, 144)+vivoAdError.getMsg());
                    if (appStore.getListener()!=null){
                        appStore.getListener().onVideoError(vivoAdError.getCode(),vivoAdError.getMsg());
                    }
                }

                @Override
                public void onVideoCompletion() {
                    Logger3.e(StringDecoder.decode(new byte[]{}, 36),StringDecoder.decode(new byte[]{}, 253));
                    if (appStore.getListener()!=null){
                        appStore.getListener().onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlay() {
                    Logger3.log(StringDecoder.decode(new byte[]{}, 65),StringDecoder2.decode(new byte[]{}, 191));
                    if (appStore.getListener()!=null){
                        appStore.getListener().onVideoAdContinuePlay();
                    }
                }
            });
            // The dismisser, binder and registrar get this listener, and the latter two also get
            // the view. They are set before the store is attached or the splash is opened, so they
            // are in place when those calls run.
            requestParam.setDismisser(new NativeExpressDismisser(this));
            appStore.setBinder(new NativeExpressBinder(this,view));
            appStore.setRegistrar(new NativeExpressRegistrar(this,view));
            // The size is stored for any non-null ready view, id -1 included, even though the -1
            // splash path below keeps the view out of mNativeViews.
            manager.mSizes.put(requestParam.getId(), adSize);
            // If the decoded setting does not match, the store is attached to the request. If it
            // matches, the view is kept and the request is notified when it has a real id. For id
            // -1, the view becomes the manager's splashView and the splash opens at once with a
            // null second argument.
            if(!TextUtils.equals(requestParam.getString(StringDecoder.decode(new byte[]{}, 82)), StringDecoder2.decode(new byte[]{}, 201)) ) {
                Logger3.e(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 220)+requestParam.getId());
                manager.mNativeViews.put(requestParam.getId(), view);
                requestParam.attach(appStore);
            }else {
                Logger3.e(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 246) + requestParam.getId());
                if(requestParam.getId() != -1){
                    manager.mNativeViews.put(requestParam.getId(),view);
                    requestParam.notifyLoaded();
                }else{
                    // splashView is a single slot, so a later id -1 ready callback replaces the
                    // view stored by an earlier one.
                    manager.splashView = view;
                    AdRequestParam.report(StringDecoder.decode(new byte[]{}, 111), AdRequestParam.AdEvent.SPLASH_OPEN, requestParam.getToken());
                    manager.openSplash(requestParam,null);
                }
            }
        }
    }
