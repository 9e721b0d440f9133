/* The settings of the app's forbidden zone, its tools for testers (builds other than the public one). */
package com.dalveren.app.infra.storage.data.store;

public interface IForbiddenZoneStore {
    boolean isEnableWebviewPerformanceMonitoring();

    boolean isEnableWebviewHttpRequestIntercept();
}
