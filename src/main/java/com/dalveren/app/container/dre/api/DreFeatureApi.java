/* The DRE container's feature switches: which DRE features and pages are on. */
package com.dalveren.app.container.dre.api;

import com.google.gson.JsonObject;

public interface DreFeatureApi {
    void updateConfigFromCCMS();

    boolean hasToggle(String key);

    boolean isToggleOn(String key);

    boolean enableInit();

    boolean shouldEnterSearchV2(String columnKey, String initKey, JsonObject initPayload);

    boolean shouldEnterSearch(String key);
}
