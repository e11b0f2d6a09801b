package CyreTra.ChargeRecord.util.crypto.channel.vivo.callback;

import app.account.core.common.login.api.callback.RemoteConfig;

// The game's account listener: sign-in, sign-out and cancel, as the account callback interface declares them.
public interface VivoAccountListener extends RemoteConfig {
}
