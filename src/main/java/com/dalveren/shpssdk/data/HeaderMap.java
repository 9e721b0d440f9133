package com.dalveren.shpssdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** Headers that EnvironmentDetector.detect adds its findings to. */
public class HeaderMap {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }
}
