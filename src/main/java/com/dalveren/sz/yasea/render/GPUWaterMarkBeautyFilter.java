/*
 * Layers a beauty shader over the watermark filter, picking the low or full shader resource by
 * flag. onInit looks up the params, brightness and singleStepOffset uniforms that the setters
 * later write, so it must run before any setter. setParameter scales the incoming levels into a
 * vec4 and a brightness float, and each push-size change refreshes the texel step.
 */
package com.dalveren.sz.yasea.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.yasea.R;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;

public class GPUWaterMarkBeautyFilter extends GPUWaterMarkImageFilter {
    private int singleStepOffsetLocation;
    private int paramsLocation;
    private int brightnessLocation;
    private float beautyLevel;
    private float toneLevel = 0.0f;
    private float brightLevel = 0.0f;

    /**
     * bLow selects R.raw.common_beauty_low over R.raw.common_beauty; the watermark placement
     * arguments pass straight through.
     */
    public GPUWaterMarkBeautyFilter(Bitmap bitmap, float x, float y, float w, boolean bLow) {
        super(GPUFilterType.BEAUTYWATERMARK, bitmap, bLow ? R.raw.common_beauty_low : R.raw.common_beauty, x, y, w);
    }

    @Override
    protected void onInit() {
        super.onInit();
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    /**
     * Sends the stored toneLevel as given, without the 0.5 scaling that setParameter applies.
     */
    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
        setParams(this.beautyLevel, this.toneLevel);
    }

    public void setBrightLevel(float brightLevel) {
        this.brightLevel = brightLevel;
        // The shader receives an offset centred on 0.5: a level of 0 gives -0.3, 0.5 gives 0 and 1
        // gives 0.3.
        setFloat(brightnessLocation, (brightLevel - 0.5f) * 0.6f);
    }

    public void setParams(final float beauty, final float tone) {
        float[] param = new float[4];
        // Beauty 1 gives 0.4 and 0.7 in the first two slots. Tone fills the last two, from 0.1 at
        // tone 0 to 0.4 at tone 1.
        param[0] = 1.0f - 0.6f * beauty;
        param[1] = 1.0f - 0.3f * beauty;
        param[2] = param[3] = 0.1f + 0.3f * tone;
        setFloatVec4(paramsLocation, param);
    }

    private void setTexelSize(final float w, final float h) {
        // The step spans two pixels, so a width of 720 gives about 0.00278. A zero size yields an
        // infinite float.
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / w, 2.0f / h});
    }

    @Override
    public void onPushSizeChanged(int width, int height) {
        super.onPushSizeChanged(width, height);
        // Runs on every call, even when the parent skips its rebuild because the size is
        // unchanged.
        setTexelSize(width, height);
    }

    @Override
    public void setParameter(SSZFilterParameter filterParameter) {
        if (filterParameter != null) {
            toneLevel = filterParameter.getWhiteLevel();
            beautyLevel = filterParameter.getBeautyLevel();
            brightLevel = filterParameter.getBrightLevel();

            // Beauty is damped to 80% and whiteness to 50%, then brightness is halved before
            // setBrightLevel centres it. For example, a bright level of 1 arrives as 0.5 and
            // becomes an offset of 0.
            setParams(beautyLevel * 0.8f, toneLevel * 0.5f);
            setBrightLevel(filterParameter.getBrightLevel() * 0.5f);
        }
    }

}
