package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum AlignItems {
    FlexStart,
    Center,
    FlexEnd,
    Stretch,
    Baseline
}
