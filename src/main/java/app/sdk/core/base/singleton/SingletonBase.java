package app.sdk.core.base.singleton;

import app.ad.core.impl.config.Singleton;

/**
 * Base of the per-class singletons: getInstance(Class) is Singleton's.
 */
public abstract class SingletonBase extends Singleton {
}
