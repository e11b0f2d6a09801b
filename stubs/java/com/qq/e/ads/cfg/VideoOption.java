// Stand-in for the outside ad SDK's video options of an ad.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {

        public Builder setEnableUserControl(boolean enableUserControl) {
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
