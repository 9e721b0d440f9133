/*
 * Holds one node's layout settings: a resolved layout size and margin, and a set of flexbox (Yoga)
 * style properties. Lengths are kept as strings and enum-like or numeric values as boxed Integer
 * or Float, so null marks a property that was never set. The model also carries the Yoga node
 * built for it and a dirty flag that starts true. toString prints only the set properties, and the
 * padding accessors turn the padding strings into ints through DREFlexLayoutInside.parseInt.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.core;

import android.text.TextUtils;

import com.facebook.yoga.YogaNode;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.EdgeValue;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;

public class FlexModel {

    public static final String TAG = "VV-FlexModel";
    /**
     * Starts at -1 until something assigns a size, and toString always prints it, even at -1.
     */
    public int layoutWidth = -1;
    public int layoutHeight = -1;
    /**
     * Built with an initial value of 0. It is not final, so it can be replaced or set to null,
     * which is why toString checks it for null.
     */
    public EdgeValue<Integer> layoutMargin = new EdgeValue<>(0);
    //<editor-fold desc="flex yoga">
    public String yogaWidth = null;
    public String yogaHeight = null;
    public String yogaMinWidth = null;
    public String yogaMaxWidth = null;
    public String yogaMinHeight = null;
    public String yogaMaxHeight = null;
    /**
     * Boxed so that null can mean unset, as opposed to a real ratio of 0.
     */
    public Float yogaAspectRatio = null;

    // direction and position
    public Integer yogaDirection = null;
    /**
     * The integer codes are passed through as they are; null means the property is unset.
     */
    public Integer yogaPositionType = null;
    public String yogaPositionTop = null;
    public String yogaPositionLeft = null;
    public String yogaPositionBottom = null;
    public String yogaPositionRight = null;

    /**
     * These Yoga margin strings are kept apart from layoutMargin, and toString prints both groups.
     */
    public String yogaMarginTop = null;
    public String yogaMarginLeft = null;
    public String yogaMarginBottom = null;
    public String yogaMarginRight = null;

    // border
    public String yogaBorderTop = null;
    public String yogaBorderLeft = null;
    public String yogaBorderBottom = null;
    public String yogaBorderRight = null;

    // padding
    public String yogaPaddingTop = null;
    public String yogaPaddingLeft = null;
    public String yogaPaddingBottom = null;
    public String yogaPaddingRight = null;

    // flex
    public Integer yogaFlexDirection = null;
    public Integer yogaJustifyContent = null;
    public Integer yogaFlexWrap = null;
    public Integer yogaAlignContent = null;
    public Integer yogaAlignItems = null;
    public Integer yogaAlignSelf = null;
    /**
     * Grow and shrink are boxed Floats, so an explicit 0 stays distinct from unset.
     */
    public Float yogaFlexGrow = null;
    public Float yogaFlexShrink = null;
    /**
     * toString checks only this string field for null, so unlike the other strings an empty basis
     * is still printed, as yogaFlexBasis=''.
     */
    public String yogaFlexBasis = null;

    public Integer yogaOverflow = null;
    public Integer yogaDisplay = null;
    //</editor-fold>

    public YogaNode yogaNode = null;

    /**
     * Starts true, so a new model counts as dirty until someone clears the flag.
     */
    public boolean dirty = true;
    /**
     * Final and set at construction, so it is never null and toString always prints it.
     */
    public final EdgeValue<Integer> borderWidth = new EdgeValue<>(0);

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FlexModel{");
        //盒子模型的layout 宽高
        builder.append(new StringBuilder("layout(").append(layoutWidth).append(", ").append(layoutHeight).append(")").toString());

        if (!TextUtils.isEmpty(yogaWidth)) {
            builder.append(new StringBuilder(", yogaWidth='").append(yogaWidth).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaHeight)) {
            builder.append(new StringBuilder(", yogaHeight='").append(yogaHeight).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMinWidth)) {
            builder.append(new StringBuilder(", yogaMinWidth='").append(yogaMinWidth).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMaxWidth)) {
            builder.append(new StringBuilder(", yogaMaxWidth='").append(yogaMaxWidth).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMinHeight)) {
            builder.append(new StringBuilder(", yogaMinHeight='").append(yogaMinHeight).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMaxHeight)) {
            builder.append(new StringBuilder(", yogaMaxHeight='").append(yogaMaxHeight).append('\'').toString());
        }
        // Printed using EdgeValue's own toString, wrapped in quotes.
        if (layoutMargin != null) {
            builder.append(new StringBuilder(", layoutMargin='").append(layoutMargin).append('\'').toString());
        }
        if (yogaAspectRatio != null) {
            builder.append(new StringBuilder(", yogaAspectRatio='").append(yogaAspectRatio).append('\'').toString());
        }
        if (yogaDirection != null) {
            builder.append(new StringBuilder(", yogaDirection='").append(yogaDirection).append('\'').toString());
        }
        if (yogaPositionType != null) {
            builder.append(new StringBuilder(", yogaPositionType='").append(yogaPositionType).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPositionTop)) {
            builder.append(new StringBuilder(", yogaPositionTop='").append(yogaPositionTop).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPositionLeft)) {
            builder.append(new StringBuilder(", yogaPositionLeft='").append(yogaPositionLeft).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPositionBottom)) {
            builder.append(new StringBuilder(", yogaPositionBottom='").append(yogaPositionBottom).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPositionRight)) {
            builder.append(new StringBuilder(", yogaPositionRight='").append(yogaPositionRight).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMarginTop)) {
            builder.append(new StringBuilder(", yogaMarginTop='").append(yogaMarginTop).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMarginLeft)) {
            builder.append(new StringBuilder(", yogaMarginLeft='").append(yogaMarginLeft).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMarginBottom)) {
            builder.append(new StringBuilder(", yogaMarginBottom='").append(yogaMarginBottom).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaMarginRight)) {
            builder.append(new StringBuilder(", yogaMarginRight='").append(yogaMarginRight).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaBorderTop)) {
            builder.append(new StringBuilder(", yogaBorderTop='").append(yogaBorderTop).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaBorderLeft)) {
            builder.append(new StringBuilder(", yogaBorderLeft='").append(yogaBorderLeft).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaBorderBottom)) {
            builder.append(new StringBuilder(", yogaBorderBottom='").append(yogaBorderBottom).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaBorderRight)) {
            builder.append(new StringBuilder(", yogaBorderRight='").append(yogaBorderRight).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPaddingTop)) {
            builder.append(new StringBuilder(", yogaPaddingTop='").append(yogaPaddingTop).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPaddingLeft)) {
            builder.append(new StringBuilder(", yogaPaddingLeft='").append(yogaPaddingLeft).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPaddingBottom)) {
            builder.append(new StringBuilder(", yogaPaddingBottom='").append(yogaPaddingBottom).append('\'').toString());
        }
        if (!TextUtils.isEmpty(yogaPaddingRight)) {
            builder.append(new StringBuilder(", yogaPaddingRight='").append(yogaPaddingRight).append('\'').toString());
        }
        if (yogaFlexDirection != null) {
            builder.append(new StringBuilder(", yogaFlexDirection='").append(yogaFlexDirection).append('\'').toString());
        }
        if (yogaJustifyContent != null) {
            builder.append(new StringBuilder(", yogaJustifyContent='").append(yogaJustifyContent).append('\'').toString());
        }
        if (yogaFlexWrap != null) {
            builder.append(new StringBuilder(", yogaFlexWrap='").append(yogaFlexWrap).append('\'').toString());
        }
        if (yogaAlignContent != null) {
            builder.append(new StringBuilder(", yogaAlignContent='").append(yogaAlignContent).append('\'').toString());
        }
        if (yogaAlignItems != null) {
            builder.append(new StringBuilder(", yogaAlignItems='").append(yogaAlignItems).append('\'').toString());
        }
        if (yogaAlignSelf != null) {
            builder.append(new StringBuilder(", yogaAlignSelf='").append(yogaAlignSelf).append('\'').toString());
        }
        if (yogaFlexGrow != null) {
            builder.append(new StringBuilder(", yogaFlexGrow='").append(yogaFlexGrow).append('\'').toString());
        }
        if (yogaFlexShrink != null) {
            builder.append(new StringBuilder(", yogaFlexShrink='").append(yogaFlexShrink).append('\'').toString());
        }
        // A null check only, unlike the TextUtils.isEmpty checks used for the other string fields.
        if (yogaFlexBasis != null) {
            builder.append(new StringBuilder(", yogaFlexBasis='").append(yogaFlexBasis).append('\'').toString());
        }
        if (yogaOverflow != null) {
            builder.append(new StringBuilder(", yogaOverflow='").append(yogaOverflow).append('\'').toString());
        }
        if (yogaDisplay != null) {
            builder.append(new StringBuilder(", yogaDisplay='").append(yogaDisplay).append('\'').toString());
        }
        // This check always passes, because the field is final and initialised.
        if (borderWidth != null) {
            builder.append(new StringBuilder(", borderWidth='").append(borderWidth).append('\'').toString());
        }
        // dirty is printed after an opening quote and is followed straight by the closing brace.
        builder.append(new StringBuilder(", dirty='").append(dirty).append('}').toString());
        return builder.toString();
    }

    /**
     * Each padding accessor parses the matching yoga padding string with
     * DREFlexLayoutInside.parseInt, so what an unset (null) or malformed value gives back depends
     * on that parser.
     */
    public int paddingTop() {
        return DREFlexLayoutInside.parseInt(yogaPaddingTop);
    }

    /**
     * Same as paddingTop, but for the left padding string.
     */
    public int paddingLeft() {
        return DREFlexLayoutInside.parseInt(yogaPaddingLeft);
    }

    /**
     * Same as paddingTop, but for the bottom padding string.
     */
    public int paddingBottom() {
        return DREFlexLayoutInside.parseInt(yogaPaddingBottom);
    }

    /**
     * Same as paddingTop, but for the right padding string.
     */
    public int paddingRight() {
        return DREFlexLayoutInside.parseInt(yogaPaddingRight);
    }

}
