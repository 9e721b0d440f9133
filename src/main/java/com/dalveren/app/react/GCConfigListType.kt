/*
 * Captures the generic type List<GCConfig> so Gson can deserialize a list of those configs.
 */
package com.dalveren.app.react

import com.google.gson.reflect.TypeToken

class GCConfigListType : TypeToken<List<PageNavigationGCHandler.GCConfig>>()
