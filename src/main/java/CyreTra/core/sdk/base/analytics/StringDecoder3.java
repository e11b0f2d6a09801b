package CyreTra.core.sdk.base.analytics;

import java.util.List;

import app.analytics.common.support.service.tracking.AnalyticsService;
import core.runtime.support.util.registry.ServiceLocator;

/**
 * The analytics service the ad-event reports go to: the first one the app's service registries list, if any.
 */
public class StringDecoder3 {
    public static AnalyticsService analyticsService = first(ServiceLocator.getAll(AnalyticsService.class));

    private static AnalyticsService first(List<AnalyticsService> services) {
        return services.isEmpty() ? null : services.get(0);
    }
}
