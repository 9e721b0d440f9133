package com.dalveren.leego.renderv2.vaf.virtualview.template.creator;

import android.graphics.Rect;

import com.dalveren.leego.renderv2.vaf.virtualview.template.GXStyleConvert;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXVideoConfig;
import com.dalveren.sz.endpoint.Preconditions;

/**
 * Stateless builder of GXVideoConfig from a PropertyCollection. Use the shared INSTANCE.
 */
public final class GXVideoConfigCreator {

    public static final GXVideoConfigCreator INSTANCE = new GXVideoConfigCreator();

    private GXVideoConfigCreator() {}

    public final GXVideoConfig create(PropertyCollection data) {
        Preconditions.checkNotNull(data, "data");
        // A missing or unparsable position falls back to a rect of -1 values.
        String absPosition = data.getString(1897802690);
        Rect absRect = absPosition != null ? GXStyleConvert.Companion.getInstance().convertAbsolutePosition(absPosition) : null;
        if (absRect == null) {
            absRect = new Rect(-1, -1, -1, -1);
        }
        // Absent values fall back in pairs. The first two arguments both prefer the same key and
        // differ only in their fallback key. Three booleans default to true, two integers to -1
        // and one to 500, and two booleans default to false. The two mute-button impressions start empty.
        return new GXVideoConfig(data.getString(111972721) != null ? data.getString(111972721) : data.getString(1151339437), data.getString(111972721) != null ? data.getString(111972721) : data.getString(116079), data.getBoolean(3363353) != null ? data.getBoolean(3363353) : Boolean.valueOf(true), data.getBoolean(3327652) != null ? data.getBoolean(3327652) : Boolean.valueOf(true), data.getBoolean(1439562083) != null ? data.getBoolean(1439562083) : Boolean.valueOf(true), data.getString(-1744638212) != null ? data.getString(-1744638212) : data.getString(-982450867), data.getString(-2016561564), data.getInteger(-775536132) != null ? data.getInteger(-775536132) : -1, data.getInteger(-1388659691) != null ? data.getInteger(-1388659691) : -1, data.getString(-1068784020), data.getInteger(-2078521266) != null ? data.getInteger(-2078521266) : 500, data.getBoolean(1661522344) != null ? data.getBoolean(1661522344) : false, absRect, data.getBoolean(-1579693215) != null ? data.getBoolean(-1579693215) : false, "", "");
    }
}
