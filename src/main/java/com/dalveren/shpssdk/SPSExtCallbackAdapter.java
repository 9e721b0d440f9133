package com.dalveren.shpssdk;

import java.util.Map;

/** An SPSCallback that also receives the polled extended risks, keyed by type. */
public abstract class SPSExtCallbackAdapter implements SPSCallback {
    public abstract void pollResult(Map<Integer, SPSExtType> results);

    public abstract void pollGrayResult(Map<Integer, SPSExtType> results);
}
