/*
 * Answers feature-toggle lookups against the static toggles map, which starts as an empty map, and
 * returns fixed values for the init and search checks; updateConfigFromCCMS does nothing, so the
 * map only changes when other code assigns toggles.
 */
package com.dalveren.app.container.dre.codepush;

import com.google.gson.JsonObject;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import com.dalveren.app.container.dre.api.DreFeatureApi;

public final class DreFeatureToggles implements DreFeatureApi {
   @NotNull
   public static final DreFeatureToggles instance = new DreFeatureToggles();
   @NotNull
   public static Map<String, Boolean> toggles = MapsKt.emptyMap();

   @Override
   public void updateConfigFromCCMS() {
   }

   @Override
   public boolean hasToggle(@NotNull String key) {
      return toggles.containsKey(key);
   }

   @Override
   public boolean isToggleOn(@NotNull String key) {
      Boolean valueOrNull = toggles.get(key);
      // A key that is absent, or mapped to null, reads as off: with the initial empty map
      // isToggleOn("x") returns false.
      return valueOrNull != null ? valueOrNull : false;
   }

   @Override
   public boolean enableInit() {
      return true;
   }

   @Override
   public boolean shouldEnterSearchV2(String columnKey, String initKey, JsonObject initPayload) {
      return false;
   }

   @Override
   public boolean shouldEnterSearch(String key) {
      return false;
   }
}
