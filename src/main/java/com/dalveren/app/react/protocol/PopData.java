package com.dalveren.app.react.protocol;

/** What a React page hands back to the screen under it when it closes: JSON text under "data". */
public class PopData {

    public String data;
}
