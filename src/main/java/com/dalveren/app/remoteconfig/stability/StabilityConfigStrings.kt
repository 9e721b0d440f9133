package com.dalveren.app.remoteconfig.stability

/** The config's value under a full key ("namespace.key"), or null when it holds none. */
fun StabilityConfigHolder.getConfigString(key: String): String? = getString(key, null, null)
