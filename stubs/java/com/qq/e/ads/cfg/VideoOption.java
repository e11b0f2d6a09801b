// Stand-in for the outside ad SDK's video options of an ad.
package com.qq.e.ads.cfg;

public class VideoOption {

    private final boolean enableUserControl;
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.enableUserControl = builder.enableUserControl;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean enableUserControl;
        private int autoPlayPolicy;
        private boolean autoPlayMuted;

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
