package com.vivo.mobilead.model.track;

/**
 * The ad events reported to an ad's tracking addresses.
 */
public enum TrackType {
    SHOW, CLICK, VIDEO_START, VIDEO_END
}
