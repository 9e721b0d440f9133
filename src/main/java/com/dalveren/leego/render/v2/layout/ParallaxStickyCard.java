/*
 * Maps a card's parsed style onto a ParallaxStickyLayoutHelper. It reuses the helper it is handed
 * when that already has this type, and otherwise creates one that sticks at the start.
 */
package com.dalveren.leego.render.v2.layout;

import com.dalveren.leego.dre.vlayout.LayoutHelper;
import com.dalveren.leego.renderv2.dataparser.concrete.Style;
import com.dalveren.leego.renderv2.structure.card.StickyCard;

public class ParallaxStickyCard extends StickyCard {
    public static final String CARD_TYPE = "container-parallaxsticky";

    @Override
    public LayoutHelper convertLayoutHelper(LayoutHelper helper) {
        ParallaxStickyLayoutHelper layoutHelper;
        if (helper instanceof ParallaxStickyLayoutHelper) {
            layoutHelper = (ParallaxStickyLayoutHelper) helper;
        } else {
            layoutHelper = new ParallaxStickyLayoutHelper(true);
        }
        // With no style the helper is returned unchanged, keeping whatever sticky side it was
        // built or last configured with.
        Style style = this.style;
        if (style != null) {
            if (!Float.isNaN(style.aspectRatio)) {
                layoutHelper.setAspectRatio(style.aspectRatio);
            }
            if (style instanceof StickyStyle) {
                layoutHelper.setOffset(((StickyStyle) style).offset);
                layoutHelper.setStickyStart(((StickyStyle) style).stickyStart);
                // Both arrays need at least four entries; their elements are passed in the order
                // 3, 0, 1, 2.
                layoutHelper.setMargin(style.margin[3], style.margin[0], style.margin[1], style.margin[2]);
                layoutHelper.setPadding(style.padding[3], style.padding[0], style.padding[1], style.padding[2]);
            } else {
                // Styles that are not StickyStyle carry no offset or sticky side here, so the card
                // sticks at the start.
                layoutHelper.setStickyStart(true);
            }
        }
        return layoutHelper;
    }
}
