package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

/**
 * An enum containing all possible propagation values.
 */
public enum StopPropagation {
    PanX,
    PanY,
    Unknown
}
