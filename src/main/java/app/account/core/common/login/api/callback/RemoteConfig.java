package app.account.core.common.login.api.callback;

/**
 * Callbacks for account login with three token strings, login cancellation, and logout with an
 * error code.
 */
public interface RemoteConfig {
    void onVivoAccountLogin(String openId, String openToken, String authToken);
    void onVivoAccountLoginCancel();
    void onVivoAccountLogout(int errorCode);
}
