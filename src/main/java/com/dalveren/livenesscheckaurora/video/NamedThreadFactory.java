/*
 * Creates threads that are all named by a decoded constant followed by the stored prefix, so every
 * thread from one factory gets the same name.
 */
package com.dalveren.livenesscheckaurora.video;

import com.dalveren.livenesscheckaurora.StringDecoder;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, StringDecoder.decode("") + this.prefix);
    }
}
