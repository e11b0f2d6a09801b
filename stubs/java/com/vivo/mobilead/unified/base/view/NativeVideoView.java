// Stand-in for the vivo ad SDK's video view of a native ad (com.vivo.mobilead.unified.base.view.NativeVideoView): a grey
// view whose play state goes to the media listener; there is no video to play.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener listener;
    private boolean started;
    private boolean playing;

    public NativeVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (listener != null) {
            if (started) {
                listener.onVideoPlay();
            } else {
                listener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onVideoPause();
            }
        }
    }

    public void release() {
        playing = false;
        listener = null;
    }
}
