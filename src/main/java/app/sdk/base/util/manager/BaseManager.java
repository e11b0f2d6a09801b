package app.sdk.base.util.manager;

import app.ad.core.impl.config.Singleton;

/**
 * Base of the per-class managers: getInstance(Class) is Singleton's.
 */
public abstract class BaseManager extends Singleton {
}
