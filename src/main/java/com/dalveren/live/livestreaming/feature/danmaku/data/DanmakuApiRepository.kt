/*
 * Builds its ApiService lazily through ApiServiceGenerator on first access, so no service object
 * exists until a member reads it.
 */
package com.dalveren.live.livestreaming.feature.danmaku.data

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class DanmakuApiRepository : BaseRepository() {
    
    private val apiService: ApiService by lazy {
        ApiServiceGenerator.getInstance().create(ApiService::class.java)
    }
}
