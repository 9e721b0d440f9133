/*
 * StyleKt.toInt codes Center as 1 and FlexEnd as 2, unlike this declared order.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

/**
 * Styles
 */

public enum JustifyContent {
    FlexStart,
    FlexEnd,
    Center,
    SpaceBetween,
    SpaceAround,
    SpaceEvenly
}
