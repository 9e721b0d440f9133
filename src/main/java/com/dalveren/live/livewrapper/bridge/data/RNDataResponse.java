package com.dalveren.live.livewrapper.bridge.data;

import java.util.Map;

/** The answer a live page hands back to a React Native call: an error code (0: ok) and its data. */
public class RNDataResponse {
    private int error;
    private Map<String, Object> data;

    public void setError(int error) {
        this.error = error;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
