// Stand-in for the vivo ad SDK's request parameters (com.vivo.mobilead.unified.base.AdParams): the position id and options;
// the ones no caller sets keep the SDK's unset values (no source tag, policy 0, width -1).
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final String sourceAppend = "";
    private final int videoPolicy = 0;
    private final int nativeExpressWidth = -1;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    // in dp; -1: not set
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        // the stand-in loads at once and in any orientation: these two options are not kept
        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
