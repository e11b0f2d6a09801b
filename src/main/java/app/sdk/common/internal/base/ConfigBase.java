package app.sdk.common.internal.base;

/**
 * Base of the SDK's static helper classes; it carries no state.
 */
public class ConfigBase {
}
