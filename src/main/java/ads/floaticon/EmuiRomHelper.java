/*
 * Loads and shows interstitial ads through UnifiedVivoInterstitialAd, reporting each stage to the
 * AdRequestParam that asked for it. loadAd builds the ad, wires its callbacks, stores it in the
 * ads map under the request's ad id, then starts loading. showAd later looks up that entry and
 * plays it. The map is shared by all requests and is emptied per id on close, load failure, video
 * error or removeAd, so showAd works only between a successful load and one of those events.
 */
package ads.floaticon;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import app.pelrevo.LogHelper;
import app.image.loader.AdLoadListener;
import app.image.loader.AdRequestParam;
import app.image.show.ShowState;
import app.ad.core.impl.util.AppStore;
import crypto.StringDecoder;
import crypto.StringDecoder2;

public class EmuiRomHelper {
    // Interstitial ads keyed by the request's ad id.
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    /**
     * Reports the close, releases the request and drops its map entry, so a later showAd for this
     * id reports a show failure until loadAd runs again.
     */
    public void destroyAd(final AdRequestParam adRequestParam) {
        if (adRequestParam != null) {
            adRequestParam.notifyClosed();
            adRequestParam.destroy();
            ads.remove(adRequestParam.getAdId());
        }
    }

    /**
     * Unlike destroyAd, this only forgets the entry: no listener is notified and the request is
     * not destroyed.
     */
    public void removeAd(final AdRequestParam adRequestParam) {
        if (adRequestParam != null) {
            ads.remove(adRequestParam.getAdId());
        }
    }

    public void showAd(final AdRequestParam adRequestParam, final AdLoadListener adLoadListener) {
        LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 168) + adRequestParam.getAdId());
        // A hit needs an earlier loadAd with the same ad id that no close, failure or video error
        // has removed since.
        final UnifiedVivoInterstitialAd unifiedVivoInterstitialAd = ads.get(adRequestParam.getAdId());
        if (unifiedVivoInterstitialAd != null) {
            // The request type picks plain showAd on a match and otherwise showVideoAd, which
            // needs the activity from the load listener.
            if (TextUtils.equals(adRequestParam.getType(), StringDecoder2.decode(new byte[]{}, 180))) {
                unifiedVivoInterstitialAd.showAd();
            } else {
                unifiedVivoInterstitialAd.showVideoAd(adLoadListener.getActivity());
            }
        } else {
            if (adRequestParam != null) {
                // With no stored ad, the failure goes to the request rather than being thrown, and
                // the last two fields are left empty.
                adRequestParam.notifyShowFailed(StringDecoder2.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 195), "", "");
            }
        }

    }

    /**
     * adRequestParam must be non-null here, because its position id is read at once. The ad is
     * built with the activity held by AppStore.
     */
    public void loadAd(final AdRequestParam adRequestParam) {
        String posId = adRequestParam.getPosId();

        final AdParams.Builder builder = new AdParams.Builder(posId);
        final UnifiedVivoInterstitialAd unifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(AppStore.getInstance().getActivity(), builder.build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        LogHelper.log(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 102));
                        if (adRequestParam != null)

                        {
                            // A successful load notifies the request and marks it loaded. The map
                            // entry stays, so showAd can find it.
                            adRequestParam.notifyLoaded();
                            adRequestParam.markLoaded();

                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 122));
                        if (adRequestParam != null)
                            adRequestParam.notifyClicked();

                    }

                    @Override
                    public void onAdClose() {
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 39));
                        // Closing runs destroyAd, so the same ad id needs a new loadAd before it
                        // can be shown again.
                        if (adRequestParam != null)
                            destroyAd(adRequestParam);


                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 93) + vivoAdError.toString());
                        if (adRequestParam != null) {
                            // The SDK error code is passed as a string along with its message.
                            // Removing the entry makes a later showAd for this id report a show
                            // failure.
                            adRequestParam.notifyLoadFailed(StringDecoder.decode(new byte[]{}, 174), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                            ads.remove(adRequestParam.getAdId());

                        }

                    }

                    @Override
                    public void onAdShow() {
                        LogHelper.log(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 147));
                        if (adRequestParam != null)
                            adRequestParam.notifyShown();

                        // ShowState.lastShowTag is a shared static field, overwritten by every ad
                        // that reaches onAdShow.
                        ShowState.lastShowTag = adRequestParam.getShowTag();
                        LogHelper.logInfo(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 203) + ShowState.lastShowTag);
                    }
                });

        // Every video callback here only logs, apart from onVideoError.
        unifiedVivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 102));
            }

            @Override
            public void onVideoPlay() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 96));
            }

            @Override
            public void onVideoPause() {
                LogHelper.logInfo(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 209));
            }

            @Override
            public void onVideoCompletion() {
                LogHelper.logInfo(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 105));
            }

            @Override
            public void onVideoError(VivoAdError videoAdError) {
                LogHelper.logInfo(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 31) + videoAdError.getCode() + StringDecoder2.decode(new byte[]{}, 128) + videoAdError.getMsg());
                if (adRequestParam != null) {
                    // A video error notifies and destroys the request and drops its entry, but
                    // unlike a close it does not call notifyClosed.
                    adRequestParam.notifyVideoError("", videoAdError.getMsg());
                    adRequestParam.destroy();
                    ads.remove(adRequestParam.getAdId());
                }
            }

            @Override
            public void onVideoCached() {
                LogHelper.logInfo(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 163));
            }
        });

        // The entry is stored before loading starts, so the callbacks can remove it by ad id. An
        // older ad under the same id is replaced.
        ads.put(adRequestParam.getAdId(), unifiedVivoInterstitialAd);
        // The request type chooses between a plain load and a video load, matching the two show
        // paths in showAd.
        if (TextUtils.equals(adRequestParam.getType(), StringDecoder.decode(new byte[]{}, 153))) {
            unifiedVivoInterstitialAd.loadAd();
        } else {
            unifiedVivoInterstitialAd.loadVideoAd();
        }

    }
}
