/*
 * StyleKt.toInt maps these three values to 0, 1 and 2 in declared order.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum Overflow {
    Visible,
    Hidden,
    Scroll
}
