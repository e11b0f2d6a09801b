package com.vivo.mobilead.player;

/**
 * Events of the SDK's video player.
 */
public interface VideoPlayerListener {
    void onVideoError(int what, int extra, String message);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    // the network came back (non-zero) while the video waited
    void onVideoStateChanged(int state);

    void onVideoProgress(long position, long duration);

    void onFirstFrame();
}
