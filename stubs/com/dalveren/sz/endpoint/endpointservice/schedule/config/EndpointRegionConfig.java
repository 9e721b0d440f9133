/*
 * Stand-in for the MMS endpoint SDK's region config (README.md, "Stand-ins"): it keeps the region
 * that the endpoints are chosen for.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config;

public final class EndpointRegionConfig {

    private static volatile String supportRegion;

    private EndpointRegionConfig() {
    }

    public static void initSupportRegion(String region) {
        supportRegion = region;
    }
}
