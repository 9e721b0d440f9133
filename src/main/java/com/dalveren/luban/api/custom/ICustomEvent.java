package com.dalveren.luban.api.custom;

/**
 * A custom monitoring event being built: its dimensions in order, then report sends it.
 */
public interface ICustomEvent {
    ICustomEvent putDimension(String value);

    void report();
}
