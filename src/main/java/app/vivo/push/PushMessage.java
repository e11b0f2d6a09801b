package app.vivo.push;

import CyreTra.ChargeRecord.util.crypto.channel.vivo.callback.ResultCallback;

// A push message that waits for the signed-in player's open id (onResult) to be bound to it.
public interface PushMessage extends ResultCallback {
}
