/*
 * A stateless singleton that turns container style strings and CSS JSON into layout values. These
 * are an int direction code, padding insets as a Rect, an indicator position Rect and a spacing
 * int. Size strings go through GXSize.Companion.create.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template;

import android.graphics.Rect;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXSize;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyleConvert;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.List;
import kotlin.text.StringsKt;


public final class GXContainerConvert {
    public static final GXContainerConvert INSTANCE = new GXContainerConvert();

    private GXContainerConvert() {
    }

    public final int direction(String str) {
        Preconditions.checkParameterIsNotNull(str, "direction");
        // Only an exact "horizontal" maps to 0; every other string, "vertical" included, falls
        // through to 1.
        if (Preconditions.areEqual(str, "horizontal")) {
            return 0;
        }
        Preconditions.areEqual(str, "vertical");
        return 1;
    }

    // Parses "{top,left,bottom,right}" into a Rect.
    public final Rect edgeInsets(String str) {
        Rect rect;
        boolean notEmpty = true;
        // A null or empty string skips parsing and returns null rather than an empty Rect.
        if (str == null || str.length() <= 0) {
            notEmpty = false;
        }
        if (notEmpty) {
            // Removing braces and splitting on commas gives parts in top, left, bottom, right
            // order; with fewer than four parts, get throws IndexOutOfBoundsException.
            List list = StringsKt.split(StringsKt.replace(StringsKt.replace(str, "{", "", false), "}", "", false), new String[]{","}, false, 0);
            GXSize.Companion companion = GXSize.Companion;
            // Rect takes left, top, right, bottom, so the indices are reordered 1, 0, 3, 2; for
            // example, "{a,b,c,d}" puts b in left, a in top, d in right and c in bottom.
            rect = new Rect(companion.create((String) list.get(1))
                    .getValueInt(), companion.create((String) list.get(0))
                    .getValueInt(), companion.create((String) list.get(3))
                    .getValueInt(), companion.create((String) list.get(2))
                    .getValueInt());
        } else {
            rect = null;
        }
        return rect;
    }

    public final Rect indicatorPosition(JSONObject cssJson) {
        Preconditions.checkParameterIsNotNull(cssJson, "cssJson");
        // The raw "slider-indicator-position" string, null when the key is absent, is passed
        // straight to the shared style converter.
        return GXStyleConvert.Companion.getInstance().convertAbsolutePosition(cssJson.getString("slider-indicator-position"));
    }

    public final int spacing(String str) {
        // A missing spacing value yields 0 instead of a parsed size.
        if (str != null) {
            return GXSize.Companion.create(str)
                    .getValueInt();
        }
        return 0;
    }
}
