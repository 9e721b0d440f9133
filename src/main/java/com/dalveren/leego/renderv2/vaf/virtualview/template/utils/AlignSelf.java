package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum AlignSelf {
    Auto,
    FlexStart,
    Center,
    FlexEnd,
    Stretch,
    Baseline
}
