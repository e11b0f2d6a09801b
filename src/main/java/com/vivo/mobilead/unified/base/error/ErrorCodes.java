package com.vivo.mobilead.unified.base.error;

import android.media.MediaPlayer;

/**
 * The SDK's error codes for video playback, from the player's.
 */
public class ErrorCodes {
    public static final int VIDEO_PLAY_ERROR = 402119;
    public static final int VIDEO_TIMEOUT = 402120;
    public static final int VIDEO_IO_ERROR = 402121;
    public static final int VIDEO_UNSUPPORTED = 402122;

    // a MediaPlayer "what" code to the SDK's code
    public static int convertPlayerError(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return VIDEO_TIMEOUT;
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return VIDEO_IO_ERROR;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return VIDEO_UNSUPPORTED;
            default:
                return VIDEO_PLAY_ERROR;
        }
    }
}
