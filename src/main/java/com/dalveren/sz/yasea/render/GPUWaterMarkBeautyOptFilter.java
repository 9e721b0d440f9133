/*
 * Applies a beauty shader with a watermark and also samples a lookup-table texture loaded from
 * assets. onInit resolves the uniforms and loads the LUT. Each preview draw binds the LUT to
 * texture unit 1 beforehand and unbinds it afterwards, and onDestroy deletes it. setParameter
 * packs beauty, a brightness-derived factor and whiteness into one vec4 uniform.
 */
package com.dalveren.sz.yasea.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.h.a.b.AssetTextureLoader;
import com.dalveren.sz.yasea.R;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.util.SSZCommonUtils;

public class GPUWaterMarkBeautyOptFilter extends GPUWaterMarkImageFilter {
    private int v4Param1Location;
    private int lutImageTextureLocation;
    /**
     * -1 marks that no LUT texture exists; drawing and destroy skip any negative id.
     */
    private int mlutTextureID = -1;
    /**
     * Read only in onInit, so a change takes effect only at the next init; while false,
     * sszwhite.png is loaded.
     */
    private boolean bUseWhiteSkin = false;

    public GPUWaterMarkBeautyOptFilter(Bitmap bitmap, float x, float y, float w) {
        super(GPUFilterType.BEAUTYWATERMARK, bitmap, R.raw.common_beauty_opl, x, y, w);
    }

    @Override
    protected void onInit() {
        super.onInit();
        lutImageTextureLocation = GLES20.glGetUniformLocation(getProgram(), "lutImageTexture");
        v4Param1Location = GLES20.glGetUniformLocation(getProgram(), "v4Param");
        // The texture is created here, after super.onInit has built the program, so it needs the
        // GL context current.
        mlutTextureID = AssetTextureLoader.loadTexture(getContext(), bUseWhiteSkin ? "ssz_common/sszred.png" : "ssz_common/sszwhite.png");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlutTextureID >= 0) {
            GLES20.glDeleteTextures(1, new int[]{mlutTextureID}, 0);
            // Resetting to -1 keeps a second destroy from deleting the id again.
            mlutTextureID = -1;
        }
    }

    @Override
    public void setParameter(SSZFilterParameter filterParameter) {
        if (filterParameter != null) {
            final float beauty = filterParameter.getBeautyLevel();
            final float brightness = filterParameter.getBrightLevel();
            final float white = filterParameter.getWhiteLevel();
            // The vec4 order is beauty, brightness factor, whiteness, then a fixed 0; the shader
            // reads them in that order.
            setFloatVec4(v4Param1Location, new float[]{beauty, 1.0f - SSZCommonUtils.mix(0.0f, 0.2f, brightness), white, 0.0f});
        }
    }

    @Override
    protected void onDrawPreviewPre() {
        super.onDrawPreviewPre();

        // 绑定lut图
        if (mlutTextureID >= 0) {
            // The sampler uniform is set to the same index 1, so the shader reads the LUT from
            // that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mlutTextureID);
            GLES20.glUniform1i(lutImageTextureLocation, 1);
        }
    }

    @Override
    protected void onDrawPreviewAfter() {
        super.onDrawPreviewAfter();

        // 解绑定lut图
        if (mlutTextureID >= 0) {
            // Clearing unit 1 after the draw keeps the LUT from staying bound for later draws.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
}
