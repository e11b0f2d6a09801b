/*
 * Manages vivo float icon ads for requests keyed by their id. loadIconAD creates an ad, stores it
 * in iconAdArray and starts loading, and the SDK listener forwards ready, show, click, close and
 * failure events to that request's callbacks. openIconAd reads size and margin parameters and
 * shows the stored ad in the listener's activity. Once an ad reports ready, later load requests
 * are parked in tADParam until closeIconAd destroys the ad and replays the parked request. The
 * openADed flag lets a failure be reported as a failed show rather than a failed load.
 */
package ads.floaticon;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.model.model.core.core.StringDecoder;
import app.model.model.core.core.StringDecoder2;
import app.ad.model.model.core.AppContextHolder;
import app.ad.core.model.AdLoadListener;
import app.image.loader.AdRequestParam;
import app.pelrevo.LogHelper;

public class FloatIconAdHelper {
    private static final String TAG;

    static {
        TAG = null;
    }

    /**
     * Set just before showAd and cleared on close or failure; while true, a failure is reported as
     * a show failure followed by a close.
     */
    private boolean openADed;

    /**
     * Starts true, is cleared only by onAdReady, and is set again by closeIconAd and onAdFailed;
     * while false, loadIconAD parks its request instead of loading.
     */
    private boolean canLoadIconAD;

    // loaded ads keyed by request id
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Holds at most one parked request, so a second parked call overwrites the first and only the
     * latest is replayed.
     */
    private AdRequestParam tADParam;

    public FloatIconAdHelper() {
        canLoadIconAD = true;
        iconAdArray = new SparseArray<>();
    }

