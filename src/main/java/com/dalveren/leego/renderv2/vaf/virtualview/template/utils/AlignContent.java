package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum AlignContent {
    FlexStart,
    Center,
    FlexEnd,
    Stretch,
    SpaceBetween,
    SpaceAround
}
