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
        Preconditions.checkNotNull((Object) data, "data");
        // A missing or unparsable position falls back to a rect of -1 values.
        String absPosition = data.getString((Object) 1897802690);
        Rect absRect = absPosition != null ? GXStyleConvert.Companion.getInstance().convertAbsolutePosition(absPosition) : null;
        if (absRect == null) {
            absRect = new Rect(-1, -1, -1, -1);
        }
        // Absent values fall back in pairs. The first two arguments both prefer the same key and
        // differ only in their fallback key. Three booleans default to true, two integers to -1
        // and one to 500, and two booleans default to false. The two mute-button impressions start empty.
        return new GXVideoConfig(data.getString((Object) 111972721) != null ? data.getString((Object) 111972721) : data.getString((Object) 1151339437), data.getString((Object) 111972721) != null ? data.getString((Object) 111972721) : data.getString((Object) 116079), data.getBoolean((Object) 3363353) != null ? data.getBoolean((Object) 3363353) : Boolean.valueOf(true), data.getBoolean((Object) 3327652) != null ? data.getBoolean((Object) 3327652) : Boolean.valueOf(true), data.getBoolean((Object) 1439562083) != null ? data.getBoolean((Object) 1439562083) : Boolean.valueOf(true), data.getString((Object) (-1744638212)) != null ? data.getString((Object) (-1744638212)) : data.getString((Object) (-982450867)), data.getString((Object) (-2016561564)), data.getInteger((Object) (-775536132)) != null ? data.getInteger((Object) (-775536132)) : -1, data.getInteger((Object) (-1388659691)) != null ? data.getInteger((Object) (-1388659691)) : -1, data.getString((Object) (-1068784020)), data.getInteger((Object) (-2078521266)) != null ? data.getInteger((Object) (-2078521266)) : 500, data.getBoolean((Object) 1661522344) != null ? data.getBoolean((Object) 1661522344) : false, absRect, data.getBoolean((Object) (-1579693215)) != null ? data.getBoolean((Object) (-1579693215)) : false, "", "");
    }
}
