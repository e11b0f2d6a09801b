package core.runtime.app;

import core.runtime.support.util.registry.config.RemoteConfig;

/**
 * The runtime's app-context service, listed in com.seltalor.ServiceRegistry. The app and the current
 * activity themselves are held by app.sdk.common.context.holder.AppContextHolder.
 */
public class AppContextHolder implements RemoteConfig {
}
