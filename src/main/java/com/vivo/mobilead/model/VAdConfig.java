/*
 * Immutable start settings made through Builder, which copies its current values at build time, so
 * later setter calls leave an already built config unchanged. Unset values stay null or false; a
 * config without a media id makes VivoAdManager.init answer NO_APPLICATION.
 */
package com.vivo.mobilead.model;

/**
 * The ad SDK's start settings: the app's media id, the debug switch and the app's controller.
 */
public class VAdConfig {
    private final String mediaId;
    private final boolean debug;
    private final VCustomController customController;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.debug = builder.debug;
        this.customController = builder.customController;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isDebug() {
        return debug;
    }

    public VCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String mediaId;
        private boolean debug;
        private VCustomController customController;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several.
         */
        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
