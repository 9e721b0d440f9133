/*
 * Stand-in for the MMS endpoint SDK's schedule config, which comes from the SDK's server, which
 * can't be had (README.md, "Stand-ins"): it holds no MMS image config.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config;

public final class ScheduleConfigManager {

    /** The MMS image config of the SDK's schedule, with its A/B test group. */
    public static final class MmsImageConfig {
        public String abTest;
    }

    public static MmsImageConfig mmsImageConfig;

    private ScheduleConfigManager() {
    }

    public static void init() {
    }
}
