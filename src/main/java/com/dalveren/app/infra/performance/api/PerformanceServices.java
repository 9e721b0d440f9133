/* The performance monitor's services, registered with the service router; null when none is. */
package com.dalveren.app.infra.performance.api;

import com.dalveren.core.servicerouter.ServiceRouter;

public final class PerformanceServices {

    private PerformanceServices() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceRouter.INSTANCE.getService(type);
    }
}
