/*
 * Wraps the vivo reward video SDK for one channel: loadAd creates one ad per AdRequest, keyed by
 * its id in a SparseArray, and forwards SDK callbacks to that request's notify methods. showAd
 * finds the ad by the same id, attaches a media listener and shows it in the activity from
 * ShowParams. The rewarded flag is shared by every listener of this slot: showAd clears it,
 * onRewardVerify sets it, and handleAdClosed reads it. Entries leave the map on load failure,
 * video error, close or removeAd, so loadAd must run before showAd for the same id.
 */
package ads.core.channel.vivo;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.sdk.common.context.holder.AppContextHolder;
import ads.core.base.stats.state.ShowTracker;
import ads.support.text.codec.impl.StringCodec;
import ads.support.text.codec.impl.StringDecoder;
import app.pelrevo.LogHelper;

public class AdSlot {

    /**
     * Ads keyed by request id as an int key; an entry is added before loading starts, so it exists
     * while the ad is still loading.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads;
    // Set once the SDK verifies the reward; checked when the ad is closed.
    public boolean rewarded = false;

    public AdSlot() {
        ads = new SparseArray<>();
    }

    public void loadAd(final ads.core.base.model.AdRequest requestParam) {
        AdParams.Builder builder = new AdParams.Builder(requestParam.getPositionId());
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AppContextHolder.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 121), StringCodec.decode(new byte[]{}, 19) + requestParam.getId());
                requestParam.notifyLoaded();
                requestParam.reportLoaded();
            }

            @Override
            public void onAdShow() {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 79));
                requestParam.notifyShown();
                // Static, so it keeps the show tag of whichever ad across all slots was shown
                // last.
                ShowTracker.lastShowTag = requestParam.getShowTag();
                LogHelper.info(StringDecoder.decode(new byte[]{}, 40), StringCodec.decode(new byte[]{}, 54) + ShowTracker.lastShowTag);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 223), StringCodec.decode(new byte[]{}, 157) + vivoAdError.getCode() + StringCodec.decode(new byte[]{}, 58) + vivoAdError.getMsg());
                // The numeric SDK error code is turned into a string by the empty-string
                // concatenation.
                requestParam.notifyLoadFailed(StringCodec.decode(new byte[]{}, 142), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                // Dropping the failed ad keeps isAdReady from counting it and makes a later showAd
                // for this id report a failed show.
                ads.remove(requestParam.getId());
            }

            @Override
            public void onAdClick() {
                LogHelper.debug(StringCodec.decode(new byte[]{}, 134), StringCodec.decode(new byte[]{}, 250));
                requestParam.notifyClicked();
            }

            @Override
            public void onAdClose() {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 90));
                // Closing goes through handleAdClosed so the reward-or-failure decision is made in
                // one place.
                handleAdClosed(requestParam);
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }
        });
        // Stored before loading so onAdFailed can remove it; loading the same id twice replaces
        // the earlier ad in the map.
        ads.put(requestParam.getId(), ad);
        ad.loadAd();
    }

    public void showAd(final ads.core.base.model.AdRequest requestParam, final ads.core.base.model.ShowParams viewParam) {
        // Cleared first so a reward verified during an earlier show cannot count for this one.
        rewarded = false;
        LogHelper.info(StringCodec.decode(new byte[]{}, 83), StringCodec.decode(new byte[]{}, 174) + requestParam.getId());
        final UnifiedVivoRewardVideoAd ad = ads.get(requestParam.getId());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoCached() {
                }

                @Override
                public void onVideoStart() {
                    LogHelper.debug(StringCodec.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 83));
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogHelper.debug(StringDecoder.decode(new byte[]{}, 80), StringCodec.decode(new byte[]{}, 199) + vivoAdError.toString());
                    requestParam.notifyShowFailed(StringDecoder.decode(new byte[]{}, 226), "", vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 49), vivoAdError.getMsg());
                    requestParam.notifyClosed();
                    // Removing here makes a following onAdClose stop at the guard in
                    // handleAdClosed, so closed is not reported twice.
                    ads.remove(requestParam.getId());
                }

                @Override
                public void onVideoPlay() {
                    LogHelper.debug(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 64));
                }

                @Override
                public void onVideoPause() {
                    LogHelper.debug(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 255));
                }

                @Override
                public void onVideoCompletion() {
                    LogHelper.debug(StringCodec.decode(new byte[]{}, 247), StringCodec.decode(new byte[]{}, 38));
                    LogHelper.debug(StringCodec.decode(new byte[]{}, 185), StringCodec.decode(new byte[]{}, 236) + requestParam.getId());
                }
            });
            ad.showAd(viewParam.getActivity());
        } else {
            // No ad stored for this id: report a failed show and a close at once so the caller is
            // not left waiting.
            requestParam.notifyShowFailed(StringCodec.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 60), "", "");
            requestParam.notifyClosed();
        }
    }

    public boolean isAdReady() {
        // True if any entry exists, for any request id, including ads still loading that have not
        // fired onAdReady.
        return ads.size() > 0;
    }

    public void release() {
    }

    public void pause() {
    }

    public void removeAd(ads.core.base.model.AdRequest requestParam) {
        // Removes without notifying the request; a later close callback for this id then does
        // nothing.
        ads.remove(requestParam.getId());
    }

    public void handleAdClosed(ads.core.base.model.AdRequest requestParam) {
        // gone already: closed after a video error, or dropped
        if (ads.get(requestParam.getId()) == null) {
            return;
        }
        // If onRewardVerify fired since showAd, the request gets notifyRewarded; otherwise the
        // show counts as failed, and either way closed follows.
        if (rewarded) {
            requestParam.notifyRewarded();
        } else {
            requestParam.notifyShowFailed(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 218), "", "");
        }
        requestParam.notifyClosed();
        ads.remove(requestParam.getId());
    }

}
