package CyreTra.ChargeRecord.util.crypto.channel.vivo.callback;

import app.account.core.common.login.api.callback.StringDecoder;

// Marks the account data of a sign-in.
public interface AccountData extends StringDecoder {
}
