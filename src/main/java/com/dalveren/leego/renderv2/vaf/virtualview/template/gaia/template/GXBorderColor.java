/*
 * Holds one mutable GXColor per border side. The constructor sets all four sides at once, and the
 * getters and setters read or replace a single side.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

public final class GXBorderColor {
    private GXColor bottom;
    private GXColor left;
    private GXColor right;
    private GXColor top;

    /**
     * Parameters run left, top, right, bottom, which is not the field order, so positional callers
     * must follow it. No side is null-checked, and a getter returns whatever was stored.
     */
    public GXBorderColor(GXColor left, GXColor top, GXColor right, GXColor bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final GXColor getBottom() {
        return this.bottom;
    }

    public final GXColor getLeft() {
        return this.left;
    }

    public final GXColor getRight() {
        return this.right;
    }

    public final GXColor getTop() {
        return this.top;
    }

    public final void setBottom(GXColor bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(GXColor left) {
        this.left = left;
    }

    public final void setRight(GXColor right) {
        this.right = right;
    }

    public final void setTop(GXColor top) {
        this.top = top;
    }

}
