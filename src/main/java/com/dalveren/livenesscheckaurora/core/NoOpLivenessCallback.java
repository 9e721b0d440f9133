package com.dalveren.livenesscheckaurora.core;

/**
 * No-op implementation of {@link LivenessCheckSession.SessionListener}.
 */
public final class NoOpLivenessCallback implements LivenessCheckSession.SessionListener {

}
