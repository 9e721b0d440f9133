/*
 * Carries the session id of a live stream that has ended, and is Serializable for Java
 * serialization.
 */
package com.dalveren.live.livestreaming.feature.floatwindow.search;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LiveEndEvent implements Serializable {

    public long sessionId;

    public LiveEndEvent(long sessionId) {
        this.sessionId = sessionId;
    }
}
