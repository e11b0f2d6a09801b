/*
 * Carries an int type and a string data value, built either directly or from two extras of an
 * incoming intent; the dispatcher matches listener keys against data and replays by type.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.Intent;

import CyreTra.util.crypto.Session.decoder.StringDecoder;

public class BroadcastEvent {
    public int type;
    public String data;

    public BroadcastEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * A null intent, or missing extras, leaves type at 0 and data null. The dispatcher ignores
     * such events because data is empty.
     */
    public BroadcastEvent(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(StringDecoder.timer(new byte[]{},193), 0);
            data = intent.getStringExtra(StringDecoder.timer(new byte[]{},170));
        }
    }
}
