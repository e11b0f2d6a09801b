/*
 * Tracks ad data holders and native ad views in two sparse arrays keyed by request id, and builds
 * the right view for each ad request. dispatchNativeAd looks up the request's data holder and
 * picks a view from the request type, and for some types also from the open type and slot type. It
 * then posts show to the main thread after 200 ms. show stores the view under the request id and
 * sets a close callback that removes that id from both arrays. A separate field holds the splash
 * view from showNatSplash, which is replaced on each call and cleared by the close callback when
 * the request id is -1.
 */
package app.ads.nativead.render.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adhost.AdActivity;

import java.util.List;

import app.ads.common.core.util.Logger3;
import app.pelrevo.MainThread;
import app.ads.nativead.model.AdDataListener;
import app.ads.nativead.model.AdManager;
import app.ads.nativead.model.AdRequest;
import app.ads.nativead.render.AdDataHolder;
import app.ads.nativead.render.AdLoadListener;
import app.ads.nativead.render.base.BaseNativeView;
import app.ads.banner.OnCloseListener;
import ad.nativeview.AdRequest2;
import app.ads.nativead.render.views.CustomNativeView;
import app.ads.nativead.render.views.DefaultSlotView;
import app.ads.nativead.render.views.EmbeddedAdView;
import app.ads.nativead.render.views.FeedAdView;
import app.ads.nativead.render.views.GenericAdView;
import app.ads.nativead.render.views.MultiSlotView;
import ad.nativeview.NativeAdView;
import app.ads.nativead.render.views.PairedAdView;
import app.ads.nativead.render.views.SingleSlotView;
import ad.nativeview.SplashAdView;
import app.support.text.codec.impl.StringDecoder2;
import app.support.text.codec.impl.StringDecoder3;

public class StringDecoder {

    public String TAG = StringDecoder2.decode(new byte[]{},154);
    /**
     * Data holders keyed by request id; putNativeData keeps the first holder stored for an id and
     * ignores negative ids.
     */
    private SparseArray<AdDataHolder> nativeDataArray = new SparseArray();
    /**
     * Views keyed by request id; entries are added by show and removed by its close callback.
     */
    private SparseArray<BaseNativeView> nativeViewArray = new SparseArray();
    /**
     * Current splash view; showNatSplash destroys the previous one before storing a new one.
     */
    private SplashAdView nativeSplashView;

