package com.dalveren.app.react.protocol;

/** What a React page hands back to the screen under it when it closes: JSON text under "data". */
public class PopData {

    public String data;

    /** How many pages the screen under it pops back over. */
    public int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }
}
