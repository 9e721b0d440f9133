package com.dalveren.react.sdk.bridge.protocol;

/** What a popped page hands back to the page under it: JSON text under "data". */
public class PopData {

    private String data;

    public String getData() {
        return data;
    }
}
