package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

public enum Display {
    Flex,
    None
}
