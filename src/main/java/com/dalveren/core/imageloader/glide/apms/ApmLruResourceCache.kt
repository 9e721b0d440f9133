package com.dalveren.core.imageloader.glide.apms

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.dalveren.core.imageloader.glide.ApmLruResourceCacheListener

/** Glide's memory cache, telling the APM listener, when there is one, each get, put and remove. */
class ApmLruResourceCache(size: Long, private val listener: ApmLruResourceCacheListener?) : LruResourceCache(size) {

    override fun get(key: Key): Resource<*>? {
        listener?.get(key)
        return super.get(key)
    }

    override fun put(key: Key, item: Resource<*>?): Resource<*>? {
        listener?.put(key, item)
        return super.put(key, item)
    }

    override fun remove(key: Key): Resource<*>? {
        listener?.remove(key)
        return super.remove(key)
    }
}
