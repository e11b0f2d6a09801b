package core.runtime.support.util.registry.config;

/**
 * The service type under which com.seltalor.ServiceRegistry lists the runtime's app-context holder.
 * No caller in the tree uses a member of it.
 */
public interface RemoteConfig {
}
