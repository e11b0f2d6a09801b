/*
 * Runs a full-screen rewarded video ad built from a template of virtual views. bindAd stores the
 * ad and its material settings, looks up the named widgets, registers this view as the template's
 * event processor and starts the player. Player callbacks then drive the flow: progress counts
 * down to the reward, reveals close controls, detects a stalled video and, on completion or stall,
 * hands over to showEndAd. showEndAd picks an auto-jump page, an overlay end page, a landing page
 * or a click-text-only ending. Template events, overlay clicks and dialog buttons all lead to
 * JumpUtil jumps plus click reports, with the shared clickCallback able to redirect a jump.
 * Dialogs pause playback through their show listeners and resume it on dismiss, while closeAd
 * notifies the listener, reports, stops playback and finishes the host Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.feedback.dialog.FeedbackDialog;
import com.vivo.ad.model.AdDisplayInfo;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.AppDetailDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.config.render.RenderConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TemplateModel;
import com.vivo.mobilead.model.track.ClickScene;
import com.vivo.mobilead.model.track.TrackType;
import com.vivo.mobilead.player.VideoPlayerListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.i.d.LayoutUtils;
import com.vivo.mobilead.unified.base.view.CompactRewardDialog;
import com.vivo.mobilead.unified.base.view.RewardDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.virtual.VirtualEventListener;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualControlView;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualInteractView;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualMuteView;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualRatingView;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.ComplianceUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.LandingUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StringUtils;
import com.vivo.mobilead.util.StyleUtils;
import com.vivo.mobilead.util.TrackReporter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * Template interactions arrive through two entry points: process, as the template's event
 * processor, and the onViewClick overloads, as the widgets' listener. State lives in instance
 * fields changed on the main thread, apart from the impression poller, which reads currentPosition
 * and videoView from its own executor thread.
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, VirtualEventListener {
    /**
     * Last duration from onVideoProgress, in milliseconds; onVideoComplete reports it in place of
     * the player's duration once videoView has been released.
     */
    public long videoDuration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public ViewBase endView;
    public VirtualVideoView videoView;
    public VirtualInteractView interactView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage feedbackImage;
    private NativeText closeText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public VirtualControlView videoControl;
    public VirtualMuteView muteView;
    public AdItem adItem;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread executor polling for the first real playback progress; startShowCheck replaces
     * it on each video start and stopPlayback shuts it down.
     */
    private ScheduledExecutorService checkExecutor;
    public String sourceAppend;
    /**
     * Guards onFirstFrame so the playing report is sent only once for this view.
     */
    private boolean firstFrameReported;
    public int adType;
    public int templateId;
    /**
     * Mirrors the window focus; onVideoStateChanged prepares the player at once only while focused
     * and otherwise defers the prepare through resumePending.
     */
    private boolean windowFocused;
    public String requestId;
    private String reportTag;
    /**
     * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent and sent as the
     * press position in detailed and simple click reports.
     */
    private int xDown;
    private int yDown;
    private String videoUrl;
    /**
     * Set once the video reaches its end; it selects the close-reason string in openLandingPage
     * and closeAd and keeps VIDEO_END tracking from being sent twice.
     */
    public boolean playCompleted;
    private boolean videoError;
    /**
     * Read from bit 3 of the material feature flags in bindAd; when set, any close before the
     * reward goes through the interact dialog, whatever the close threshold.
     */
    public boolean exitDialogEnabled;
    private boolean landingPageOpened;
    private AppDetailDialog appDetailDialog;
    public boolean dialogShowing;
    /**
     * resumePending defers a player prepare or restart until focus returns or resume runs;
     * resumePosition is the point saved in onVideoError that resume restarts from.
     */
    private boolean resumePending;
    private long resumePosition;
    /**
     * Last position from onVideoProgress in milliseconds; it is the fallback for position reads
     * once videoView is null.
     */
    public long currentPosition;
    /**
     * Whether the ad has an end page, from AdTypeUtils in bindAd; it decides between the overlay
     * end page and the landing page in the click callback, onJumpFailed and showEndAd.
     */
    private boolean hasEndPage;
    public boolean muted;
    /**
     * Set by showEndAd; once true, showWaitTip shows nothing.
     */
    private boolean adEnded;
    /**
     * overlayFailed and overlayLoaded come from the overlay's web callbacks and decide whether a
     * delayed end page shows its content or a loading state first.
     */
    private boolean overlayFailed;
    private boolean overlayLoaded;
    /**
     * Volatile so a write made on one thread is seen on others. Every path that grants the reward
     * checks this flag first and sets it before notifying, so onRewardVerify fires at most once
     * through these paths.
     */
    public volatile boolean rewardVerified;
    /**
     * Set when the close threshold is crossed or the video fails; it keeps the threshold check in
     * onVideoProgress from running again and makes handleClose offer the dialog instead of ending
     * the ad.
     */
    private boolean closeShown;
    public boolean overlayAvailable;
    /**
     * Defaults replaced from the ad material in bindAd: closeShowPercent is the share of the
     * video, in percent, after which close controls appear; stuckCheckInterval is how many
     * progress callbacks pass between stall checks; rewardTime is the playing time in seconds that
     * earns the reward.
     */
    private int closeShowPercent;
    private int stuckCheckInterval;
    private int rewardTime;
    /**
     * progressCount counts onVideoProgress calls; lastCheckPosition holds the position recorded at
     * the previous stall check and starts at 0.
     */
    private int progressCount;
    private long lastCheckPosition;
    /**
     * Seconds shown by the countdown at start, the smaller of the whole video length and
     * rewardTime, computed in updateRewardCountdown.
     */
    private int rewardCountdown;
    /**
     * Bound to the main looper, so the delayed end-page content in showEndPage runs on the UI
     * thread.
     */
    private Handler handler;
    /**
     * Seconds to wait before the overlay end page shows its content; 0 shows it at once.
     */
    private long endPageDelay;
    /**
     * Gate checked at the top of process; while false, every template event is consumed without
     * effect.
     */
    private boolean interactionEnabled;
    private boolean muteClickable;
    private boolean videoStartReported;
    private boolean videoFinished;
    private boolean videoControlsVisible;
    /**
     * Shared by every jump made with a callback; it lets the end page or landing page replace or
     * follow the jump.
     */
    private JumpUtil.JumpCallback clickCallback;
    /**
     * Both dialog listeners route to onDialogShow and onDialogDismiss, which pause and resume the
     * video and track dialogShowing.
     */
    private DialogInterface.OnShowListener dialogShowListener;
    private DialogInterface.OnDismissListener dialogDismissListener;
    public VideoPlayerListener playerListener;
    private AppDetailDialog.DialogListener dialogListener;
    private Context hostContext;
    private TemplateModel templateModel;
    private int adStyle;
    /**
     * True only when adStyle is 45; it changes how overlay load errors and overlay clicks are
     * handled in bindAd.
     */
    private boolean interactiveStyle;
    private TipView tipView;
    /**
     * Dialog shown on an early close; bindAd may replace it with a compact or regular variant
     * depending on the ad config.
     */
    private BaseAdDialog<AdItem> interactDialog;
    public AdOverlayView overlayView;

    /**
     * Sets defaults and builds every listener before any ad is bound; bindAd must run afterwards
     * to look up widgets and start playback, since no video widget exists before that.
     */
    public RewardVideoView(Context context, TemplateModel templateModel, int adStyle) {
        super(context);
        hasEndPage = false;
        muted = false;
        adEnded = false;
        overlayFailed = false;
        overlayLoaded = false;
        rewardVerified = false;
        closeShown = false;
        overlayAvailable = false;
        closeShowPercent = 80;
        stuckCheckInterval = 5;
        rewardTime = 30;
        progressCount = 0;
        lastCheckPosition = 0L;
        rewardCountdown = 0;
        handler = new Handler(Looper.getMainLooper());
        endPageDelay = 0L;
        interactionEnabled = false;
        muteClickable = true;
        videoStartReported = false;
        videoFinished = false;
        videoControlsVisible = true;
        clickCallback = new JumpUtil.JumpCallback() {
            @Override
            public boolean interceptJump(AdItem item, boolean jumped) {
                if (!jumped) {
                    if (hasEndPage) {
                        showEndPage(false, 1);
                        return true;
                    }
                    if (item.hasLandingPage()) {
                        landingPageOpened = true;
                        openLandingPage(false, 1);
                        return true;
                    }
                }
                AppInfo appInfo = item.getAppInfo();
                if (jumped && hasEndPage && appInfo != null && appInfo.getAppType() == 1) {
                    showEndPage(false, 1);
                    return true;
                }
                if (jumped && appInfo != null && appInfo.getAppType() == 1 && item.hasLandingPage()
                        && !LandingUtil.isAppInstalled(hostContext, appInfo.getPackageName())) {
                    landingPageOpened = true;
                    openLandingPage(false, 1);
                    return true;
                }
                return false;
            }

            @Override
            public void onJumpFailed(AdItem item) {
                if (hasEndPage) {
                    showEndPage(false, 1);
                } else {
                    openLandingPage(false, 1);
                }
            }
        };
        dialogShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                RewardVideoView.this.onDialogShow();
            }
        };
        dialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RewardVideoView.this.onDialogDismiss();
            }
        };
        playerListener = new VideoPlayerListener() {
            // Makes sure the 500 ms re-enable task is posted only once per listener, even though
            // progress callbacks keep arriving during the last half second.
            public boolean interactionUnlockPosted = false;
            public Runnable enableInteractionTask = new Runnable() {
                @Override
                public void run() {
                    enableInteraction();
                }
            };

            @Override
            public void onVideoError(int what, int extra, String message) {
                closeShown = true;
                videoError = true;
                enableInteraction();
                RewardVideoView.this.showSkipViews();
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(ErrorCodes.convertPlayerError(what), message));
                }
                VirtualVideoView video = videoView;
                if (video != null) {
                    // The failure point is kept so resume can restart playback from there.
                    resumePosition = video.getLastPosition();
                }
                // Being offline at failure time defers a restart through resumePending.
                if (!NetUtils.isNetworkAvailable(RewardVideoView.this.getContext())) {
                    resumePending = true;
                }
                AdReporter.reportVideoError(adItem, 1, sourceAppend, requestId);
            }

            @Override
            public void onVideoPrepared() {
                updateRewardCountdown();
                RewardVideoView.this.drawTime(rewardCountdown, 0L);
                enableInteraction();
            }

            @Override
            public void onVideoCompletion() {
                RewardVideoView.this.onVideoComplete();
            }

            @Override
            public void onVideoPause() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPlay();
                }
            }

            @Override
            public void onVideoStart() {
                VirtualVideoView video = videoView;
                if (video != null) {
                    video.onPlayStarted();
                }
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    mediaListener.onVideoPlay();
                }
                UnifiedVivoRewardVideoAdListener adListener = rewardVideoAdListener;
                if (adListener != null) {
                    adListener.onAdShow();
                }
                if (!rewardVerified && rewardTime == 0) {
                    rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener rewardListener = rewardVideoAdListener;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    RewardVideoView.this.showSkipViews();
                }
                AdReporter.reportVideoStart(adItem, sourceAppend, requestId, "" + RenderConfig.renderType);
                if (!videoStartReported) {
                    videoStartReported = true;
                    TrackReporter.report(adItem, TrackType.VIDEO_START, sourceAppend);
                }
                RewardVideoView.this.showStartTip();
                startShowCheck();
            }

            @Override
            public void onVideoStateChanged(int state) {
                VirtualVideoView video = videoView;
                if (video != null && state != 0) {
                    if (windowFocused) {
                        video.prepare();
                    } else {
                        resumePending = true;
                    }
                }
            }

            @Override
            public void onVideoProgress(long position, long duration) {
                currentPosition = position;
                videoDuration = duration;
                if (duration - position <= 500L) {
                    disableInteraction();
                    if (!interactionUnlockPosted) {
                        interactionUnlockPosted = true;
                        RewardVideoView.this.postDelayed(enableInteractionTask, 500L);
                    }
                }
                progressCount = progressCount + 1;
                // Treat the video as stalled when the position has not moved since the last check.
                if (progressCount % stuckCheckInterval == 0) {
                    // With interval 5, positions 5000 and 5400 at consecutive checks differ by
                    // 400, under 1000, so playback stops, error 40221 goes to the media listener
                    // and the end flow starts. The first check compares against 0, so the position
                    // must reach 1000 ms by the fifth callback.
                    if (Math.abs(lastCheckPosition - position) < 1000L) {
                        RewardVideoView.this.stopPlayback();
                        MediaListener listener = mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221,
                                    StringDecoder2.decode(new byte[]{}, 175)));
                        }
                        VirtualVideoView video = videoView;
                        if (video != null) {
                            video.showError();
                        }
                        showEndAd(adItem);
                        return;
                    }
                    lastCheckPosition = position;
                }
                // Uses whole seconds: with rewardTime 15, position 15000 gives 15 and grants the
                // reward, while 14999 still gives 14.
                if (!rewardVerified && position / 1000L >= rewardTime) {
                    rewardVerified = true;
                    UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                    if (listener != null) {
                        listener.onRewardVerify();
                    }
                    RewardVideoView.this.showSkipViews();
                }
                // Until the reward, the countdown shows rewardCountdown minus whole elapsed
                // seconds, e.g. 15 - 4 = 11.
                if (!rewardVerified) {
                    RewardVideoView.this.drawTime(rewardCountdown, position / 1000L);
                }
                // One second of lead is added: with 80 percent and duration 30000, position 23500
                // gives 24500 / 30000 ≈ 0.817 > 0.8, so close controls appear. After the reward
                // showSkipViews leaves only the close text at visibility 1; before it, showAdViews
                // gives the countdown and divider that visibility as well.
                if (!closeShown && (float) (position + 1000L) / duration > closeShowPercent / 100.0F) {
                    closeShown = true;
                    if (rewardVerified) {
                        RewardVideoView.this.showSkipViews();
                    } else {
                        RewardVideoView.this.showAdViews();
                    }
                }
            }

            @Override
            public void onFirstFrame() {
                if (!firstFrameReported) {
                    firstFrameReported = true;
                    VirtualVideoView video = videoView;
                    long progress = video == null ? 0L : video.getPlayProgress();
                    AdReporter.reportVideoPlaying(adItem, sourceAppend, requestId, "" + RenderConfig.renderType,
                            progress, videoUrl);
                }
            }
        };
        // Same pause and resume wiring for the app detail dialog, which takes its own listener
        // type rather than the DialogInterface ones.
        dialogListener = new AppDetailDialog.DialogListener() {
            @Override
            public void dismiss() {
                RewardVideoView.this.onDialogDismiss();
            }

            @Override
            public void onShow() {
                RewardVideoView.this.onDialogShow();
            }
        };
        this.hostContext = context;
        this.templateModel = templateModel;
        this.adStyle = adStyle;
        interactiveStyle = adStyle == 45;
        tipView = new TipView(context);
        interactDialog = new RewardDialog(context);
        overlayView = new AdOverlayView(context);
    }

    private void enableInteraction() {
        interactionEnabled = true;
    }

    /**
     * Grants the reward if it was not yet granted and returns true only when this call notified a
     * listener; a repeated call, or one with no listener set, returns false.
     */
    private boolean verifyReward() {
        boolean verified = this.rewardVerified;
        boolean notified = false;
        if (!verified) {
            this.rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            showSkipViews();
        }
        return notified;
    }

    /**
     * True when the close text has visibility 1 or the overlay background is visible; showWaitTip
     * uses it to choose between its two tip messages.
     */
    private boolean isCloseVisible() {
        ViewBase view = closeText;
        if (view != null && view.getVisibility() == 1) {
            return true;
        }
        if (overlayView.isBackgroundVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With exitDialogEnabled, a rewarded user closes at once and an unrewarded one gets the video
     * paused and the dialog. Without it, a rewarded user goes to the end flow; an unrewarded one
     * sees the dialog only once close controls were revealed or the video failed, and otherwise
     * playback stops and the end flow runs.
     */
    private void handleClose() {
        if (exitDialogEnabled) {
            if (rewardVerified) {
                closeAd();
            } else {
                VirtualVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
                showVideoDialog();
            }
        } else {
            if (rewardVerified) {
                stopPlayback();
                showEndAd(adItem);
                return;
            }
            if (closeShown || videoError) {
                VirtualVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
                showVideoDialog();
                return;
            }
            stopPlayback();
            showEndAd(adItem);
        }
    }

    /**
     * Sends the impression to both reporters; startShowCheck calls it from the poller's thread,
     * not the UI thread.
     */
    private void reportShow() {
        AdReporter.reportAdShow(adItem, sourceAppend, requestId, "" + RenderConfig.renderType, 1, reportTag);
        TrackReporter.report(adItem, TrackType.SHOW, sourceAppend);
    }

    private void disableInteraction() {
        interactionEnabled = false;
    }

    /**
     * Whole seconds of the player's duration capped at rewardTime, e.g. 45000 ms with rewardTime
     * 30 gives 30, and 12000 ms gives 12; unchanged while videoView is null.
     */
    private void updateRewardCountdown() {
        VirtualVideoView video = videoView;
        if (video != null) {
            rewardCountdown = Math.min(video.getDuration() / 1000, rewardTime);
        }
    }

    // Polls until playback has actually advanced, then reports the impression once.
    private void startShowCheck() {
        // Shutting down any earlier poller first keeps a repeated start from leaving two pollers
        // running and reporting.
        ScheduledExecutorService previous = checkExecutor;
        if (previous != null) {
            previous.shutdown();
        }
        checkExecutor = new ScheduledThreadPoolExecutor(1);
        checkExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VirtualVideoView video = videoView;
                // Reads the player position, or the cached currentPosition once the player is
                // released; the first value above 0 triggers one report and ends polling. Polling
                // starts at once and repeats every 100 ms.
                if ((video == null ? (int) currentPosition : video.getCurrentPosition()) > 0) {
                    reportShow();
                    checkExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * A close that is not a skip, reported as a regular close.
     */
    private void closeAd() {
        closeAd(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are stored after super dispatch, so a click handled during this dispatch
        // still sees the previous event's position, for example the down event preceding an up.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        xDown = (int) event.getRawX();
        yDown = (int) event.getRawY();
        return dispatchTouchEvent;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
        if (hasFocus) {
            VirtualVideoView video = videoView;
            if (resumePending && video != null) {
                video.prepare();
                resumePending = false;
            }
        }
    }

    @Override
    public boolean process(EventData data) {
        if (data != null) {
            ViewBase mVB = data.mVB;
            if (mVB != null && data.mContainer != null) {
                if (!interactionEnabled) {
                    return true;
                }
                String action = mVB.getAction();
                int rawX = data.rawX;
                int rawY = data.rawY;
                int x = data.x;
                int y = data.y;
                String s = StringDecoder.decode(new byte[]{}, 23) + action
                        + StringDecoder2.decode(new byte[]{}, 125) + data.mView.getVisibility()
                        + StringDecoder.decode(new byte[]{}, 37) + data.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder.decode(new byte[]{}, 155), s);
                // This branch notifies onAdClick and goes through reportClickLanding, so a jump
                // follows; the extra value is read from the action parameter JSON and is empty
                // when the parameter is missing or fails to parse.
                if (StringDecoder.decode(new byte[]{}, 189).equals(action)) {
                    boolean autoDL = data.mVB.isAutoDL();
                    String string;
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        String actionParam = data.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject object = new JSONObject(actionParam);
                                byte[] bs = new byte[9];
                                bs[0] = 101;
                                bs[1] = 9;
                                bs[2] = 96;
                                bs[3] = 3;
                                bs[4] = 104;
                                bs[5] = 41;
                                bs[6] = 91;
                                bs[7] = 62;
                                bs[8] = 95;
                                string = JsonParserUtil.getString(StringDecoder2.decode(bs, 6), object);
                            } catch (Exception e) {
                                String message = "" + e.getMessage();
                                LogUtil.e(StringDecoder2.decode(new byte[]{}, 122), message);
                                string = "";
                            }
                        } else {
                            string = "";
                        }
                    } else {
                        string = "";
                    }
                    UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    reportClickLanding(autoDL, null, rawX, rawY, x, y, string, reportTag, clickCallback,
                            ClickScene.CLICK);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    boolean autoDL = data.mVB.isAutoDL();
                    String string;
                    if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                        try {
                            JSONObject object = new JSONObject(data.mVB.getActionParam());
                            byte[] bs = new byte[13];
                            bs[0] = 54;
                            bs[1] = 73;
                            bs[2] = 84;
                            bs[3] = 116;
                            bs[4] = 106;
                            bs[5] = 117;
                            bs[6] = 87;
                            bs[7] = 107;
                            bs[8] = 49;
                            bs[9] = 114;
                            bs[10] = 80;
                            bs[11] = 83;
                            bs[12] = 10;
                            string = JsonParserUtil.getString(StringDecoder.decode(bs, 139), object);
                        } catch (Exception e) {
                            String message = StringDecoder.decode(new byte[]{}, 46) + e.getMessage();
                            LogUtil.e(StringDecoder.decode(new byte[]{}, 28), message);
                            string = "";
                        }
                    } else {
                        string = "";
                    }
                    AdReporter.reportClick(adItem, string, rawX, rawY, x, y, templateId, sourceAppend, requestId,
                            "" + RenderConfig.renderType, 1, "", autoDL, -1, reportTag);
                }
                // Opens feedback only when the feedback image has visibility 1; a position value
                // of 2 places the dialog at the bottom, 3 at the top, anything else centered, with
                // a float offset. Parse errors keep center and 0. Returns true either way,
                // skipping the remaining branches.
                if (StringDecoder.decode(new byte[]{}, 52).equals(action)) {
                    ViewBase view = feedbackImage;
                    if (view != null && view.getVisibility() == 1) {
                        float offset = 0.0F;
                        int gravity = Gravity.CENTER;
                        if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                            try {
                                JSONObject object = new JSONObject(data.mVB.getActionParam());
                                byte[] bs = new byte[21];
                                bs[0] = 86;
                                bs[1] = 68;
                                bs[2] = 49;
                                bs[3] = 99;
                                bs[4] = 77;
                                bs[5] = 70;
                                bs[6] = 56;
                                bs[7] = 52;
                                bs[8] = 100;
                                bs[9] = 66;
                                bs[10] = 116;
                                bs[11] = 52;
                                bs[12] = 71;
                                bs[13] = 87;
                                bs[14] = 48;
                                bs[15] = 69;
                                bs[16] = 97;
                                bs[17] = 119;
                                bs[18] = 85;
                                bs[19] = 61;
                                bs[20] = 10;
                                int position = JsonParserUtil.getInt(StringDecoder.decode(bs, 48), object);
                                if (position == 2) {
                                    gravity = Gravity.BOTTOM;
                                } else if (position == 3) {
                                    gravity = Gravity.TOP;
                                }
                                offset = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 162), object);
                            } catch (Exception e) {
                                String message = StringDecoder2.decode(new byte[]{}, 69) + e.getMessage();
                                LogUtil.e(StringDecoder2.decode(new byte[]{}, 107), message);
                            }
                        }
                        new FeedbackDialog(hostContext).setAdItem(adItem).setSourceAppend(sourceAppend)
                                .setOnShowListener(dialogShowListener).setOnDismissListener(dialogDismissListener)
                                .show(gravity, offset);
                        return true;
                    }
                    return true;
                }
                // Play and pause look up the video widget by name in the container and act only
                // when it is a VirtualVideoView.
                if (StringDecoder.decode(new byte[]{}, 16).equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 25));
                        if (view instanceof VirtualVideoView) {
                            ((VirtualVideoView) view).start();
                        }
                    }
                } else if (StringDecoder.decode(new byte[]{}, 117).equals(action)) {
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 83));
                        if (view instanceof VirtualVideoView) {
                            ((VirtualVideoView) view).pause();
                        }
                    }
                }
                if (StringDecoder.decode(new byte[]{}, 121).equals(action)) {
                    // Toggles the shared muted flag, applies it to the player and switches the
                    // mute widget's icon to match; bindVirtualViews and startVideo apply the same
                    // flag when binding.
                    if (!muteClickable) {
                        return true;
                    }
                    ViewBase virtualView = data.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 209));
                        if (view instanceof VirtualVideoView) {
                            muted = !muted;
                            ((VirtualVideoView) view).setMute(muted);
                            ViewBase muteBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 2));
                            if (muteBase instanceof VirtualMuteView) {
                                VirtualMuteView mute = (VirtualMuteView) muteBase;
                                if (muted) {
                                    mute.showMuted();
                                } else {
                                    mute.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecoder.decode(new byte[]{}, 178).equals(action)) {
                    // Both app dialog actions report the dialog show first and differ only in the
                    // page type passed, 1 or 0.
                    AdReporter.reportDialogShow(adItem, sourceAppend);
                    showAppDialog(1);
                } else if (StringDecoder.decode(new byte[]{}, 243).equals(action)) {
                    AdReporter.reportDialogShow(adItem, sourceAppend);
                    showAppDialog(0);
                } else if (StringDecoder2.decode(new byte[]{}, 241).equals(action)) {
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 31));
                    onCloseClicked();
                } else if (StringDecoder2.decode(new byte[]{}, 210).equals(action)) {
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 120));
                    handleEndAction();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardVideoAdListener = listener;
    }

    /**
     * Gives countdown, divider and close text visibility 1, writing only those whose visibility
     * differs.
     */
    public void showAdViews() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        ViewBase divider = dividerLine;
        if (divider != null && divider.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        ViewBase close = closeText;
        if (close != null && close.getVisibility() != 1) {
            closeText.setVisibility(1);
        }
    }

    /**
     * Does nothing until a tip view exists; the message is fixed.
     */
    public void showStartTip() {
        TipView tip = this.tipView;
        if (tip == null) {
            return;
        }
        tip.show(StringDecoder2.decode(new byte[]{}, 254));
    }

    public void hideTip() {
        TipView tip = this.tipView;
        if (tip != null) {
            tip.hide();
        }
    }

    public void onCloseClicked() {
        handleClose();
    }

    /**
     * Clears the flag before resume, since resume does nothing while dialogShowing is true.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    public void closeFromDialog() {
        closeAd();
    }

    /**
     * Sets the flag first so a resume arriving while the dialog is up is ignored.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    /**
     * If an end page exists and was opened by a click while the video was running (videoFinished
     * false), the end action returns to the video: it resumes playback, restores the end view and
     * hides the overlay background. Otherwise it closes the ad as skipped and reports the end-page
     * close. Exceptions are logged and not rethrown.
     */
    public void handleEndAction() {
        try {
            if (!videoFinished && hasEndPage) {
                VirtualControlView control = videoControl;
                if (control != null) {
                    control.onVideoResume();
                }
                VirtualVideoView video = videoView;
                if (video != null) {
                    video.resume();
                }
                showEndView();
                overlayView.hideBackground();
            } else {
                VirtualControlView control = videoControl;
                if (control != null) {
                    control.onAdEnd();
                }
                closeAd(true);
                AdReporter.reportEndPageClose(adItem, sourceAppend);
            }
        } catch (Exception e) {
            String message = StringDecoder2.decode(new byte[]{}, 34) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 228), message);
        }
    }

    /**
     * Gives the end view visibility 2; showEndPage calls it before showing the overlay.
     */
    public void hideEndView() {
        ViewBase view = endView;
        if (view != null) {
            view.setVisibility(2);
        }
    }

    /**
     * Stops the player, hides the tip and shuts down the impression poller; every ending path
     * calls it, and errors from the shutdown are ignored. It also sets muteClickable back to true.
     */
    public void stopPlayback() {
        muteClickable = true;
        hideTip();
        VirtualVideoView video = videoView;
        if (video != null) {
            video.stop();
        }
        try {
            ScheduledExecutorService executor = checkExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops the player, gives it visibility 2 and drops the reference, after which position reads
     * fall back to currentPosition and videoDuration.
     */
    public void releaseVideoView() {
        VirtualVideoView video = videoView;
        if (video != null) {
            video.stop();
            video.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * A back press never closes the ad; it only shows a tip chosen by whether a close control is
     * visible, and nothing once the ad has ended or without a context.
     */
    public void showWaitTip() {
        if (!adEnded && getContext() != null) {
            showTipMessage(isCloseVisible() ? StringDecoder.decode(new byte[]{}, 42)
                    : StringDecoder.decode(new byte[]{}, 202));
        }
    }

    /**
     * Gives countdown and divider visibility 2 and the close text visibility 1, writing only views
     * whose visibility differs.
     */
    public void showSkipViews() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        ViewBase divider = dividerLine;
        if (divider != null && divider.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        ViewBase close = closeText;
        if (close != null && close.getVisibility() != 1) {
            closeText.setVisibility(1);
        }
    }

    public void showEndView() {
        ViewBase view = endView;
        if (view != null) {
            view.setVisibility(1);
        }
    }

    /**
     * Attaches a fresh action listener on each show: 501 closes, 502 resumes, 503 treats the
     * button as a click, 504 closes only while an ad is bound, and 505 treats it as a reward
     * click. The show and dismiss listeners pause and resume the video around the dialog.
     */
    public void showVideoDialog() {
        interactDialog.setActionListener(new DialogActionListener() {
            @Override
            public void onAction(int action, ClickPoint point, ClickScene scene) {
                AdItem item = adItem;
                switch (action) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (item != null && point != null) {
                            onDialogButtonClick(point.getX(), point.getY(), action, adItem, scene);
                        }
                        break;
                    case 504:
                        if (item != null) {
                            closeFromDialog();
                        }
                        break;
                    case 505:
                        if (item != null) {
                            onDialogRewardClick(point.getX(), point.getY(), action, item, scene);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        interactDialog.setOnDismissListener(dialogDismissListener);
        interactDialog.setOnShowListener(dialogShowListener);
        interactDialog.show();
    }

    /**
     * Reports the control widget's interaction coordinates and scale, or zeros without one, then
     * stops playback and releases the overlay and the template model.
     */
    @Override
    public void destroy() {
        VirtualControlView control = videoControl;
        double interactX;
        double interactY;
        double interactScale;
        if (control != null) {
            interactX = control.getInteractX();
            interactY = videoControl.getInteractY();
            interactScale = videoControl.getInteractScale();
        } else {
            interactX = 0.0;
            interactY = 0.0;
            interactScale = 0.0;
        }
        AdReporter.reportDestroy(adItem, sourceAppend, interactX, interactY, interactScale);
        stopPlayback();
        overlayView.destroy();
        TemplateModel model = templateModel;
        if (model != null) {
            model.release();
        }
    }

    @Override
    public void onBackPressed() {
        showWaitTip();
    }

    @Override
    public void pause() {
        VirtualVideoView video = videoView;
        if (video != null) {
            video.pause();
        }
        overlayView.setContentPaused(true);
    }

    @Override
    public void resume() {
        if (!dialogShowing && !videoError) {
            VirtualVideoView video = videoView;
            if (resumePending && video != null) {
                resumePending = false;
                video.stop();
                video.restartAt(resumePosition);
            }
            if (!overlayView.isBackgroundVisible()) {
                if (video != null) {
                    video.resume();
                }
            } else {
                overlayView.onResume();
            }
        }
    }

    /**
     * Grants the reward if still pending, reports completion with the player's values or the
     * cached ones, tracks VIDEO_END once, stops playback and starts the end flow.
     */
    public void onVideoComplete() {
        if (!rewardVerified) {
            rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            showSkipViews();
        }
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        VirtualVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        int duration = video == null ? (int) videoDuration : video.getDuration();
        AdReporter.reportVideoComplete(adItem, position, duration, 1, sourceAppend, requestId);
        if (!playCompleted) {
            playCompleted = true;
            TrackReporter.report(adItem, TrackType.VIDEO_END, sourceAppend);
        }
        stopPlayback();
        showEndAd(adItem);
    }

    /**
     * finished records whether the video ended on its own, which handleEndAction reads later.
     * Callers pass source 1 for pages opened by a click and 2 for the end-of-video path; a
     * click-opened page pauses the video first.
     */
    private void showEndPage(boolean finished, int source) {
        try {
            this.videoFinished = finished;
            if (!finished) {
                VirtualVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
            }
            VirtualControlView control = videoControl;
            if (control != null) {
                control.onEndPageShow();
            }
            AdOverlayView overlay = overlayView;
            if (overlay != null) {
                // With a delay such as 3, the overlay shows its content now only if it loaded
                // without error, or a loading state otherwise, and shows content anyway after 3000
                // ms on the main handler. Without a delay the content shows at once.
                if (endPageDelay > 0L) {
                    if (!overlayFailed && overlayLoaded) {
                        overlay.showContent();
                    } else {
                        overlay.showLoading();
                    }
                    hideEndView();
                    overlayView.reset();
                    overlayView.setEndSource(source);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayView.showContent();
                        }
                    }, endPageDelay * 1000L);
                } else {
                    hideEndView();
                    overlayView.reset();
                    overlayView.setEndSource(source);
                    overlayView.showContent();
                }
            }
        } catch (Exception e) {
            String message = StringDecoder2.decode(new byte[]{}, 182) + e.getMessage();
            LogUtil.e(StringDecoder2.decode(new byte[]{}, 226), message);
        }
    }

    /**
     * videoEnded is true only for a user click after the video failed or finished; the close
     * reason picks one of two strings depending on whether playback completed without error.
     */
    private void openLandingPage(boolean autoJump, int clickSource) {
        String reason = StringDecoder.decode(new byte[]{}, 220);
        boolean videoEnded = !autoJump && (videoError || playCompleted);
        String closeReason = playCompleted && !videoError ? StringDecoder.decode(new byte[]{}, 106) : reason;
        VirtualVideoView video = videoView;
        int position = video == null ? (int) this.currentPosition : video.getCurrentPosition();
        LandingUtil.openLandingPage(hostContext, adItem, false, false, backUrlInfo, sourceAppend, -1, 1, adType,
                videoEnded, closeReason, position, autoJump, clickSource);
    }

    /**
     * skipped chooses between the skip-close report and the regular close report; the listener
     * hears onAdClose first, and the host is finished only when the context is an Activity.
     */
    public void closeAd(boolean skipped) {
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClose();
        }
        VirtualVideoView video = videoView;
        int position;
        if (video == null) {
            position = 0;
        } else {
            position = video.getCurrentPosition();
        }
        if (!skipped) {
            AdReporter.reportClose(adItem, sourceAppend, requestId, 1, position, 7);
        } else {
            String reason = StringDecoder.decode(new byte[]{}, 100);
            String closeReason = playCompleted && !videoError ? StringDecoder.decode(new byte[]{}, 12) : reason;
            AdReporter.reportSkipClose(adItem, sourceAppend, requestId, -1, position, 16, closeReason, -1, null);
        }
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Title and icon widgets are looked up inside a named container. When no cached icon bitmap
     * exists, the source name is prefixed to the title, cut to 4 characters if it contains Chinese
     * or 8 otherwise; e.g. a 12-letter Latin name keeps its first 8 letters. The same title and
     * bitmap become the overlay cover.
     */
    private void bindEndViews(ViewBase base, AdItem item, Context context) {
        ViewBase container = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 230));
        if (container != null) {
            ViewBase titleView = container.findViewBaseByName(StringDecoder.decode(new byte[]{}, 120));
            if (titleView instanceof NativeText) {
                titleText = (NativeText) titleView;
            }
            ViewBase iconView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 127));
            if (iconView instanceof NativeImage) {
                iconImage = (NativeImage) iconView;
            }
        }
        String sourceName = item.getSourceName();
        String title = item.getTitle();
        if (title == null) {
            title = "";
        }
        Bitmap bitmap = MultiLevelCache.getInstance().getBitmap(item.getIconUrl());
        if (bitmap == null && !TextUtils.isEmpty(sourceName)) {
            if (StringUtils.containsChinese(sourceName)) {
                if (sourceName.length() > 4) {
                    sourceName = sourceName.substring(0, 4);
                }
            } else if (sourceName.length() > 8) {
                sourceName = sourceName.substring(0, 8);
            }
            title = sourceName + title;
        }
        setTitleAndIcon(title, bitmap);
        ViewBase feedbackView = null;
        if (container != null) {
            feedbackView = container.findViewBaseByName(StringDecoder.decode(new byte[]{}, 167));
        }
        if (feedbackView instanceof NativeImage) {
            NativeImage image = (NativeImage) feedbackView;
            feedbackImage = image;
            // Falls back to a bundled asset only when the template gives the feedback image no
            // source.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 39)), true);
            }
        }
        overlayView.setCover(title, bitmap);
    }

    /**
     * Interaction stays disabled until the player reports prepared or an error. Material values
     * override the defaults before bindVirtualViews starts the video, so the countdown, close
     * threshold and stall checks use the ad's own settings from the first callback.
     */
    @Override
    public void bindAd(AdItem item, BackUrlInfo backUrlInfo, final String source, int adType, int renderStyle) {
        adItem = item;
        this.backUrlInfo = backUrlInfo;
        sourceAppend = source;
        requestId = item.getRequestId();
        this.adType = adType;
        hasEndPage = AdTypeUtils.hasEndPage(item);
        if (item != null) {
            if (item.getConfig() != null && hostContext != null) {
                // Dialog type 1 with any style other than 1 gets the compact dialog; every other
                // config gets the regular one. Without a config, the dialog built in the
                // constructor is kept.
                if (item.getConfig().getDialogType() == 1 && item.getConfig().getDialogStyle() != 1) {
                    this.interactDialog = new CompactRewardDialog(hostContext);
                } else {
                    this.interactDialog = new RewardDialog(hostContext);
                }
            }
            BaseAdDialog<AdItem> dialog = this.interactDialog;
            if (dialog != null) {
                dialog.bind(item);
            }
        }
        disableInteraction();
        AdMaterial material = item.getConfig();
        if (material != null) {
            exitDialogEnabled = LandingUtil.getBit(material.getFeatureFlags(), 3) == 1;
            closeShowPercent = material.getCloseShowPercent();
            stuckCheckInterval = material.getStuckCheckInterval();
            material.getCloseDelay();
            rewardTime = material.getRewardTime();
            endPageDelay = material.getEndPageDelay();
            videoControlsVisible = material.isVideoControlsVisible();
        }
        overlayView.bindAd(item, source, backUrlInfo, adType, renderStyle);
        bindVirtualViews(item, null, hostContext);
        overlayView.setHasEndPage(hasEndPage);
        overlayView.setInteractiveStyle(interactiveStyle);
        overlayView.setListener(new WebCallback() {
            private boolean reported = false;

            // In interactive style an error only marks the overlay unavailable; otherwise it marks
            // failure, so a delayed end page starts in a loading state, and the error is reported
            // once per bind.
            @Override
            public void onLoadError(String message) {
                if (interactiveStyle) {
                    overlayAvailable = false;
                } else {
                    overlayFailed = true;
                    if (!reported) {
                        AdItem current = adItem;
                        AdReporter.reportEvent(current, StringDecoder2.decode(new byte[]{}, 193), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                overlayAvailable = true;
                overlayLoaded = true;
            }

            @Override
            public void onClick(int type, boolean autoDownload, ClickScene scene) {
                if (interactiveStyle) {
                    reportDetailEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", autoDownload, -1, scene);
                    UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onClose() {}
        });
        overlayView.onExpose();
    }

    /**
     * Looks up each named widget in the template and binds the video, mute, end, skip, app info,
     * score, interact and control views. Registering as the event processor, adding the view and
     * starting the video happen only when the template has a VafContext, and always after the
     * widgets are bound, since startVideo needs videoView.
     */
    private void bindVirtualViews(AdItem item, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View view = templateModel.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                ViewBase end = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 97));
                endView = end;
                if (end != null) {
                    end.setVisibility(1);
                }
                overlayView.bindViews(this, virtualView);
                ViewBase videoBase = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 44));
                if (videoBase instanceof VirtualVideoView) {
                    VirtualVideoView video = (VirtualVideoView) videoBase;
                    videoView = video;
                    video.setBtnMuted(true);
                    VideoInfo videoInfo = item.getVideo();
                    if (videoInfo != null) {
                        video.setVideoWidth(videoInfo.getWidth());
                        video.setVideoHeight(videoInfo.getHeight());
                    }
                    video.setCoverUrl(item.getCoverUrl());
                    video.setBlurCoverUrl(item.getBlurCoverUrl());
                    if (!videoControlsVisible) {
                        video.setProgressVisible(false);
                    }
                    video.setClickEnabled(true);
                    video.setMute(muted);
                }
                // The mute widget is kept only for mute style 4; its icons fall back to bundled
                // assets when either template path is empty and are set only if both bitmaps load.
                // Other styles give it visibility 2.
                boolean showMute = StyleUtils.getMuteStyle(item) == 4;
                ViewBase muteBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 77));
                if (muteBase instanceof VirtualMuteView) {
                    VirtualMuteView mute = muteView = (VirtualMuteView) muteBase;
                    if (showMute) {
                        String mutedIcon = mute.getMuteIconPath();
                        String unmutedIcon = muteView.getUnmuteIconPath();
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unmutedIcon)) {
                            mutedIcon = StringDecoder2.decode(new byte[]{}, 99);
                            unmutedIcon = StringDecoder2.decode(new byte[]{}, 107);
                        }
                        Bitmap mutedBitmap = AssetUtils.getBitmap(context, mutedIcon);
                        Bitmap unmutedBitmap = AssetUtils.getBitmap(context, unmutedIcon);
                        if (mutedBitmap != null && unmutedBitmap != null) {
                            muteView.setIcons(new Bitmap[]{mutedBitmap, unmutedBitmap});
                        }
                        if (muted) {
                            muteView.showMuted();
                        } else {
                            muteView.showUnmuted();
                        }
                    } else {
                        muteBase.setVisibility(2);
                    }
                }
                bindEndViews(virtualView, item, context);
                bindSkipViews(virtualView);
                bindAppInfoViews(virtualView, item);
                bindScoreViews(virtualView, item, context);
                overlayView.updateInfo(context);
                ViewBase interactBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 237));
                if (interactBase instanceof VirtualInteractView) {
                    interactView = (VirtualInteractView) interactBase;
                    interactView.bind(item);
                }
                overlayView.showClickText();
                // The control widget supplies the report tag and takes this view as its event
                // listener, so its clicks reach the onViewClick overloads.
                ViewBase controlBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 121));
                if (controlBase instanceof VirtualControlView) {
                    videoControl = (VirtualControlView) controlBase;
                    reportTag = videoControl.getTemplateTag();
                    videoControl.setEventListener(this);
                    ViewBase webBase = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 161));
                    videoControl.bind(adItem, webBase);
                }
            }
            TemplateModel model = templateModel;
            if (model != null) {
                VafContext vafContext = model.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    startVideo(item);
                }
            }
        }
    }

    /**
     * Action 505 jumps through clickCallback and grants the reward; any other action jumps
     * directly without the callback. onAdClick follows either way.
     */
    public void onDialogRewardClick(int x, int y, int action, AdItem item, ClickScene scene) {
        boolean autoDownload = ClickUtils.isRewardAutoDownload(item);
        if (action == 505) {
            reportClick(autoDownload, 4, 1, x, y, clickCallback, action, scene);
            verifyReward();
        } else {
            reportClickSimple(autoDownload, 4, 1, x, y, scene);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Notifies the control widget and sets adEnded first. Without an auto-jump URL the video is
     * released, then the end page shows if there is one, else the landing page opens and the ad
     * closes as skipped, else only the click text remains and an event is reported. With an
     * auto-jump URL the ad page opens and the ad closes normally.
     */
    private void showEndAd(AdItem item) {
        VirtualControlView control = videoControl;
        if (control != null) {
            control.onAdEnd();
        }
        adEnded = true;
        if (TextUtils.isEmpty(item.getAutoJumpUrl())) {
            releaseVideoView();
            if (hasEndPage) {
                showEndPage(true, 2);
            } else if (item.hasLandingPage()) {
                openLandingPage(true, 2);
                closeAd(true);
            } else {
                ViewBase view = endView;
                if (view != null) {
                    view.setVisibility(2);
                }
                overlayView.showClickTextOnly();
                String source = this.sourceAppend;
                AdReporter.reportEvent(item, StringDecoder2.decode(new byte[]{}, 65), source, "");
            }
        } else {
            releaseVideoView();
            LandingUtil.openAdPage(getContext(), item, false, false, backUrlInfo, this.sourceAppend, -1, 1, adType,
                    false, "", -1, false);
            closeAd();
        }
    }

    /**
     * Gives close text, divider and countdown visibility 2 at bind, so they stay out of sight
     * until progress or a reward reveals them; an empty close text gets a default.
     */
    private void bindSkipViews(ViewBase base) {
        ViewBase closeView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 45));
        if (closeView instanceof NativeText) {
            closeView.setVisibility(2);
            closeText = (NativeText) closeView;
            if (com.vivo.advv.TextUtils.isEmpty(closeText.getText())) {
                closeText.setText(StringDecoder2.decode(new byte[]{}, 16));
            }
        }
        ViewBase lineView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 11));
        if (lineView instanceof NativeLine) {
            lineView.setVisibility(2);
            dividerLine = (NativeLine) lineView;
        }
        ViewBase countdownView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 219));
        if (countdownView instanceof NativeText) {
            countdownView.setVisibility(2);
            countdownText = (NativeText) countdownView;
        }
    }

    /**
     * Without a bitmap the icon gets visibility 2; an empty title leaves the template's own text.
     */
    public void setTitleAndIcon(String title, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase image = iconImage;
            if (image != null) {
                image.setBitmap(bitmap);
            }
        } else {
            ViewBase image = iconImage;
            if (image != null) {
                image.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    private void bindScoreViews(ViewBase base, AdItem item, Context context) {
        AppInfo appInfo = item.getAppInfo();
        ViewBase ratingView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 66));
        ViewBase scoreView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 164));
        ViewBase extraView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 232));
        ViewBase downloadView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 170));
        ViewBase downloadIcon = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 103));
        if (appInfo != null) {
            // Score is clamped to the range [4, 5].
            float score = 5.0F;
            float minScore = 4.0F;
            if (appInfo != null) {
                // Examples of the clamp: 3.2 becomes 4.0, 4.6 stays 4.6, 6.0 becomes 5.0. Score
                // and download texts are filled only when the template leaves them empty; without
                // app info all five views get visibility 2.
                float rawScore = appInfo.getScore();
                if (!(rawScore < 4.0F)) {
                    minScore = rawScore;
                }
                if (!(minScore > 5.0F)) {
                    score = minScore;
                }
            } else {
                score = 4.0F;
            }
            if (ratingView instanceof VirtualRatingView) {
                ((VirtualRatingView) ratingView).setRating(score);
            }
            if (scoreView instanceof NativeText) {
                NativeText text = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText("" + score);
                }
            }
            if (downloadView instanceof NativeText) {
                NativeText text = (NativeText) downloadView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String count = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                        text.setText(count + StringDecoder2.decode(new byte[]{}, 75));
                    }
                }
            }
            if (downloadIcon instanceof NativeImage) {
                NativeImage image = (NativeImage) downloadIcon;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(AssetUtils.getDrawable(context, StringDecoder.decode(new byte[]{}, 139)),
                            true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (extraView != null) {
                extraView.setVisibility(2);
            }
            if (downloadView != null) {
                downloadView.setVisibility(2);
            }
            if (downloadIcon != null) {
                downloadIcon.setVisibility(2);
            }
        }
    }

    /**
     * videoUrl is reset first so the first-frame report never carries an earlier URL. Playback
     * starts only with a non-empty URL and a bound player, and the listener is attached before
     * prepare so the prepare callbacks arrive.
     */
    private void startVideo(AdItem item) {
        VideoInfo videoInfo = item.getVideo();
        videoUrl = "";
        if (videoInfo != null) {
            String url = videoUrl = videoInfo.getVideoUrl();
            VirtualVideoView video = videoView;
            if (!TextUtils.isEmpty(url) && video != null) {
                video.setVideoWidth(videoInfo.getWidth());
                video.setVideoHeight(videoInfo.getHeight());
                video.setCoverUrl(item.getCoverUrl());
                video.setBlurCoverUrl(item.getBlurCoverUrl());
                video.setMute(muted);
                video.setPlayerListener(playerListener);
                video.prepare();
                video.start();
            }
        }
    }

    /**
     * When the compliance check fails, all six views get visibility 2. Otherwise each text is
     * filled only if the template left it empty; the size shows getSize() / 1024, e.g. 5242880
     * becomes 5120, followed by a fixed suffix.
     */
    private void bindAppInfoViews(ViewBase base, AdItem item) {
        ViewBase developerView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 181));
        ViewBase versionView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 118));
        ViewBase sizeView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 151));
        ViewBase permissionView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 156));
        ViewBase privacyView = base.findViewBaseByName(StringDecoder.decode(new byte[]{}, 41));
        ViewBase privacyTextView = base.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 17));
        if (!ComplianceUtils.isShowAppInfo(item)) {
            if (developerView != null) {
                developerView.setVisibility(2);
            }
            if (versionView != null) {
                versionView.setVisibility(2);
            }
            if (sizeView != null) {
                sizeView.setVisibility(2);
            }
            if (permissionView != null) {
                permissionView.setVisibility(2);
            }
            if (privacyView != null) {
                privacyView.setVisibility(2);
            }
            if (privacyTextView != null) {
                privacyTextView.setVisibility(2);
            }
        } else {
            AppInfo appInfo = item.getAppInfo();
            if (developerView instanceof NativeText) {
                NativeText text = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
            if (versionView instanceof NativeText) {
                NativeText text = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder2.decode(new byte[]{}, 251) + appInfo.getVersionName());
                }
            }
            if (sizeView instanceof NativeText) {
                NativeText text = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 15));
                }
            }
            if (permissionView instanceof NativeText) {
                NativeText text = (NativeText) permissionView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder2.decode(new byte[]{}, 248));
                }
            }
            if (privacyView instanceof NativeText) {
                NativeText text = (NativeText) privacyView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringDecoder2.decode(new byte[]{}, 223));
                }
            }
            if (privacyTextView instanceof NativeText) {
                NativeText text = (NativeText) privacyTextView;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getPrivacyText());
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call, replacing the field, and shows the requested page only if
     * that dialog is not already showing.
     */
    private void showAppDialog(int type) {
        if (adItem == null) {
            return;
        }
        AppDetailDialog dialog = this.appDetailDialog = new AppDetailDialog(getContext(), adItem, sourceAppend);
        AppDetailDialog.DialogListener listener = this.dialogListener;
        if (listener != null) {
            dialog.setDialogListener(listener);
        }
        Dialog shown = this.appDetailDialog;
        if (shown != null && !shown.isShowing()) {
            this.appDetailDialog.showPage(type);
        }
    }

    /**
     * This path jumps through JumpUtil.jump with the given callback, while reportClickSimple uses
     * jumpDirect without one; both do nothing when the host is not an Activity that is still
     * running.
     */
    private void reportClick(boolean autoDownload, int clickType, int clickArea, int x, int y,
            JumpUtil.JumpCallback callback, int source, ClickScene scene) {
        reportClickDetailed(autoDownload, clickType, clickArea, x, y, 0.0, 0.0, false, source, callback, scene);
    }

    private void reportClickDetailed(boolean autoDownload, int clickType, int clickArea, int x, int y,
            double interactX, double interactY, boolean fromOverlay, int source, JumpUtil.JumpCallback callback,
            ClickScene scene) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // A click area of 2 is passed to the jump as the full-area flag.
            boolean fullArea = clickArea == 2;
            JumpUtil.jump(context, adItem, autoDownload, fullArea, clickType, clickArea, sourceAppend, requestId,
                    backUrlInfo, 1, adType, callback);
            reportDetailEvent(xDown, yDown, x, y, interactX, interactY, clickType, clickArea, fromOverlay, "",
                    autoDownload, source, scene);
        }
    }

    private void reportClickSimple(boolean autoDownload, int clickType, int clickArea, int x, int y,
            ClickScene scene) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean fullArea = clickArea == 2;
            JumpUtil.jumpDirect(context, adItem, autoDownload, fullArea, clickType, clickArea, sourceAppend,
                    requestId, backUrlInfo, 1, adType);
            reportDetailEvent(xDown, yDown, x, y, 0.0, 0.0, clickType, clickArea, false,
                    StringDecoder2.decode(new byte[]{}, 92), autoDownload, -2, scene);
        }
    }

    /**
     * Action 503 jumps through clickCallback and grants the reward; any other action jumps
     * directly with click area 2. onAdClick follows either way.
     */
    public void onDialogButtonClick(int x, int y, int action, AdItem item, ClickScene scene) {
        boolean autoDownload = ClickUtils.isDialogAutoDownload(item);
        if (action == 503) {
            reportClick(autoDownload, 4, 1, x, y, clickCallback, action, scene);
            verifyReward();
        } else {
            reportClickSimple(autoDownload, 4, 2, x, y, scene);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showTipMessage(String message) {
        TipView tip = this.tipView;
        if (tip != null) {
            tip.show(message);
        }
    }

    /**
     * Negative inputs are ignored; otherwise the countdown gets visibility 1 and shows total minus
     * elapsed between two fixed strings, e.g. 15 and 4 show 11.
     */
    public void drawTime(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            ViewBase view = countdownText;
            if (view != null) {
                if (view.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringDecoder2.decode(new byte[]{}, 167) + (total - elapsed)
                        + StringDecoder2.decode(new byte[]{}, 97));
            }
        }
    }

    /**
     * Plain taps report the CLICK scene, slides the SLIDE scene, and interaction widgets the
     * INTERACT scene with -999 coordinates and the widget's action string.
     */
    @Override
    public void onViewClick(ViewBase base, boolean autoDownload, String action, int rawX, int rawY, int x, int y) {
        reportClickLanding(autoDownload, null, rawX, rawY, x, y, action, reportTag, clickCallback, ClickScene.CLICK);
    }

    @Override
    public void onViewClick(ViewBase base, boolean autoDownload, String action, int type, double distance, int rawX,
            int rawY, int x, int y) {
        reportClickLanding(autoDownload, null, rawX, rawY, x, y, action, reportTag, clickCallback, ClickScene.SLIDE);
    }

    @Override
    public void onViewClick(ViewBase base, AdDisplayInfo displayInfo, boolean autoDownload) {
        reportClickLanding(autoDownload, displayInfo, -999, -999, -99, -999, LayoutUtils.getActionString(base),
                reportTag, clickCallback, ClickScene.INTERACT);
    }

    /**
     * onAdClick is sent even when the jump is skipped for a finishing host. The jump's return
     * value is stored in templateId, which every later click report reuses.
     */
    private void reportClickLanding(boolean autoDownload, AdDisplayInfo displayInfo, int rawX, int rawY, int x, int y,
            String action, String tag, JumpUtil.JumpCallback callback, ClickScene scene) {
        UnifiedVivoRewardVideoAdListener listener = rewardVideoAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            templateId = JumpUtil.jump(context, adItem, autoDownload, false, -1, -1, sourceAppend, requestId,
                    backUrlInfo, 1, adType, callback);
            reportEvent(displayInfo, rawX, rawY, x, y, action, "", autoDownload, -1, tag, scene);
        }
    }

    /**
     * Sends the click to the tracker and the ad reporter, both with the current templateId and
     * sourceAppend.
     */
    public void reportEvent(AdDisplayInfo displayInfo, int rawX, int rawY, int x, int y, String action, String extra,
            boolean autoDownload, int source, String tag, ClickScene scene) {
        TrackReporter.reportClick(adItem, TrackType.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, displayInfo,
                sourceAppend, scene);
        AdReporter.reportClick(adItem, action, rawX, rawY, x, y, templateId, sourceAppend, requestId,
                "" + RenderConfig.renderType, 1, extra, autoDownload, source, tag);
    }

    /**
     * The click position is wrapped in a display info built from the ad id and sent to the
     * tracker, then the detailed click report follows with the press coordinates.
     */
    public void reportDetailEvent(int rawX, int rawY, int x, int y, double interactX, double interactY, int clickType,
            int clickArea, boolean fromOverlay, String extra, boolean autoDownload, int source, ClickScene scene) {
        AdDisplayInfo displayInfo = new AdDisplayInfo(adItem.getAdId());
        displayInfo.setX(interactX);
        displayInfo.setY(interactY);
        TrackReporter.reportClick(adItem, TrackType.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, displayInfo,
                sourceAppend, scene);
        AdItem item = adItem;
        Map<String, String> map = new HashMap<>();
        if ((source == 3 || source == 4 || source == 505 || source == 503) && item != null && item.getConfig() != null
                && item.getConfig().getDialogType() == 1) {
            List<AdImage> images = item.getConfig().getImages();
            if (images != null && images.size() > 0) {
                AdImage image = images.get(0);
                if (image != null) {
                    int duration = image.getDuration();
                    if (source != 505 && source != 503) {
                        if (duration > 0) {
                            String value = String.valueOf(duration);
                            map.put(StringDecoder2.decode(new byte[]{}, 71), value);
                        }
                    } else if (duration >= 10) {
                        String value = String.valueOf(10);
                        map.put(StringDecoder.decode(new byte[]{}, 130), value);
                    }
                }
            }
        }
        if (source == 505) {
            String value = String.valueOf(0);
            map.put(StringDecoder2.decode(new byte[]{}, 199), value);
        } else if (source == 503) {
            String value = String.valueOf(1);
            map.put(StringDecoder.decode(new byte[]{}, 71), value);
        }
        AdReporter.reportClickDetail(adItem, -1, clickType, clickArea, rawX, rawY, x, y, templateId, sourceAppend,
                requestId, "" + RenderConfig.renderType, 1, fromOverlay, extra, -999, autoDownload);
    }

    @Override
    public void onStart() {}
}
