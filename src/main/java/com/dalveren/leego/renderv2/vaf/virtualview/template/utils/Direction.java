package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum Direction {
    Inherit,
    LTR,
    RTL
}
