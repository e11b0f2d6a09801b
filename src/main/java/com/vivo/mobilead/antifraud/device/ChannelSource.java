/*
 * Supplies a channel string through its one method, with no state of its own.
 */
package com.vivo.mobilead.antifraud.device;

public interface ChannelSource {
    String getChannel();
}
