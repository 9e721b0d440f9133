package com.dalveren.live.livestreaming.base;

/** The live page's context that the views inside a live page share (its holders hand it down). */
public interface LiveContext {
}
