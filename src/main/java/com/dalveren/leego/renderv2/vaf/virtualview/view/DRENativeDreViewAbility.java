/*
 * A flexbox node that carries a visibility-tracking config from the template to its native layout.
 * setTemplateNodeInfo takes the node's final config, or the layer's when the node has none, and
 * copies its minimum view time and visible-percent threshold into a result object that this node
 * owns. updateNodeValue then sets the result's enable flag from the JSON "enable" key, and
 * onParseValueFinished hands the result to the native layout. The result is created only once a
 * config is found, so setTemplateNodeInfo must run first; until then the other two steps do
 * nothing.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.template.GXDreViewAbilityConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexLayoutImpl;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexbox;
import com.dalveren.sz.endpoint.Preconditions;

public final class DRENativeDreViewAbility extends DREFlexbox {
    private GXDreViewAbilityConfig viewAbilityMode;
    private GXDreViewAbilityConfig viewAbilityModeResult;

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        DREFlexLayoutImpl nativeImpl = this.mNative;
        if (nativeImpl != null) {
            GXDreViewAbilityConfig result = this.viewAbilityModeResult;
            if (result != null && nativeImpl != null) {
                nativeImpl.setViewModel(result);
            }
        }
    }

    @Override
    public void setTemplateNodeInfo(GXTemplateNode node) {
        super.setTemplateNodeInfo(node);
        this.viewAbilityMode = node != null ? node.getFinalViewAbilityConfig() : null;
        // Fall back to the layer's config when the node has none
        if (this.viewAbilityMode == null) {
            GXLayer layer = node != null ? node.getLayer() : null;
            this.viewAbilityMode = layer != null ? layer.getViewAbilityConfig() : null;
        }
        if (this.viewAbilityMode != null) {
            // The result object is reused across rebinds. A new template overwrites only the two
            // copied fields and keeps any enable flag set earlier. A template with no config
            // leaves the previous values in place.
            if (this.viewAbilityModeResult == null) {
                this.viewAbilityModeResult = new GXDreViewAbilityConfig();
            }
            GXDreViewAbilityConfig result = this.viewAbilityModeResult;
            Preconditions.checkNotNull(result);
            GXDreViewAbilityConfig mode = this.viewAbilityMode;
            Preconditions.checkNotNull(mode);
            result.setMinimumViewTime(mode.getMinimumViewTime());
            GXDreViewAbilityConfig result2 = this.viewAbilityModeResult;
            Preconditions.checkNotNull(result2);
            GXDreViewAbilityConfig mode2 = this.viewAbilityMode;
            Preconditions.checkNotNull(mode2);
            result2.setVisiblePercentThreshold(mode2.getVisiblePercentThreshold());
        }
    }

    @Override
    public void updateNodeValue(JSONObject json) {
        Boolean enable;
        super.updateNodeValue(json);
        if (json != null) {
            // fastjson returns null for a missing key, so an absent "enable" leaves the current
            // flag untouched rather than turning it off.
            enable = json.getBoolean("enable");
        } else {
            enable = null;
        }
        if (enable != null) {
            boolean booleanValue = enable.booleanValue();
            GXDreViewAbilityConfig result = this.viewAbilityModeResult;
            if (result != null && result != null) {
                result.setEnable(booleanValue);
            }
        }
    }

    public DRENativeDreViewAbility(VafContext context, DREViewCache cache) {
        super(context, cache);
    }
}
