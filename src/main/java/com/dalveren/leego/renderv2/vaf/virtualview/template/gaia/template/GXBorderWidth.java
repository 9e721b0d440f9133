/*
 * Holds one mutable GXSize per border side. The constructor sets all four sides, and the accessors
 * read or replace one side at a time independently.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSize;

public final class GXBorderWidth {
    private GXSize bottom;
    private GXSize left;
    private GXSize right;
    private GXSize top;

    /**
     * Parameters run left, top, right, bottom, as in GXBorderColor, not the field declaration
     * order. Nulls are stored unchecked, and the getters return them unchanged.
     */
    public GXBorderWidth(GXSize left, GXSize top, GXSize right, GXSize bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final GXSize getBottom() {
        return this.bottom;
    }

    public final GXSize getLeft() {
        return this.left;
    }

    public final GXSize getRight() {
        return this.right;
    }

    public final GXSize getTop() {
        return this.top;
    }

    public final void setBottom(GXSize bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(GXSize left) {
        this.left = left;
    }

    public final void setRight(GXSize right) {
        this.right = right;
    }

    public final void setTop(GXSize top) {
        this.top = top;
    }

}
