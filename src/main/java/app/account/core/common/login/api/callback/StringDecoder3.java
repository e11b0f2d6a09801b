package app.account.core.common.login.api.callback;

/**
 * Declares a single callback that receives one string result.
 */
public interface StringDecoder3 {
    void onResult(String result);
}
