/*
 * Builds a black frame that stacks a VideoView, a cover image, a bottom progress bar and a hidden
 * error layer, and makes that frame the node's native view. Callers set the source and listener,
 * call prepare to hand the path to the VideoView, then start, pause, resume or stop. Each of these
 * calls and each MediaPlayer callback updates the shared playing, started and position fields and
 * passes an event to the VideoPlayerListener. While playing, a main-thread task reads the position
 * every second, moves the bar and reports progress.
 */
package com.vivo.mobilead.unified.base.virtual.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.player.VideoPlayerListener;

/**
 * The video node of the SDK's templates: plays its source in a VideoView over the ad's cover, with a progress bar,
 * and tells the player listener each event; progress once a second while playing.
 */
public class VirtualVideoView extends ViewBase {
    /**
     * Bound to the main looper, so the progress task and its reads of the VideoView run on the UI
     * thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout frame;
    private VideoView videoView;
    private ImageView coverView;
    private ProgressBar progressBar;
    private View errorView;
    /**
     * The MediaPlayer handed over in onPrepared; it is null until then and again after stop, so a
     * mute set before preparation waits for onPrepared to apply it.
     */
    private MediaPlayer player;
    private VideoPlayerListener listener;
    private String src;
    private boolean muted;
    /**
     * Set by the first start and never cleared, so any later start, even after stop, reports a
     * resume rather than a start; resume refuses to run until it is set.
     */
    private boolean started;
    /**
     * True from startProgress until a pause, stop, completion or error; it gates the progress
     * task, pause and resume.
     */
    private boolean playing;
    /**
     * Position in ms, kept when playback pauses, stops while playing or errors; on completion it
     * holds the full duration instead.
     */
    private long lastPosition;
    private long playProgress;
    private int videoWidth;
    private int videoHeight;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once playback has stopped, so a tick that was already queued when
            // playing turned false does nothing.
            if (!playing || videoView == null) {
                return;
            }
            long position = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            if (progressBar != null && duration > 0) {
                // Percent done in long arithmetic: 4500 ms of 15000 ms gives 450000 / 15000 = 30.
                // The duration check skips the bar until the VideoView reports a positive length,
                // which also avoids dividing by zero.
                progressBar.setProgress((int) (position * 100 / duration));
            }
            if (listener != null) {
                listener.onVideoProgress(position, duration);
            }
            // Reposts itself, giving one tick a second until playing goes false or the callbacks
            // are removed.
            handler.postDelayed(this, 1000L);
        }
    };

    public VirtualVideoView(VafContext context, String name) {
        super(context, name);
        if (context != null && context.getContext() != null) {
            initViews(context.getContext());
        }
    }

    private void initViews(Context context) {
        frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        frame.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        errorView = new View(context);
        errorView.setBackgroundColor(Color.DKGRAY);
        errorView.setVisibility(View.GONE);
        frame.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame, not the VideoView, is the node's view, so the cover, bar and error layer lie
        // over the video in the order they were added, with the error layer on top.
        mNativeView = frame;

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                // Applies any mute state that was set before the player existed.
                applyVolume();
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    // Recorded only when a listener is set, so without a listener getPlayProgress
                    // stays 0.
                    playProgress = videoView.getCurrentPosition();
                    listener.onFirstFrame();
                }
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                handler.removeCallbacks(progressTask);
                // After completion the last position is the full duration rather than the current
                // position.
                lastPosition = videoView.getDuration();
                if (listener != null) {
                    listener.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                lastPosition = videoView.getCurrentPosition();
                playing = false;
                handler.removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onVideoError(what, extra, "video error " + what + "/" + extra);
                }
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own.
                return true;
            }
        });
    }

    // the template binds the video's address here
    public void setSrc(String src) {
        this.src = src;
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        if (videoView != null && !TextUtils.isEmpty(src)) {
            // Only sets the path; the VideoView prepares it asynchronously and onPrepared fires
            // later. An empty or null source is ignored.
            videoView.setVideoPath(src);
        }
    }

    public void start() {
        if (videoView == null) {
            return;
        }
        // There is no playing check here; a second start calls start again, and startProgress
        // keeps only one progress task pending.
        videoView.start();
        startProgress();
        if (listener != null) {
            if (started) {
                listener.onVideoResume();
            } else {
                started = true;
                listener.onVideoStart();
            }
        }
    }

    public void pause() {
        // Ignored unless playing, so repeated pauses report onVideoPause only once.
        if (videoView == null || !playing) {
            return;
        }
        lastPosition = videoView.getCurrentPosition();
        videoView.pause();
        playing = false;
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void resume() {
        // Runs only after a first start and only while not playing; before any start, use start,
        // which reports onVideoStart.
        if (videoView == null || playing || !started) {
            return;
        }
        videoView.start();
        startProgress();
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (videoView != null) {
            if (playing) {
                lastPosition = videoView.getCurrentPosition();
            }
            // The player field is cleared below, so volume changes made after stop are held until
            // the next onPrepared.
            videoView.stopPlayback();
        }
        playing = false;
        player = null;
    }

    // plays again from a position, after the network came back
    public void restartAt(long position) {
        // Sets the path again, seeks to position (ms, cast to int), then starts; if an earlier
        // start already happened, the listener hears onVideoResume.
        prepare();
        if (videoView != null) {
            videoView.seekTo((int) position);
        }
        start();
    }

    private void startProgress() {
        playing = true;
        // Removing the task first keeps a single pending tick when start or resume is called while
        // one is already queued.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000L);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            // Only full volume or silence on both channels, with nothing in between.
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setBtnMuted(boolean muted) {
        // Only records the state; the volume changes at the next setMute or onPrepared.
        this.muted = muted;
    }

    public int getCurrentPosition() {
        // Returns 0 when no Android context was given and the views were never built.
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }

    public long getLastPosition() {
        return lastPosition;
    }

    // where the first frame showed, in ms
    public long getPlayProgress() {
        return playProgress;
    }

    public void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void onPlayStarted() {
        if (coverView != null) {
            // Called once playback shows; hides the cover and any error layer left from an earlier
            // failure.
            coverView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    public void setCoverUrl(String url) {
        setCover(url);
    }

    // a blurred cover is shown behind the video when the video's shape leaves room
    public void setBlurCoverUrl(String url) {
        // The bitmap is read only from MultiLevelCache, and nothing is set when it is not cached.
        if (frame != null && !TextUtils.isEmpty(url)) {
            Bitmap bitmap = MultiLevelCache.getInstance().getBitmap(url);
            if (bitmap != null) {
                setBackgroundImg(bitmap);
            }
        }
    }

    private void setCover(String url) {
        if (coverView != null && !TextUtils.isEmpty(url)) {
            // When the cache has no entry this sets a null bitmap, which leaves the cover empty.
            coverView.setImageBitmap(MultiLevelCache.getInstance().getBitmap(url));
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setClickEnabled(boolean enabled) {
        if (frame != null) {
            frame.setClickable(enabled);
        }
    }
}
