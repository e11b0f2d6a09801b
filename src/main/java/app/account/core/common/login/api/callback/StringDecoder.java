package app.account.core.common.login.api.callback;

/**
 * Declares an empty interface with no methods, usable as a type.
 */
public interface StringDecoder {
}
