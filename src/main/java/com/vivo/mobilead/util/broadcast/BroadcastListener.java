/*
 * Receives broadcast events through onEvent, one call per BroadcastEvent delivered to the
 * listener.
 */
package com.vivo.mobilead.util.broadcast;

public interface BroadcastListener {
    void onEvent(BroadcastEvent event);
}
