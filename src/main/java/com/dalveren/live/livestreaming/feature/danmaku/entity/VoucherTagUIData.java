/*
 * Holds the look of one voucher tag: background drawable, text size and color, size, padding,
 * right margin and style flags, all set once through the constructor.
 */
package com.dalveren.live.livestreaming.feature.danmaku.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VoucherTagUIData implements Serializable {
    /**
     * 背景
     */
    public Drawable backGround;
    /**
     * 文字大小
     */
    public int textSize;
    /**
     * 文字颜色
     */
    public int textColor;

    public int height;
    public int width;

    public int horizontalPadding;

    public int marginRight;

    public boolean hasOver;

    public int typeStyle; // 样式
    public int robotoType;

    /**
     * The parameter order differs from the field order, and tagWidth is stored in width, so
     * callers must follow this parameter list and not the field layout.
     */
    public VoucherTagUIData(int horizontalPadding, int textSize, int textColor, Drawable backGround, boolean hasOver, int typeStyle, int tagWidth, int height, int marginRight, int robotoTyoe) {
        this.horizontalPadding = horizontalPadding;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backGround = backGround;
        this.hasOver = hasOver;
        this.typeStyle = typeStyle;
        this.width = tagWidth;
        this.height = height;
        this.marginRight = marginRight;
        this.robotoType = robotoTyoe;
    }

}
