package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum FlexWrap {
    NoWrap,
    Wrap,
    WrapReverse
}
