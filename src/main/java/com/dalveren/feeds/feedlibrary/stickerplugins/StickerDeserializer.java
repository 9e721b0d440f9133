/*
 * Turns a sticker JSON element into the concrete StickerVm type that a plugin names. The element's
 * "type" value selects a plugin through StickerPluginLoader.findPlugin. The first type argument of
 * that plugin class's first generic interface becomes the target type passed with the element to
 * context.a.
 */
package com.dalveren.feeds.feedlibrary.stickerplugins;

import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.s;
import com.dalveren.feeds.sticker.framwork.model.StickerVm;
import com.dalveren.feeds.sticker.framwork.plugin.StickerPluginLoader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class StickerDeserializer implements n<StickerVm> {

    @Override
    public final StickerVm a(o jsonElement, Type type, m context) throws s {
        // The concrete sticker model type is the type argument of the plugin's first interface
        Type type1 = ((ParameterizedType) StickerPluginLoader
                .findPlugin(jsonElement.g().q("type").d()).getClass()
                .getGenericInterfaces()[0]).getActualTypeArguments()[0];
        return context.a(jsonElement, type1);
    }
}
