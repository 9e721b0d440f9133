/*
 * Callbacks for get, put and remove on a Glide resource cache, keyed by Glide cache key.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource

interface ApmLruResourceCacheListener {
    fun get(key: Key)

    fun put(key: Key, resource: Resource<*>?)

    fun remove(key: Key)
}
