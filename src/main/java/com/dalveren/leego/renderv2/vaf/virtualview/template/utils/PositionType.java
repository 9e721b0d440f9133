/*
 * StyleKt.toInt maps Relative to 0 and Absolute to 1.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum PositionType {
    Relative,
    Absolute
}
