package CyreTra.ChargeRecord.util.crypto.channel.vivo.callback;

import app.account.core.common.login.api.callback.StringDecoder3;

// Gets the open id of the signed-in player (onResult), as the account callback interface declares it.
public interface ResultCallback extends StringDecoder3 {
}
