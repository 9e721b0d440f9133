/*
 * Ads repository that exposes an AdsApiService created lazily on first use.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState

class AdsApiRepository(
        loadState: LiveData<LoadState>,
) : BaseRepository() {
    /**
     * Public, so callers reach AdsApiService directly; AdsApiRepositoryServiceInit builds it once
     * on first read.
     */
    val apiService: AdsApiService by lazy(AdsApiRepositoryServiceInit)
}
