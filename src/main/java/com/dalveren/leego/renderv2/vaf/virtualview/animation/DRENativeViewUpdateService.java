package com.dalveren.leego.renderv2.vaf.virtualview.animation;

import android.view.View;

import com.dalveren.leego.bindingx.core.PlatformManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The updaters of the view properties that animations drive: "opacity", "transform.translateX",
 * "transform.translateY" (script lengths), "transform.scale", "transform.scaleX",
 * "transform.scaleY", "transform.rotate", "transform.rotateX", "transform.rotateY" (degrees) and
 * "background-color" (a colour number); any other property is left as it is.
 */
public final class DRENativeViewUpdateService {

  private static final IDRENativeViewUpdater NOTHING = (key, view, value, translator, args) -> {
  };
  private static final Map<String, IDRENativeViewUpdater> UPDATERS = new HashMap<>();

  static {
    UPDATERS.put("opacity", (key, view, value, translator, args) -> view.setAlpha(number(value)));
    UPDATERS.put("transform.translateX", (key, view, value, translator, args) ->
        view.setTranslationX((float) translator.webToNative(number(value))));
    UPDATERS.put("transform.translateY", (key, view, value, translator, args) ->
        view.setTranslationY((float) translator.webToNative(number(value))));
    UPDATERS.put("transform.scale", (key, view, value, translator, args) -> {
      view.setScaleX(number(value));
      view.setScaleY(number(value));
    });
    UPDATERS.put("transform.scaleX", (key, view, value, translator, args) -> view.setScaleX(number(value)));
    UPDATERS.put("transform.scaleY", (key, view, value, translator, args) -> view.setScaleY(number(value)));
    UPDATERS.put("transform.rotate", (key, view, value, translator, args) -> view.setRotation(number(value)));
    UPDATERS.put("transform.rotateX", (key, view, value, translator, args) -> view.setRotationX(number(value)));
    UPDATERS.put("transform.rotateY", (key, view, value, translator, args) -> view.setRotationY(number(value)));
    UPDATERS.put("background-color", (key, view, value, translator, args) ->
        view.setBackgroundColor(value instanceof Number ? (int) ((Number) value).longValue() : 0));
  }

  private DRENativeViewUpdateService() {
  }

  private static float number(Object value) {
    return value instanceof Number ? ((Number) value).floatValue() : 0f;
  }

  public static IDRENativeViewUpdater findUpdater(String property) {
    IDRENativeViewUpdater updater = UPDATERS.get(property);
    return updater != null ? updater : NOTHING;
  }
}
