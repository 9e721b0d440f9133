/*
 * Builds copies of two size-value families: variants that hold a value (Dimension Points and
 * Percent, GXSize PX, PT and PE) get a new object made from the old one's fields, while Auto and
 * Undefined return their shared INSTANCE. Anything else becomes Undefined, and so does null, since
 * instanceof is false for null.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.utils;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSize;

public final class GXTemplateUtilsKt {
 
    /**
     * Points and Percent are rebuilt so the caller gets a separate object, while Auto and
     * Undefined are singletons and come back as they are.
     */
    public static final Dimension copy(Dimension old) {
        if (old instanceof Dimension.Points) {
            return new Dimension.Points(((Dimension.Points) old).getPoints());
        } else if (old instanceof Dimension.Percent) {
            return new Dimension.Percent(((Dimension.Percent) old).getPercentage());
        } else if (old instanceof Dimension.Undefined) {
            return Dimension.Undefined.INSTANCE;
        } else if (old instanceof Dimension.Auto) {
            return Dimension.Auto.INSTANCE;
        } else {
            return Dimension.Undefined.INSTANCE;
        }
    }

    /**
     * The target name and value are passed as they are into the new PX, PT or PE object.
     */
    public static final GXSize copy(GXSize old) {
        if (old instanceof GXSize.PX) {
            return new GXSize.PX(((GXSize.PX) old).getTargetName(), ((GXSize.PX) old).getTargetValue());
        } else if (old instanceof GXSize.PT) {
            return new GXSize.PT(((GXSize.PT) old).getTargetName(), ((GXSize.PT) old).getTargetValue());
        } else if (old instanceof GXSize.PE) {
            return new GXSize.PE(((GXSize.PE) old).getTargetName(), ((GXSize.PE) old).getTargetValue());
        } else if (old instanceof GXSize.Auto) {
            return GXSize.Auto.INSTANCE;
        } else if (old instanceof GXSize.Undefined) {
            return GXSize.Undefined.INSTANCE;
        } else {
            return GXSize.Undefined.INSTANCE;
        }
    }
}
