// Stand-in for the vivo ad SDK's request parameters (com.vivo.mobilead.unified.base.AdParams): the position id and options.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int fetchTimeout;
    private final int splashOrientation;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.fetchTimeout = builder.fetchTimeout;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 3000;
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