    /**
     * Destroys and drops the ad stored for this id, or does nothing if there is none. It does not
     * reset canLoadIconAD, so loads stay parked if that ad had already reported ready.
     */
    public void clearTimeOutAd(AdRequestParam adRequestParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adRequestParam.getId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();
            iconAdArray.remove(adRequestParam.getId());
        }
    }

    public void closeIconAd(AdRequestParam adRequestParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adRequestParam.getId());
        // With nothing stored for the id, only a failure callback fires; loading stays blocked and
        // no parked request is replayed.
        if (unifiedVivoFloatIconAd == null) {
            String error = StringDecoder2.decode(new byte[]{}, 50);
            String errorMsg = StringDecoder2.decode(new byte[]{}, 20);
            adRequestParam.callbackFailed(error, errorMsg, "", "");
            return;
        }
        adRequestParam.callbackClose();
        unifiedVivoFloatIconAd.destroy();
        iconAdArray.remove(adRequestParam.getId());
        // Loading is re-enabled before the replay below so that the replayed request actually
        // loads instead of being parked again.
        canLoadIconAD = true;

        if (tADParam != null) {
            // The field is cleared before the call, so if loadIconAD parks a request again, that
            // new value is not wiped afterward.
            AdRequestParam tADParam = this.tADParam;
            this.tADParam = null;
            loadIconAD(tADParam);
        }
    }

    public void loadIconAD(AdRequestParam adRequestParam) {
        if (!canLoadIconAD) {
            tADParam = adRequestParam;
            return;
        }

        // The ad is configured only by the request's code id; the load uses the holder's activity,
        // while showing uses the listener's activity.
        AdParams adParams = new AdParams.Builder(adRequestParam.getCodeId()).build();
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(AppContextHolder.getAppContext().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                String TAGLOG = StringDecoder2.decode(new byte[]{}, 30);
                String sourceInfo = "";
                sourceInfo = StringDecoder2.decode(new byte[]{}, 162) + adRequestParam.getId();
                LogHelper.log(TAGLOG, sourceInfo);
                // Blocks further loads until this ad closes or fails.
                canLoadIconAD = false;
                adRequestParam.callbackReady();
                adRequestParam.callbackLoadSuccess();
            }

            @Override
            public void onAdShow() {
                String TAGLOG = StringDecoder2.decode(new byte[]{}, 120);
                String sourceInfo = "";
                sourceInfo = StringDecoder2.decode(new byte[]{}, 214);
                LogHelper.log(TAGLOG, sourceInfo);
                adRequestParam.callbackShow();
                adRequestParam.callbackExposure();

            }

            @Override
            public void onAdClick() {
                String TAGLOG = StringDecoder.decode(new byte[]{}, 126);
                String sourceInfo = "";
                sourceInfo = StringDecoder2.decode(new byte[]{}, 91);
                LogHelper.log(TAGLOG, sourceInfo);

                adRequestParam.callbackClick();
            }

            @Override
            public void onAdClose() {
                String TAGLOG = StringDecoder.decode(new byte[]{}, 159);
                String sourceInfo = "";
                sourceInfo = StringDecoder2.decode(new byte[]{}, 54);
                LogHelper.log(TAGLOG, sourceInfo);

                openADed = false;
                // closeIconAd fires callbackClose, destroys the ad and replays any parked request.
                closeIconAd(adRequestParam);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                String TAGLOG = StringDecoder2.decode(new byte[]{}, 151);
                String sourceInfo = "";
                sourceInfo = StringDecoder2.decode(new byte[]{}, 224) + adError.getCode() + StringDecoder2.decode(new byte[]{}, 175) + adError.getMsg();
                LogHelper.log(TAGLOG, sourceInfo);

                // Failure drops the entry without calling destroy and re-enables loading.
                FloatIconAdHelper.this.iconAdArray.remove(adRequestParam.getId());
                canLoadIconAD = true;


                // For example, a failure after openIconAd gives callbackShowFailed and then
                // callbackClose, while a failure before any show gives only callbackLoadFailed
                // with the code as a string.
                if (openADed) {
                    openADed = false;
                    adRequestParam.callbackShowFailed("" + adError.getCode(), adError.getMsg());
                    adRequestParam.callbackClose();
                } else {

                    adRequestParam.callbackLoadFailed("" + adError.getCode(), adError.getMsg());
                }
            }
        });

        // Stored before loadAd so the callbacks and later openIconAd calls can find it; a second
        // load with the same id replaces the stored entry.
        this.iconAdArray.put(adRequestParam.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }

    public void onDestroy() {
        // Iterates by index and clears only after the loop, so indices stay stable; the gating
        // flag and parked request are left unchanged.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.valueAt(i);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(AdRequestParam adRequestParam, AdLoadListener adLoadListener) {

        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = iconAdArray.get(adRequestParam.getId());
        // Each check reports a failure and returns before openADed is set, so a failed open never
        // turns a later failure into a show failure.
        if (adLoadListener == null) {
            adRequestParam.callbackFailed(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 181), "", "");
            return;
        }
        if (adLoadListener.getActivity() == null) {
            adRequestParam.callbackFailed(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 172), "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adRequestParam.callbackFailed(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 224), "", "");
            return;
        }
        FrameLayout.LayoutParams layoutParams = null;

        // Both default to WRAP_CONTENT (-2); a non-empty parameter is parsed with
        // Integer.parseInt, so "120" gives a width of 120 and a non-numeric value throws
        // NumberFormatException.
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        String widsParam = adRequestParam.getParam(StringDecoder2.decode(new byte[]{}, 164));

        if (widsParam.length() > 0) {
            width = Integer.parseInt(widsParam);
        }
        String heiParam = adRequestParam.getParam(StringDecoder.decode(new byte[]{}, 111));
        if (heiParam.length() > 0) {
            height = Integer.parseInt(heiParam);
        }
        layoutParams = new FrameLayout.LayoutParams(width, height);


        // Margins also default to WRAP_CONTENT, so with no parameters showAd receives -2 and -2 as
        // its offsets.
        int marx = ViewGroup.LayoutParams.WRAP_CONTENT;
        int mary = ViewGroup.LayoutParams.WRAP_CONTENT;
        String marginxParam = adRequestParam.getParam(StringDecoder.decode(new byte[]{}, 10));
        if (marginxParam.length() > 0) {
            marx = Integer.parseInt(marginxParam);
        }
        String marginyeParam = adRequestParam.getParam(StringDecoder2.decode(new byte[]{}, 34));
        if (marginyeParam.length() > 0) {
            mary = Integer.parseInt(marginyeParam);
        }

        layoutParams.setMargins(marx, mary, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        String TAGLOG = StringDecoder2.decode(new byte[]{}, 137);
        String sourceInfo = "";
        sourceInfo = StringDecoder.decode(new byte[]{}, 114) + adRequestParam.getType() + StringDecoder.decode(new byte[]{}, 25) + marx + StringDecoder.decode(new byte[]{}, 168) + mary + StringDecoder2.decode(new byte[]{}, 69) + width + StringDecoder2.decode(new byte[]{}, 98) + height;
        LogHelper.log(TAGLOG, sourceInfo);

        // Set before showAd so that a failure reported during or after the show takes the
        // show-failure path.
        openADed = true;

        unifiedVivoFloatIconAd.showAd(adLoadListener.getActivity(), marx, mary);
    }
}
