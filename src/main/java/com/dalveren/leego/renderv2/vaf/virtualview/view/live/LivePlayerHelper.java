/*
 * A stateless singleton that checks its arguments for null and then hands each one to the matching
 * GXLivePlayerConfig factory. It builds a player config from JSON, from a template property
 * collection, or from an existing config combined with JSON.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.live;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection;
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.tpl.GXLivePlayerConfig;
import com.dalveren.sz.endpoint.Preconditions;

public final class LivePlayerHelper {
    public static final LivePlayerHelper INSTANCE = new LivePlayerHelper();

    private LivePlayerHelper() {}

    /**
     * 根据JSONObject生成LivePlayerConfig配置
     */
    public final GXLivePlayerConfig create(JSONObject data) {
        // A null argument fails here, before reaching the factory.
        Preconditions.checkNotNull(data, "data");
        return GXLivePlayerConfig.Companion.create(data);
    }

    /**
     * 根据PropertyCollection生成LivePlayerConfig配置
     */
    public final GXLivePlayerConfig create(PropertyCollection data) {
        Preconditions.checkNotNull(data, "data");
        return GXLivePlayerConfig.Companion.create(data);
    }

    /**
     * 根据现有配置生成新的LivePlayerConfig配置
     */
    public final GXLivePlayerConfig create(GXLivePlayerConfig srcConfig, JSONObject data) {
        // Both arguments are checked, the source config first.
        Preconditions.checkNotNull(srcConfig, "srcConfig");
        Preconditions.checkNotNull(data, "data");
        return GXLivePlayerConfig.Companion.create(srcConfig, data);
    }
}
