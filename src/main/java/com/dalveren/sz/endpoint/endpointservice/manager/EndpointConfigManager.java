package com.dalveren.sz.endpoint.endpointservice.manager;

import java.util.HashMap;
import java.util.Map;

/** The media endpoint service's settings: the parameters the pages hand it (the device's encode score...). */
public final class EndpointConfigManager {

    private static final EndpointConfigManager INSTANCE = new EndpointConfigManager();

    private final Map<String, Object> configParams = new HashMap<>();

    public static EndpointConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfigParams(Map<String, ?> params) {
        configParams.putAll(params);
    }
}
