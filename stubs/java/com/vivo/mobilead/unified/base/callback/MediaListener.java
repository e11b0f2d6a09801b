// Stand-in for the vivo ad SDK's video callbacks (com.vivo.mobilead.unified.base.callback.MediaListener).
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoCached();

    void onVideoStart();

    void onVideoError(VivoAdError error);

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();
}
