/*
 * Captures the generic PDPPreloadConfig type so Gson can deserialize it.
 */
package com.dalveren.app.react

import com.google.gson.reflect.TypeToken

class PdpPreloadConfigTypeToken : TypeToken<PageNavigationPreloadHandler.PDPPreloadConfig>()
