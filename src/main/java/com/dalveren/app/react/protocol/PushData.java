package com.dalveren.app.react.protocol;

/** What a React page is opened with: its props, as JSON text. */
public class PushData {

    private final String propsString;

    public PushData(String propsString) {
        this.propsString = propsString;
    }

    public String getPropsString() {
        return propsString;
    }
}