    /**
     * Builds a new view from the request's open type and slot type, using the given listener. It
     * returns null when the open type matches none of the six strings, when the open type leads to
     * the activity branch, and in the slot-27 case when neither paired nor generic applies.
     */
    private BaseNativeView getMsgViewByOpentype(Context context, AdRequest request, AdLoadListener listener) {
        String openType = request.getOpenType();
        int slotType = request.getSlotType();
        // Resolve the open type to an index: hash first, then exact match
        int openTypeIndex = -1;
        // The hash only narrows the candidates and equals confirms the match, so a string whose
        // hash collides but whose text differs keeps index -1.
        switch (openType.hashCode()) {
            case -1396342996:
                if (openType.equals(StringDecoder3.decode(new byte[]{},251))) {
                    openTypeIndex = 2;
                }
                break;
            case -985760068:
                if (openType.equals(StringDecoder2.decode(new byte[]{},196))) {
                    openTypeIndex = 3;
                }
                break;
            case -895866265:
                if (openType.equals(StringDecoder2.decode(new byte[]{},165))) {
                    openTypeIndex = 4;
                }
                break;
            case 108417:
                if (openType.equals(StringDecoder2.decode(new byte[]{},79))) {
                    openTypeIndex = 1;
                }
                break;
            case 3226745:
                if (openType.equals(StringDecoder3.decode(new byte[]{},163))) {
                    openTypeIndex = 0;
                }
                break;
            case 112202875:
                if (openType.equals(StringDecoder3.decode(new byte[]{},27))) {
                    openTypeIndex = 5;
                }
                break;
            default:
                break;
        }
        BaseNativeView view = null;
        switch (openTypeIndex) {
            case 0:
                view = new AdRequest2(context, listener);
                break;
            case 1:
                view = new NativeAdView(context, listener);
                break;
            case 2:
                // Slot 5 gives a single-slot view and slots 6 to 8 give a multi-slot view; for
                // example, slot 7 gives MultiSlotView, while slot 9 or 4 gives DefaultSlotView.
                view = slotType == 5 ? new SingleSlotView(context, listener) :
                        (slotType > 5 && slotType < 9 ?
                                new MultiSlotView(context, listener) : new DefaultSlotView(context, listener));
                break;
            case 3:
                if (slotType != 27) {
                    switch (slotType) {
                        case 16:
                        case 17:
                        case 18:
                            view = new FeedAdView(context, listener);
                            break;

                        default:
                            view = new GenericAdView(context, listener);
                            break;
                    }
                } else {
                    String desc = request.getDesc(StringDecoder2.decode(new byte[]{},124));
                    List<AdRequest> requests = AdManager.getInstance().getRequestList(desc);
                    // A paired view needs a non-empty desc and exactly two registered requests for
                    // it. With fewer than two requests a generic view is used. With three or more,
                    // or two but an empty desc, view stays null and the caller reports a failure.
                    if (!TextUtils.isEmpty(desc) && requests.size() == 2) {
                        view = new PairedAdView(context, desc);
                    } else if (requests != null && requests.size() < 2) {
                        view = new GenericAdView(context, listener);
                    }
                }
                break;
            case 4:
                view = new SplashAdView(context, listener);
                break;
            case 5:
                // This open type is shown in its own activity, so no view is returned
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra(StringDecoder2.decode(new byte[]{},242), request.getId());
                // FLAG_ACTIVITY_NEW_TASK is required because dispatchNativeAd passes the
                // Application context, and Android only allows starting an activity from a
                // non-activity context with this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        return view;
    }

    private BaseNativeView getMsgViewByOpentype(Context context, List<AdRequest> requests, List<AdLoadListener> listeners) {
        for (int i = 0; i < requests.size(); i++) {
            AdRequest request = requests.get(i);
            String openType = request.getOpenType();
            if (!openType.equals(StringDecoder2.decode(new byte[]{},37))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Registers the view, then hands it a listener through setBackgroundBitmap: the given one, or
     * AdManager's listener for the request when it is null. Because putBaseNativeView ignores
     * negative ids, a view for request -1 is never stored in the array.
     */
    private void show(final AdRequest request, final AdDataListener listener, final BaseNativeView view) {
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // Id -1 marks the splash path, where closing clears only nativeSplashView; any
                // other id drops both the view and the data entry.
                if (request.getId() != -1) {
                    removeBaseNativeView(request.getId());
                    removeNativeData(request.getId());
                    return;
                }
                nativeSplashView = null;
            }
        });
        putBaseNativeView(request.getId(), view);
        if (listener != null) {
            view.setBackgroundBitmap(listener);
        } else {
            view.setBackgroundBitmap(AdManager.getInstance().getLoadListener(request));
        }
    }

    /**
     * Merges the incoming request into the stored request with the same id, then destroys the view
     * registered under that id, if any. The method returns false on every path.
     */
    public boolean closeEmbeddedAd(AdRequest request) {
        AdRequest orignalRequest = AdManager.getInstance().findRequest(request.getId());
        if (orignalRequest != null) {
            orignalRequest.update(request);
            BaseNativeView nativeAdView = this.nativeViewArray.get(request.getId());
            if (nativeAdView != null) {
                nativeAdView.destroy();
            }
        }
        return false;
    }

    /**
     * Scans the data holders in index order and closes only the first one whose placement id
     * equals mid and that has a registered view. If any step throws, for example on a holder with
     * no request, the error is logged and the scan ends.
     */
    public void closeNativeAD(String mid) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                AdRequest request = this.nativeDataArray.valueAt(i).getAdRequest();
                Logger3.d(StringDecoder3.decode(new byte[]{},141), StringDecoder3.decode(new byte[]{},107) + request.getPlacementId());
                // TextUtils.equals counts two null strings as equal, so a null mid matches a
                // holder with a null placement id.
                if (TextUtils.equals(request.getPlacementId(), mid) && this.nativeViewArray.get(request.getId()) != null) {
                    Logger3.i(StringDecoder2.decode(new byte[]{},183), StringDecoder3.decode(new byte[]{},217) + request.getId());
                    closeNativeAdById(request.getId());
                    return;
                }
                i++;
            } catch (Exception ex) {
                Logger3.e(StringDecoder3.decode(new byte[]{},43), StringDecoder3.decode(new byte[]{},174), ex);
                return;
            }
        }
    }

    /**
     * Only destroys the view; it does not remove the id from either array.
     */
    public void closeNativeAdById(int request_id) {
        BaseNativeView nview = getBaseNativeViewById(request_id);
        if (nview != null) {
            nview.destroy();
        }
    }

    /**
     * Returns false when there is no holder, the type is unknown, or no view could be built. In
     * the last two cases the data entry for the id is also removed. Returns true once show has
     * been posted, or in the case-2 exception below.
     */
    public boolean dispatchNativeAd(final AdRequest request, final AdDataListener dataListener) {
        Logger3.log(this.TAG, StringDecoder3.decode(new byte[]{},63) + request.getId());
        BaseNativeView nativeAdView;
        String redirectMode = request.getType();
        AdDataHolder adDataHolder = AdManager.getInstance().findAdHolder(request);
        Application application = AdManager.getInstance().getApplication();
        // The cast comes before the null check, which is fine for null, but a non-null holder must
        // implement AdLoadListener or the cast throws.
        AdLoadListener listener = (AdLoadListener) adDataHolder;
        String error = request.getExtra();
        if (adDataHolder == null) {
            Logger3.log(this.TAG, StringDecoder3.decode(new byte[]{},51));
            return false;
        }
        // Resolve the ad type to an index: hash first, then exact match
        int typeIndex = -1;
        switch (redirectMode.hashCode()) {
            case -1643404568:
                if (redirectMode.equals(StringDecoder3.decode(new byte[]{},60))) {
                    typeIndex = 1;
                }
                break;
            case 108417:
                if (redirectMode.equals(StringDecoder2.decode(new byte[]{},87))) {
                    typeIndex = 2;
                }
                break;
            case 115328330:
                if (redirectMode.equals(StringDecoder3.decode(new byte[]{},121))) {
                    typeIndex = 0;
                }
                break;
            default:
                break;
        }
        switch (typeIndex) {
            case 0:
                // An open type other than the given string gets a CustomNativeView, and two params
                // are put on the request around its construction. A matching open type goes
                // through getMsgViewByOpentype instead.
                if (!request.getOpenType().equals(StringDecoder2.decode(new byte[]{},37))) {
                    request.putParam(StringDecoder3.decode(new byte[]{},78), request.getDesc(StringDecoder3.decode(new byte[]{},182)));
                    nativeAdView = new CustomNativeView(application, listener);
                    request.putParam(StringDecoder2.decode(new byte[]{},178), StringDecoder3.decode(new byte[]{},102));
                } else {
                    nativeAdView = getMsgViewByOpentype(application, request, listener);
                }
                break;
            case 1:
                nativeAdView = new SplashAdView(application, listener);
                break;
            case 2:
                nativeAdView = getMsgViewByOpentype(application, request, listener);
                // A null view counts as success only for this open type. It returns true without
                // scheduling show, and the data entry is kept.
                if (nativeAdView == null && StringDecoder2.decode(new byte[]{},118).equals(request.getOpenType())) {
                    return true;
                }
                break;
            default:
                // Unknown types record an error that includes the request's extra, and the data
                // for the id is dropped.
                request.setError(StringDecoder3.decode(new byte[]{},110), StringDecoder3.decode(new byte[]{},9) + error);
                Logger3.log(this.TAG, StringDecoder2.decode(new byte[]{},89) + error);
                removeNativeData(request.getId());
                return false;
        }
        if (nativeAdView == null) {
            request.setError(StringDecoder2.decode(new byte[]{},182), StringDecoder3.decode(new byte[]{},123));
            Logger3.log(this.TAG, StringDecoder2.decode(new byte[]{},138));
            removeNativeData(request.getId());
            return false;
        }
        final BaseNativeView finalNativeAdView = nativeAdView;
        // Because show runs 200 ms later, this method returns true before the view is registered.
        // getBaseNativeViewById for this id returns null until the runnable has run.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(request, dataListener, finalNativeAdView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event type 1 is handled, and it forwards a click to the view. Other types, and the data
     * argument, are ignored.
     */
    public void eventCallBack(int requestId, int type, Object data) {
        BaseNativeView view = this.nativeViewArray.get(requestId);
        switch (type) {
            case 1:
                view.onClick();
                break;
        }
    }

    public BaseNativeView getBaseNativeViewById(int mid) {
        // Negative ids return null without a lookup; a missing key also yields null from
        // SparseArray.get.
        if (mid >= 0) {
            return this.nativeViewArray.get(mid);
        }
        return null;
    }

    public Object getNativeDataById(int mid) {
        if (mid >= 0) {
            return this.nativeDataArray.get(mid);
        }
        return null;
    }

    /**
     * Unlike dispatchNativeAd, this shows the embedded view right away on the calling thread. Any
     * Throwable, including a holder that is not an AdLoadListener, makes it return false.
     */
    public boolean openEmbeddedAd(AdDataHolder adDataHolder, AdDataListener listener) {
        try {
            AdRequest adRequest = adDataHolder.getAdRequest();
            show(adRequest, listener, new EmbeddedAdView(AdManager.getInstance().getApplication(), (AdLoadListener) adDataHolder));
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    public void putBaseNativeView(int mid, BaseNativeView v) {
        if (mid >= 0) {
            this.nativeViewArray.put(mid, v);
        }
    }

    public void putNativeData(int mid, Object data) {
        // The first holder for an id wins, so a second put with the same id is a no-op. data must
        // be an AdDataHolder or the cast throws.
        if (mid >= 0 && this.nativeDataArray.get(mid) == null) {
            this.nativeDataArray.put(mid, (AdDataHolder) data);
        }
    }

    public void removeBaseNativeView(int mid) {
        if (mid >= 0) {
            this.nativeViewArray.remove(mid);
        }
    }

    /**
     * Unlike the other helpers, there is no negative-id check here; an id with no entry is only
     * logged.
     */
    public void removeNativeData(int mid) {
        Logger3.d(this.TAG, StringDecoder2.decode(new byte[]{},249));
        if (this.nativeDataArray.get(mid) != null) {
            Logger3.d(this.TAG, StringDecoder2.decode(new byte[]{},201) + mid + StringDecoder2.decode(new byte[]{},38) + this.nativeDataArray.size());
            this.nativeDataArray.remove(mid);
            Logger3.d(this.TAG, StringDecoder3.decode(new byte[]{},7) + this.nativeDataArray.size());
            return;
        }
        Logger3.d(this.TAG, StringDecoder3.decode(new byte[]{},72) + mid);
    }

    public void showNatSplash(AdDataHolder adDataHolder) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.destroy();
        }
        AdRequest request = adDataHolder.getAdRequest();
        // The new splash view takes the holder as its listener, so the holder must implement
        // AdLoadListener. show then runs immediately on the calling thread.
        this.nativeSplashView = new SplashAdView(AdManager.getInstance().getApplication(), (AdLoadListener) adDataHolder);
        show(request, AdManager.getInstance().getLoadListener(request), this.nativeSplashView);
    }
}
