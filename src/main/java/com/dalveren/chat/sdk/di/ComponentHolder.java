/*
 * Holds the chat SDK's dependency component (its AppComponent) for the process, once the host
 * has made it.
 */
package com.dalveren.chat.sdk.di;

public final class ComponentHolder {
    private static final ComponentHolder INSTANCE = new ComponentHolder();

    public Object component;

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }
}
