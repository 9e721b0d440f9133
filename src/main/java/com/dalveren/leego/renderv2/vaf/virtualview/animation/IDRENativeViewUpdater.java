/*
 * Declares a single callback that applies a value for a source key to a native view, given a
 * resolution translator and extra arguments.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.animation;

import android.view.View;

import com.dalveren.leego.bindingx.core.PlatformManager;

import java.util.Map;

public interface IDRENativeViewUpdater {
    void update(String sourceKey, View view, Object value, PlatformManager.IDeviceResolutionTranslator translator, Map<String, Object> args);
}
