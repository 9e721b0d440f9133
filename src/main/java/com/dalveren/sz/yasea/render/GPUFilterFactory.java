/*
 * Builds a new filter for the filter type chosen in a push config. Plain adjustment types get a
 * filter made with no arguments. The three watermark types also receive the config's watermark
 * bitmap, its relative x and y offsets and its relative width, all read from the same builder.
 */
package com.dalveren.sz.yasea.render;

import com.h.a.a.a.BaseFilter;
import com.h.a.a.a.BrightnessFilter;
import com.h.a.a.a.ContrastFilter;
import com.h.a.a.a.ExposureFilter;
import com.h.a.a.a.HueFilter;
import com.h.a.a.a.SaturationFilter;
import com.h.a.a.a.SharpenFilter;
import com.dalveren.sz.yasea.SSZLivePushConfig;

public class GPUFilterFactory {
    /**
     * Each call returns a fresh instance. IMAGE_ADJUST and GAUSSIANBLUR have no case, so they fall
     * through to the final return and callers get null. A null filter type makes the enum switch
     * throw NullPointerException.
     */
    public static BaseFilter initFilters(SSZLivePushConfig builder, boolean bLandScape) {
        GPUFilterType type = builder.getFilterType();
        switch (type) {
            case NONE:
                return new BaseFilter();
            case CONTRAST:
                return new ContrastFilter();
            case BRIGHTNESS:
                return new BrightnessFilter();
            case EXPOSURE:
                return new ExposureFilter();
            case HUE:
                return new HueFilter();
            case SATURATION:
                return new SaturationFilter();
            case SHARPEN:
                return new SharpenFilter();
            case WATERMARK:
                // 参数1: 水印的bitmap
                // 参数2: 相对宽度偏移
                // 参数3: 相对高度偏移
                // 参数4:相对宽度大小
                return new GPUWaterMarkImageFilter(builder.getWatermark(), builder.getWatermarkXF(), builder.getWatermarkYF(), builder.getWatermarkWidth());
            // The beauty watermark type is served by the LUT-based GPUWaterMarkBeautyOptFilter,
            // not by GPUWaterMarkBeautyFilter.
            case BEAUTYWATERMARK:
                return new GPUWaterMarkBeautyOptFilter(builder.getWatermark(), builder.getWatermarkXF(), builder.getWatermarkYF(), builder.getWatermarkWidth());
            case BRIGHTNESSMARK:
                return new GPUBrightWaterMarkFilter(builder.getWatermark(), builder.getWatermarkXF(), builder.getWatermarkYF(), builder.getWatermarkWidth(), 0.4f);
        }
        return null;
    }
}
