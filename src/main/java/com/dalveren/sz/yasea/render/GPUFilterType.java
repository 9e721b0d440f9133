/*
 * Lists the filter kinds a push config can select; GPUFilterFactory maps most of them to filter
 * classes.
 */
package com.dalveren.sz.yasea.render;

public enum GPUFilterType {

    NONE,
    /**
     * 美颜水印
     */
    BEAUTYWATERMARK,
    CONTRAST,
    BRIGHTNESS,
    /**
     * 亮度水印
     */
    BRIGHTNESSMARK,
    EXPOSURE,
    HUE,
    SATURATION,
    SHARPEN,
    IMAGE_ADJUST,
    /**
     * 水印
     */
    WATERMARK,

    /**
     * 高斯模糊
     */
    GAUSSIANBLUR,
}
