package com.dalveren.live.livestreaming.common.view.sharp;

/** The side of a bubble that its sharp (the arrow toward the view it points at) stands on. */
public enum SharpDirection {
    /** The sharp is on top: the bubble stands below its view. */
    TOP,
    /** The sharp is at the bottom: the bubble stands above its view. */
    BOTTOM
}
